package app.pdf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.text.Html;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.util.AppUtils;

/**
 * Writes htmlString as a PDF into file: the HTML's text is laid out on pages of the print
 * settings' paper size. isConverting is true while a conversion is queued or running.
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
        int width = pageWidth - 2 * margin;
        int height = pageHeight - 2 * margin;
        // Style and script blocks hold no document text.
        String body = htmlString.replaceAll("(?is)<(style|script)[^>]*>.*?</\\1>", "");
        CharSequence text = Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY);
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(11);
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width).build();

        PdfDocument document = new PdfDocument();
        int line = 0;
        int pageNumber = 1;
        do {
            // The page takes the lines that fit below the previous page's last one (at least one).
            int top = layout.getLineTop(line);
            int end = line + 1;
            while (end < layout.getLineCount() && layout.getLineBottom(end) - top <= height) {
                end++;
            }
            PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber++).create());
            Canvas canvas = page.getCanvas();
            canvas.translate(margin, margin - top);
            canvas.clipRect(0, top, width, layout.getLineTop(end));
            layout.draw(canvas);
            document.finishPage(page);
            line = end;
        } while (line < layout.getLineCount());
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                document.writeTo(out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            AppUtils.showToast(e.getMessage());
        }
        document.close();
        isConverting = false;
    }
}
