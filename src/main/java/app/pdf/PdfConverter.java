/*
 * Turns HTML into a plain-text PDF without the platform's drawing APIs. run reads the paper size,
 * strips style and script blocks, converts the rest to text with Html.fromHtml, wraps it to a
 * fixed character count, splits the lines into pages and builds objects, cross-reference table and
 * trailer in memory before copying them to file. context, htmlString and file must be set first;
 * isConverting is cleared after the write, also when it throws an IOException.
 */
package app.pdf;

import android.content.Context;
import android.text.Html;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util.AppUtils;

/**
 * Writes htmlString as a PDF into file: the HTML's text, wrapped into lines of the monospaced PDF
 * font Courier, on pages of the print settings' paper size. isConverting is true while a
 * conversion is queued or running. The PDF is written directly (the framework's PdfDocument needs
 * the native graphics library).
 */
public final class PdfConverter implements Runnable {
    public static PdfConverter instance;

    public Context context;
    public String htmlString;
    public File file;
    public boolean isConverting;

    @Override
    public final void run() {
        // Page sizes in points (1/72 inch): 1 Letter, 2 203mm by 267mm, 3 Legal, else A4.
        int paperSize = AppUtils.getSettings().data.formState.paperSize;
        int pageWidth = paperSize == 1 || paperSize == 3 ? 612 : paperSize == 2 ? 576 : 595;
        int pageHeight = paperSize == 1 ? 792 : paperSize == 2 ? 756 : paperSize == 3 ? 1008 : 842;
        int margin = 54;
        int fontSize = 10;
        int leading = 13;
        // A Courier character is 0.6 em wide.
        int lineLength = (pageWidth - 2 * margin) * 10 / (fontSize * 6);
        // Letter gives (792 - 108) / 13 = 52 lines a page, A4 (842 - 108) / 13 = 56.
        int linesPerPage = (pageHeight - 2 * margin) / leading;

        // Style and script blocks hold no document text.
        String body = htmlString.replaceAll("(?is)<(style|script)[^>]*>.*?</\\1>", "");
        String text = Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY).toString();
        List<String> lines = new ArrayList<>();
        // The -1 limit keeps trailing empty strings, so blank lines in the text stay as empty PDF
        // lines.
        for (String paragraph : text.split("\n", -1)) {
            // Non-breaking spaces become plain spaces first, since trim and the wrap search only
            // treat the ASCII space as a gap.
            String rest = paragraph.replace('\u00a0', ' ').trim();
            // Lines break at the last space that fits, or mid-word for a longer word.
            while (rest.length() > lineLength) {
                // Searching back from index lineLength also finds a space right after a full line,
                // so no line exceeds lineLength; cut <= 0 means no usable space, so an unbroken
                // 100-character word at 84 gives 84 characters and then 16.
                int cut = rest.lastIndexOf(' ', lineLength);
                if (cut <= 0) {
                    cut = lineLength;
                }
                lines.add(rest.substring(0, cut));
                rest = rest.substring(cut).trim();
            }
            lines.add(rest);
        }

        // Courier with WinAnsiEncoding reads the bytes as windows-1252; characters outside that
        // set become getBytes's replacement byte.
        Charset charset = Charset.forName("windows-1252");
        // Ceiling division with at least one page: 105 lines at 52 a page give (105 + 51) / 52 = 3
        // pages.
        int pageCount = Math.max(1, (lines.size() + linesPerPage - 1) / linesPerPage);
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        // Object 1 is the catalog, 2 the page tree, 3 the font; page i is object 4 + 2i and its
        // content stream 5 + 2i.
        long[] offsets = new long[4 + 2 * pageCount];
        write(pdf, "%PDF-1.4\n", charset);
        offsets[1] = pdf.size();
        write(pdf, "1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n", charset);
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pageCount; i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        offsets[2] = pdf.size();
        write(pdf, "2 0 obj\n<< /Type /Pages /Kids [" + kids + "] /Count " + pageCount + " >>\nendobj\n", charset);
        offsets[3] = pdf.size();
        write(pdf, "3 0 obj\n<< /Type /Font /Subtype /Type1 /BaseFont /Courier /Encoding /WinAnsiEncoding >>\nendobj\n", charset);
        for (int i = 0; i < pageCount; i++) {
            StringBuilder content = new StringBuilder();
            content.append("BT /F1 ").append(fontSize).append(" Tf ").append(leading).append(" TL ")
                    .append(margin).append(' ').append(pageHeight - margin - fontSize).append(" Td\n");
            for (int l = i * linesPerPage; l < Math.min(lines.size(), (i + 1) * linesPerPage); l++) {
                // Backslashes are escaped first, or those added before parentheses would be
                // doubled.
                String line = lines.get(l).replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
                content.append('(').append(line).append(") Tj T*\n");
            }
            content.append("ET\n");
            // Encoded before the header is written so /Length gives the stream's byte count.
            byte[] stream = content.toString().getBytes(charset);
            offsets[4 + 2 * i] = pdf.size();
            write(pdf, (4 + 2 * i) + " 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + pageWidth + " " + pageHeight
                    + "] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>\nendobj\n", charset);
            offsets[5 + 2 * i] = pdf.size();
            write(pdf, (5 + 2 * i) + " 0 obj\n<< /Length " + stream.length + " >>\nstream\n", charset);
            pdf.write(stream, 0, stream.length);
            write(pdf, "endstream\nendobj\n", charset);
        }
        long xref = pdf.size();
        StringBuilder table = new StringBuilder("xref\n0 " + offsets.length + "\n0000000000 65535 f \n");
        for (int i = 1; i < offsets.length; i++) {
            // Each entry, like the free one, is exactly 20 bytes, as the PDF cross-reference
            // format requires.
            table.append(String.format(Locale.ROOT, "%010d 00000 n \n", offsets[i]));
        }
        table.append("trailer\n<< /Size ").append(offsets.length).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        write(pdf, table.toString(), charset);

        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                pdf.writeTo(out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            AppUtils.showToast(e.getMessage());
        }
        isConverting = false;
    }

    public static void write(ByteArrayOutputStream out, String text, Charset charset) {
        byte[] bytes = text.getBytes(charset);
        out.write(bytes, 0, bytes.length);
    }
}
