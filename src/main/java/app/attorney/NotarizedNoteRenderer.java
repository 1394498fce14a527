/*
 * Builds HTML fragments from the form's person fields for the letter renderer. The form data and
 * sizes are copied from the LetterRenderer once, in the constructor. Names and addresses always
 * pass through personName and personAddress, so an empty one shows the blank line rather than
 * nothing. buildNotaryPage combines the witnesses, notary and notary_page fields with the
 * renderer's jurisdiction, and the letter blocks share paragraph's style.
 */
package app.attorney;

import app.util.AppUtils;
import java.util.Calendar;
import java.util.Locale;

/**
 * Renders the parts of a document that come from the parties' names and addresses: the name and
 * address tokens, the signature and notary page (block type 311), and the letter parts of block
 * types 201 to 203, 312 and 313. Mode 0 is the on-screen preview and mode 1 the printed document;
 * the sizes are taken from the LetterRenderer, which has already applied the mode's settings.
 */
public final class NotarizedNoteRenderer {
    /** Shown for an empty name or address. Callers detect a blank by its "____". */
    public static final String BLANK_LINE = "______________________________";

    public final LetterRenderer renderer;
    public AttorneyDocument formData;
    public String fontSize;
    public String lineSpacing;
    public String marginMm;

    /**
     * Sizes are read only here, so later changes to the renderer's font size, line height or
     * indent don't reach blocks built by this instance; lineHeight becomes text through
     * String.valueOf for the inline style.
     */
    public NotarizedNoteRenderer(int mode, LetterRenderer renderer) {
        this.renderer = renderer;
        this.formData = renderer.formData;
        this.fontSize = renderer.bodyFontSize;
        this.lineSpacing = String.valueOf(renderer.lineHeight);
        this.marginMm = renderer.indent;
    }

    /** First and last name of person<n>, e.g. personName(2) reads person2.first_name. */
    public String personName(int n) {
        // Each part is trimmed and the joined result trimmed again, so a missing part leaves no
        // stray space: "Ann" and "" give "Ann", and two empty parts give " ", which trims to
        // empty.
        String name = (formData.getValue("person" + n + ".first_name").trim() + " " + formData.getValue("person" + n + ".last_name").trim()).trim();
        return name.isEmpty() ? BLANK_LINE : name;
    }

    /** "street, city, state zip" of person<n>, leaving out the empty parts. */
    public String personAddress(int n) {
        String street = formData.getValue("person" + n + ".street").trim();
        String city = formData.getValue("person" + n + ".city").trim();
        String state = formData.getValue("person" + n + ".state").trim();
        String zip = formData.getValue("person" + n + ".zip").trim();
        // The comma appears only when both city and state are present, and the space before zip is
        // trimmed away at the ends: "Austin", "TX", "78701" gives "Austin, TX 78701", while
        // "Austin", "", "78701" gives "Austin 78701".
        String place = (city + (city.isEmpty() || state.isEmpty() ? "" : ", ") + state + " " + zip).trim();
        // Street and place are joined by a comma only when both are non-empty; with all four parts
        // empty the address is empty and the blank line is returned.
        String address = street + (street.isEmpty() || place.isEmpty() ? "" : ", ") + place;
        return address.isEmpty() ? BLANK_LINE : address;
    }

    /**
     * The principal's signature, the witnesses' signatures ("witnesses"), and the notary
     * acknowledgment when "notary" is Yes, on a new page when "notary_page" is checked.
     */
    public String buildNotaryPage() {
        StringBuilder page = new StringBuilder(3000);
        page.append(signatureLine("Signature of Principal: " + personName(1)));
        String witnesses = formData.getValue("witnesses");
        // Only these two exact texts count; any other value, including empty, gives no witnesses
        // and leaves out the "Signed in the presence of" line.
        int witnessCount = witnesses.equals("Two Witnesses") ? 2 : witnesses.equals("One Witness") ? 1 : 0;
        if (witnessCount > 0) {
            page.append("<div style='margin-top:10mm;'>Signed in the presence of:</div>");
        }
        for (int i = 1; i <= witnessCount; i++) {
            page.append(signatureLine("Signature of Witness " + i));
            page.append("<div style='margin-top:4mm;'>Name of Witness: ").append(BLANK_LINE).append("</div>");
            page.append("<div style='margin-top:4mm;'>Address of Witness: ").append(BLANK_LINE).append("</div>");
        }
        if (formData.getValue("notary").equals("Yes")) {
            // Any non-empty notary_page value counts as checked; the break goes before the
            // acknowledgment heading.
            if (!formData.getValue("notary_page").isEmpty()) {
                page.append("<div style='page-break-before:always;'></div>");
            }
            String jurisdiction = renderer.getJurisdiction();
            // The case-sensitive check drops a leading lowercase "the ", so "the State of X" is
            // printed as "STATE OF X".
            if (jurisdiction.startsWith("the ")) {
                jurisdiction = jurisdiction.substring(4);
            }
            page.append("<div style='margin-top:15mm;font-family:semiFont;text-align:center;'>NOTARY ACKNOWLEDGMENT</div>");
            page.append("<div style='margin-top:6mm;'>").append(jurisdiction.toUpperCase(Locale.ROOT)).append("<br />COUNTY OF _______________</div>");
            page.append("<div style='margin-top:6mm;text-align:justify;'>On this ________ day of ________________, ________, before me, the undersigned Notary Public, personally appeared ")
                    .append(personName(1))
                    .append(", known to me or satisfactorily proven to be the person whose name is subscribed to the within instrument, and acknowledged that he or she executed the same for the purposes therein contained.</div>");
            page.append(signatureLine("Notary Public"));
            page.append("<div style='margin-top:4mm;'>My commission expires: _______________</div>");
        }
        return page.toString();
    }

    /** Block type 312: this template has no receipt page. */
    public String buildReceiptPage() {
        return "";
    }

    /** Block type 313: this template has no primary pages of its own. */
    public String buildPrimaryPages() {
        return "";
    }

    /** Block type 201: today's date. */
    public String formatDateLine() {
        // Uses the current time when the block is built, so both preview and print show the date
        // of rendering.
        return paragraph(AppUtils.formatDate(0, Calendar.getInstance().getTime()));
    }

    /** Block type 202: the second party's name and address. */
    public String recipientBlock() {
        return paragraph(personName(2) + "<br />" + personAddress(2));
    }

    /** Block type 203. */
    public String salutation() {
        return paragraph("Dear " + personName(2) + ",");
    }

    private String signatureLine(String caption) {
        // The caption sits under a blank line pushed 15mm down; used for the principal, each
        // witness and the notary.
        return "<div style='margin-top:15mm;'>" + BLANK_LINE + "</div><div>" + caption + "</div>";
    }

    private String paragraph(String text) {
        // Every letter block shares this style with the font size and line spacing copied in the
        // constructor; text is inserted as given, which is what lets callers pass "<br />".
        return "<div style='margin-top:8px;font-family:regularFont;font-size:" + fontSize + ";line-height:" + lineSpacing + ";text-align:left;'>" + text + "</div>";
    }
}
