/*
 * Builds the HTML of a letter or form from the template's section list, either as an on-screen
 * page inside a drawn frame (renderLetter) or as a printable document with @page size and margins
 * (renderPlainDocument). Both entry points copy layout values from formData.data.formState into
 * this object's string fields, create a new NotarizedNoteRenderer, reset the numbering counters
 * and then call renderBlock once per section, in order. renderBlock chooses markup by section
 * type, and most types pass the section text through expandPlaceholders, which fills {token}
 * markers from lookupValue, getJurisdiction and the part renderer. The counters and the spacing
 * flag are shared across consecutive renderBlock calls, so list numbering depends on section
 * order, and renderBlock needs one of the two render methods to have set partRenderer first.
 */
package app.attorney;

import app.util.AppUtils;
import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import powerofattorney.template.DocumentSettings;

/**
 * Converts document block content into HTML, applying all formatting
 * directives and substituting {@code {placeholder}} tokens with live form data.
 */
public final class LetterRenderer {

    /**
     * Form and template data for the document; the constructor loads it from
     * AppUtils.getSettings(), and the type 6 "This Month" branch of renderBlock replaces it with a
     * fresh getSettings() result that all later blocks then read.
     */
    public AttorneyDocument formData;
    /**
     * Helper for letter parts and person names or addresses; it stays null until renderLetter or
     * renderPlainDocument creates it, so section types 200 to 204, 311 to 313 and the name/address
     * tokens of expandPlaceholders need one of those calls first.
     */
    public NotarizedNoteRenderer partRenderer;
    /**
     * Base name of the font files; buildStyles appends ".ttf", "-Bold.ttf" and "-SemiBold.ttf" to
     * it to define regularFont, boldFont and semiFont.
     */
    public String fontFamily;
    /**
     * CSS length placed above most blocks, built as the paragraph spacing value plus "mm", for
     * example 4 becoming "4mm".
     */
    public String topMargin;
    /**
     * Width of the left margin column that buildPageFrame draws; only the on-screen frame uses it.
     */
    public String leftColumnWidth;
    public String rightColumnWidth;
    /**
     * Size of type 1 headings; the render methods copy it from the screen or the print settings.
     */
    public String headingFontSize;
    /**
     * Width of the number or letter column in list blocks and the first-line text-indent of
     * default paragraphs.
     */
    public String indent;
    /**
     * Twice the indent value, used as the leading spacer of type 13 items and the symbol column of
     * type 11 blocks.
     */
    public String doubleIndent;
    public String bodyFontSize;
    /**
     * Smaller size used for the enclosure, copy and postscript notations and for type 2 notice
     * boxes.
     */
    public String notationFontSize;
    /**
     * A value of 1 makes body text justified; any other value makes it left-aligned.
     */
    public int justifyMode;
    /**
     * CSS line-height factor, set by the render methods to the line spacing setting divided by ten
     * plus one.
     */
    public float lineHeight;
    /**
     * Number of the last type 10 paragraph; it is incremented before use, so after a reset to 0
     * the next number printed is 1. The render methods and the ___restart_num token reset it.
     */
    public int itemCount;
    /**
     * Position in romanNumerals of the next type 13 item; type 11 resets it to 0 and each type 13
     * advances it, and the array holds ten entries, i to x.
     */
    public int romanIndex;
    /**
     * Letter printed before the next type 12 item; type 4 sets it to 'a' and each non-blank type
     * 12 advances it by one character, so a second item shows "b.".
     */
    public char alphaIndex;
    /**
     * Set after a type 4 caption or a type 11 heading so that the next list item sits close to it;
     * types 10, 12 and 13 use the reduced spacing once and then clear the flag.
     */
    public boolean collapseSpacing;

    /**
     * Lowercase labels for type 13 items, indexed by romanIndex.
     */
    public final String[] romanNumerals = new String[]{"i", "ii", "iii", "iv", "v", "vi", "vii", "viii", "ix", "x"};

    /**
     * Sets fallback layout values and loads the form data; renderLetter and renderPlainDocument
     * overwrite every layout field from the stored settings before rendering.
     */
    public LetterRenderer() {
        this.topMargin = "4mm";
        this.leftColumnWidth = "19mm";
        this.rightColumnWidth = "19mm";
        this.headingFontSize = "14.0pt";
        this.fontFamily = "Serif";
        this.indent = "0mm";
        this.doubleIndent = "0mm";
        this.bodyFontSize = "13pt";
        this.notationFontSize = "12pt";
        this.justifyMode = 1;
        this.lineHeight = 0.0f;
        this.formData = AppUtils.getSettings();
    }

    /**
     * Returns the HTML for section idx by section type, or an empty string for an index past the
     * end or a type that yields nothing; callers skip empty results. Several types read and update
     * the shared counters, so calling it out of section order changes the numbering.
     */
    public final String renderBlock(int idx) {
        String spacing;
        if (idx >= this.formData.data.sections.length) {
            return "";
        }
        // The type code alone selects the branch below; codes from 200 upward are letter parts,
        // several of them built by partRenderer.
        int blockType = this.formData.data.sections[idx].type;
        if (blockType == 1) {
            // Type 1 is a centered bold heading in the heading size.
            return "<div style='font-family:boldFont;font-size:" + this.headingFontSize + ";text-align:center;'>" + expandPlaceholders(idx) + "</div>";
        }
        // Type 3 is centered text in the regular body font and size.
        if (blockType == 3) {
            return "<div style='font-family:regularFont;font-size:" + this.bodyFontSize + ";text-align:center;'>" + expandPlaceholders(idx) + "</div>";
        }
        // Type 4 restarts the letter sequence even when its caption is hidden, so lettered items
        // after it always begin at "a."; with showCaptions off the block itself produces nothing.
        if (blockType == 4) {
            this.alphaIndex = 'a';
            if (this.formData.showCaptions) {
                this.collapseSpacing = true;
                // The caption sets collapseSpacing, so the first item after it uses the reduced
                // top margin; its text is shown in uppercase through CSS text-transform.
                return "<table width='100%' cellspacing='0' cellpadding='0' style='margin-top:" + this.topMargin + ";'><tr><td style='vertical-align:top;width:" + this.indent + ";font-family:semiFont;font-size:" + this.bodyFontSize + ";line-height:" + this.lineHeight + ";'>&nbsp;</td><td style='text-align:left;text-transform:uppercase;font-family:semiFont;font-size:" + this.bodyFontSize + ";line-height:" + this.lineHeight + ";'>" + expandPlaceholders(idx) + "</td></tr></table>";
            }
            return "";
        }
        // Type 11 puts formData.checkSymbol in an underlined column before the text, restarts the
        // roman numerals at "i" and tightens the spacing of the next list item.
        if (blockType == 11) {
            this.collapseSpacing = true;
            this.romanIndex = 0;
            return "<table width='100%' cellspacing='0' cellpadding='0' style='margin-top:" + this.topMargin + ";'><tr><td style='text-align:right;vertical-align:top;width:" + this.doubleIndent + ";font-family:semiFont;border-bottom:1px solid black;font-size:" + this.bodyFontSize + ";line-height:" + this.lineHeight + ";margin-left:4px;'>" + this.formData.checkSymbol + "</td><td style='text-align:left;font-family:semiFont;font-size:" + this.bodyFontSize + ";line-height:" + this.lineHeight + ";vertical-align:bottom;'><span style='vertical-align:bottom;'>" + expandPlaceholders(idx) + "</span></td></tr></table>";
        }
        // Type 10 is a numbered paragraph: the counter goes up before the markup is built, so the
        // first paragraph after a reset reads "1.".
        if (blockType == 10) {
            this.itemCount++;
            // After a caption or type 11 heading the top margin is a fixed 1mm instead of
            // topMargin; justifyMode picks justified or left-aligned text.
            String result = "<table width='100%' cellspacing='0' cellpadding='0' style='margin-top:" + (this.collapseSpacing ? "1mm" : this.topMargin) + ";'><tr><td style='vertical-align:top;text-align:left;width: " + this.indent + ";'><table cellspacing='0' cellpadding='0' style='table-layout:fixed;text-align:left;width:" + this.indent + ";font-family:semiFont;font-size:" + this.bodyFontSize + ";line-height:" + this.lineHeight + ";'><tr><td style='text-align:left;'>" + this.itemCount + ".&nbsp;</td></tr></table></td><td style='text-align:" + (this.justifyMode == 1 ? "justify" : "left") + ";font-family:regularFont;font-size:" + this.bodyFontSize + ";line-height:" + this.lineHeight + ";'>" + expandPlaceholders(idx) + "</td></tr></table>";
            // Cleared after the markup is built so only the first item after a caption is drawn
            // tight.
            this.collapseSpacing = false;
            return result;
        }
        // Type 12 is a lettered sub-item, drawn one indent further in than numbered paragraphs.
        if (blockType == 12) {
            String expanded = expandPlaceholders(idx);
            // When the expanded text is blank the raw text is returned without a table, and
            // neither the letter nor the spacing flag changes, so the next item reuses the same
            // letter.
            if (expanded.trim().isEmpty()) {
                return expanded;
            }
            // With collapseSpacing set the margin-top value is left empty instead of using
            // topMargin.
            String result2 = "<table width='100%' cellspacing='0' cellpadding='0' style='margin-top:" + (this.collapseSpacing ? "" : this.topMargin) + ";'><tr><td style='width:" + this.indent + ";'>&nbsp;</td><td style='vertical-align:top;width:" + this.indent + ";font-family:semiFont;font-size:" + this.bodyFontSize + ";line-height:" + this.lineHeight + ";'>" + this.alphaIndex + ".&nbsp;</td><td style='text-align:" + (this.justifyMode == 1 ? "justify" : "left") + ";font-family:regularFont;font-size:" + this.bodyFontSize + ";line-height:" + this.lineHeight + ";'>" + expanded + "</td></tr></table>";
            this.collapseSpacing = false;
            // Advances the letter by one character code, so 'a' becomes 'b' for the next item.
            this.alphaIndex = (char) (this.alphaIndex + 1);
            return result2;
        }
        // Type 13 is a roman-numeral item, indented by doubleIndent and labelled from
        // romanNumerals at romanIndex.
        if (blockType == 13) {
            String doubleIndentPx = String.valueOf(this.formData.data.formState.indent * 2);
            String result3 = "<table width='100%' cellspacing='0' cellpadding='0' style='margin-top:" + (this.collapseSpacing ? "" : this.topMargin) + ";'><tr><td style='width:" + this.doubleIndent + ";'>&nbsp;</td><td style='vertical-align:top;width:" + this.indent + ";font-family:semiFont;font-size:" + this.bodyFontSize + ";line-height:" + this.lineHeight + ";'>" + this.romanNumerals[this.romanIndex] + ".&nbsp;</td><td style='text-align:" + (this.justifyMode == 1 ? "justify" : "left") + ";font-family:regularFont;font-size:" + this.bodyFontSize + ";line-height:" + this.lineHeight + ";'>" + expandPlaceholders(idx) + "</td></tr></table>";
            this.collapseSpacing = false;
            // Advanced after the label is read, so the first item after a type 11 block shows "i."
            // and the second "ii.".
            this.romanIndex++;
            return result3;
        }
        // Type 17 draws a small "Initials" label in the indent column and leaves the counters and
        // the spacing flag untouched.
        if (blockType == 17) {
            StringBuilder builder = new StringBuilder(150);
            builder.append("<table width='100%' cellspacing='0' cellpadding='0' style='margin-top:");
            builder.append(this.collapseSpacing ? "" : this.topMargin);
            builder.append(";'><tr><td style='vertical-align:top;width:");
            builder.append(this.indent);
            builder.append(";font-family:regularFont;font-size:");
            builder.append(this.bodyFontSize);
            builder.append(";line-height:");
            builder.append(this.lineHeight);
            builder.append(";'><sub>Initials</sub></td></tr></table>");
            return builder.toString();
        }
        // Type 16 returns the expanded text with no wrapper, so its content must carry its own
        // markup.
        if (blockType == 16) {
            return expandPlaceholders(idx);
        }
        // Type 6 is a row with the jurisdiction on the left and a date on the right.
        if (blockType == 6) {
            StringBuilder builder2 = new StringBuilder(500);
            String stateName = getJurisdiction();
            // A leading "the" is removed, keeping the space after it; "the State of X" becomes "
            // State of X", while text without that prefix, such as an "Other" country name, is
            // shown unchanged.
            String description = !stateName.startsWith("the") ? stateName : stateName.substring(3);
            builder2.append("<table width='100%' cellspacing='0' cellpadding='0'><tr><td style='width:60%;font-family:semiFont;font-size:");
            builder2.append(this.bodyFontSize);
            builder2.append(";line-height:");
            builder2.append(this.lineHeight);
            builder2.append(";text-align:left;'>");
            builder2.append(description);
            builder2.append("</td><td style='font-family:regularFont;font-size:");
            builder2.append(this.bodyFontSize);
            builder2.append(";line-height:");
            builder2.append(this.lineHeight);
            builder2.append(";text-align:right;'>&nbsp;</td><td style='width=25%;font-family:regularFont;font-size:");
            builder2.append(this.bodyFontSize);
            builder2.append(";line-height:");
            builder2.append(this.lineHeight);
            builder2.append(";text-align:right;'><span style='font-family:semiFont;'>Date").append("</span>: ");
            // The date label starts as a blank line, and any date_choice other than the three
            // handled below keeps that blank.
            String dateType = lookupValue("date_choice");
            String label = "_____________";
            if (dateType.equals("Specify Date")) {
                Date date = this.formData.findDate("date");
                // With no stored date the blank is used; an empty formatted date also leaves the
                // blank in place because of the isEmpty test.
                String dateText = date != null ? AppUtils.formatDate(1, date) : "_____________";
                if (!dateText.isEmpty()) {
                    label = dateText;
                }
            } else if (dateType.equals("Today")) {
                label = AppUtils.formatDate(1, Calendar.getInstance().getTime());
            } else if (dateType.equals("This Month")) {
                // Partial date for "This Month": month and year are filled in and the day is left
                // blank.
                Calendar cal = Calendar.getInstance();
                cal.getTime();
                // Calendar.MONTH counts from 0, so one is added.
                // Example: month index 2 gives "3/____/" followed by the year. For the United
                // Kingdom and Australia the day blank comes first, giving "____/3/" followed by
                // the year.
                int month = cal.get(Calendar.MONTH) + 1;
                int year = cal.get(Calendar.YEAR);
                label = month + "/____/" + year;
                // Reloads the settings and reads the country through getValue here rather than
                // lookupValue; the new object stays in formData for every later block.
                this.formData = AppUtils.getSettings();
                String country = this.formData.getValue("country_choice");
                if (country.equals("United Kingdom") || country.equals("Australia")) {
                    label = "____/" + month + "/" + year;
                }
            }
            builder2.append(label);
            builder2.append("</td></tr></table>");
            return builder2.toString();
        }
        // Type 200 is the letterhead: an optional logo image and an optional sender address block,
        // both controlled by checkbox values equal to "on".
        if (blockType == 200) {
            NotarizedNoteRenderer nnp = this.partRenderer;
            boolean useLogo = nnp.formData.getValue("logo_check").equals("on");
            // Any type1 value other than "Individual" is treated as corporate, which switches
            // names, addresses and contact details to the corp1 fields.
            boolean isCorporate = !nnp.formData.getValue("type1").equals("Individual");
            StringBuilder block = new StringBuilder(1600);
            if (useLogo) {
                block.append("<div style='text-align:").append(nnp.formData.getValue("letterhead_align")).append(";'>");
                String imgName = nnp.formData.getValue("letterhead_image");
                // The stored image name supplies only its extension: everything from the found
                // index onward is appended to "letterhead_image", and with no match the suffix is
                // empty.
                int dotIdx = imgName.lastIndexOf(46);
                String imgExt = dotIdx != -1 ? imgName.substring(dotIdx) : "";
                String letterheadPath = AppUtils.getFilesDirPath() + "/letterhead_image" + imgExt;
                // When no stored copy exists at that path, the generic yourlogo.png from the same
                // folder is shown instead.
                if (new File(letterheadPath).exists()) {
                    block.append("<img src='file://").append(letterheadPath).append("'>");
                } else {
                    block.append("<img src='file://").append(AppUtils.getFilesDirPath()).append("/yourlogo.png'>");
                }
                block.append("</div>");
            }
            if (nnp.formData.getValue("address_check").equals("on")) {
                String align = nnp.formData.getValue("address_align").toLowerCase();
                // Centered addresses run street and city on one line joined by ", "; any other
                // alignment puts them on separate lines.
                String separator = align.equals("center") ? ", " : "<br />";
                block.append("<div style='margin-top:8px;font-family:regularFont;;font-size:").append(nnp.fontSize).append(";line-height:").append(nnp.lineSpacing).append(";text-align:").append(align).append(";'>");
                // The sender line is printed only when the phone_email choice text contains
                // "Sender's Name"; empty names print a bracketed placeholder.
                if (nnp.formData.getValue("phone_email").contains("Sender's Name")) {
                    if (isCorporate) {
                        if (!nnp.formData.getValue("corp1.name").isEmpty()) {
                            block.append(nnp.formData.getValue("corp1.name")).append("<br />");
                        } else {
                            block.append("[Corporation/Organization Name]<br />");
                        }
                    } else if (!nnp.formData.getValue("person1.first_name").isEmpty() || !nnp.formData.getValue("person1.last_name").isEmpty()) {
                        block.append(nnp.formData.getValue("person1.first_name")).append(" ").append(nnp.formData.getValue("person1.last_name")).append("<br />");
                    } else {
                        block.append("[Sender's Name]<br />");
                    }
                }
                if (isCorporate) {
                    nnp.formData.getValue("corp1.name");
                    String street = nnp.formData.getValue("corp1.street");
                    String city = nnp.formData.getValue("corp1.city");
                    String state = nnp.formData.getValue("corp1.state");
                    String zip = nnp.formData.getValue("corp1.zip");
                    // The corporate test ignores the ZIP code, while the individual test below
                    // also counts it, so an individual with only a ZIP gets that ZIP shown rather
                    // than the placeholder lines.
                    if (!street.isEmpty() || !city.isEmpty() || !state.isEmpty()) {
                        block.append(street).append(separator);
                        block.append(city).append(", ").append(state).append(" ").append(zip);
                    } else {
                        block.append("[Address]").append(separator);
                        block.append("[City], [State] [ZIP Code]");
                    }
                } else {
                    String street2 = nnp.formData.getValue("person1.street");
                    String city2 = nnp.formData.getValue("person1.city");
                    String state2 = nnp.formData.getValue("person1.state");
                    String zip2 = nnp.formData.getValue("person1.zip");
                    if (!street2.isEmpty() || !city2.isEmpty() || !state2.isEmpty() || !zip2.isEmpty()) {
                        block.append(street2).append(separator);
                        block.append(city2).append(", ").append(state2).append(" ").append(zip2);
                    } else {
                        block.append("[Address]").append(separator);
                        block.append("[City], [State] [ZIP Code]");
                    }
                }
                // Each contact item is enabled by a substring test on the same phone_email value,
                // so one choice can switch on several of them.
                boolean hasPhone = nnp.formData.getValue("phone_email").contains("Phone");
                boolean hasEmail = nnp.formData.getValue("phone_email").contains("Email");
                boolean hasWebsite = nnp.formData.getValue("phone_email").contains("Website");
                // The phone always starts on a new line; empty values show a bracketed placeholder
                // in its place.
                if (hasPhone) {
                    String phone = nnp.formData.getValue(isCorporate ? "corp1.phone" : "person1.phone");
                    if (!phone.isEmpty()) {
                        block.append("<br />").append(phone);
                    } else {
                        block.append("<br />[Phone]").append(phone);
                    }
                }
                if (hasEmail) {
                    String email = nnp.formData.getValue(isCorporate ? "corp1.email" : "person1.email");
                    if (!email.isEmpty()) {
                        // When the phone was shown, a centered block continues the email on the
                        // same line after ", "; otherwise it starts a new line.
                        if (hasPhone) {
                            block.append(align.equals("center") ? ", " : "<br />").append(email);
                        } else {
                            block.append("<br />").append(email);
                        }
                    } else if (hasPhone) {
                        block.append(align.equals("center") ? ", [Email]" : "<br />[Email]");
                    } else {
                        block.append("<br />[Email]");
                    }
                }
                if (hasWebsite) {
                    String url = nnp.formData.getValue(isCorporate ? "corp1.website" : "person1.website");
                    if (!url.isEmpty()) {
                        // The website joins the previous contact item the same way, with ", " only
                        // when centered and when phone or email came first.
                        if (hasPhone || hasEmail) {
                            block.append(align.equals("center") ? ", " : "<br />").append(url);
                        } else {
                            block.append("<br />").append(url);
                        }
                    } else if (hasPhone || hasEmail) {
                        block.append(align.equals("center") ? ", [Website]" : "<br />[Website]");
                    } else {
                        block.append("<br />[Website]");
                    }
                }
                block.append("</div>");
            }
            return block.toString();
        }
        // Types 201 to 203 are produced entirely by partRenderer.
        if (blockType == 201) {
            return this.partRenderer.formatDateLine();
        }
        if (blockType == 202) {
            return this.partRenderer.recipientBlock();
        }
        if (blockType == 203) {
            return this.partRenderer.salutation();
        }
        // Type 204 is the signature: four line breaks leave room to sign, then the sender's name,
        // then the position for corporate senders only.
        if (blockType == 204) {
            NotarizedNoteRenderer nnp2 = this.partRenderer;
            boolean isCorporate2 = !nnp2.formData.getValue("type1").equals("Individual");
            StringBuilder signature = new StringBuilder(200);
            signature.append("<br /><br /><br /><br /><div style='margin-top:0px;font-family:regularFont;;font-size:").append(nnp2.fontSize).append(";text-indent:").append(nnp2.marginMm).append(";line-height:").append(nnp2.lineSpacing).append(";text-align:left;'>");
            String senderName = nnp2.formData.getValue("person1.first_name") + " " + nnp2.formData.getValue("person1.last_name");
            // Both name parts empty give a single space, which is replaced by the "[Sender's
            // Name]" placeholder.
            if (senderName.equals(" ")) {
                signature.append("[Sender's Name]").append("</div>");
            } else {
                signature.append(senderName).append("</div>");
            }
            String senderPosition = nnp2.formData.getValue("person1.position");
            if (isCorporate2 && !senderPosition.isEmpty()) {
                signature.append("<div style='margin-top:0px;font-family:regularFont;;font-size:").append(nnp2.fontSize).append(";text-indent:").append(nnp2.marginMm).append(";line-height:").append(nnp2.lineSpacing).append(";text-align:left;'>").append(nnp2.formData.getValue("person1.position")).append("</div>");
            }
            return signature.toString();
        }
        // Types 205 and 2050 are the two possible places of the subject line and are handled after
        // this block; every other type is handled inside it.
        if (blockType != 205 && blockType != 2050) {
            // Types 206 to 208 add the enclosure, copy and postscript notations, each only when
            // its check value equals the exact choice text; otherwise they return nothing.
            if (blockType == 206) {
                StringBuilder attachmentNote = new StringBuilder(260);
                String enclosureCondition = this.formData.getValue("enclosure_notation_check");
                if (enclosureCondition.equals("Enclosure Notation")) {
                    attachmentNote.append("<br /><br /><div style='margin-top:0px;font-family:regularFont;font-size:").append(this.notationFontSize).append(";line-height:").append(this.lineHeight).append(";text-align:left;'>").append("Enclosure: ").append(this.formData.getValue("enclosure_notation")).append("</div>");
                    return attachmentNote.toString();
                }
                return "";
            }
            if (blockType == 207) {
                StringBuilder notation = new StringBuilder(500);
                String copyCondition = this.formData.getValue("copy_notation_check");
                if (copyCondition.equals("Copy Notation")) {
                    notation.append("<br /><br /><div style='margin-top:0px;font-family:regularFont;font-size:").append(this.notationFontSize).append(";line-height:").append(this.lineHeight).append(";text-align:left;'>").append("cc: ").append(this.formData.getValue("copy_notation")).append("</div>");
                    return notation.toString();
                }
                return "";
            }
            if (blockType == 208) {
                StringBuilder postscript = new StringBuilder(500);
                String postCondition = this.formData.getValue("postscript_check");
                if (postCondition.equals("Postscript")) {
                    postscript.append("<br /><br /><div style='margin-top:0px;font-family:regularFont;font-size:").append(this.notationFontSize).append(";line-height:").append(this.lineHeight).append(";text-align:left;'>").append("P.S. ").append(this.formData.getValue("postscript")).append("</div>");
                    return postscript.toString();
                }
                return "";
            }
            // Type 404 is a small fixed vertical gap.
            if (blockType == 404) {
                return "<div style='line-height: 2mm;'>&nbsp;</DIV>";
            }
            // Type 403 closes the page frame opened by buildPageFrame with the same markup
            // renderLetter appends at the end; followed by type 405, which opens a new frame, it
            // starts a new page in the on-screen view.
            if (blockType == 403) {
                return "</td></tr></tbody></table></td><td bgcolor=white style='border-right:0 solid #646464;'>&#160;</td><td></td></tr><tr style='height:19mm;'><td></td><td bgcolor=white style='border-left:0 solid #646464;border-bottom:0 solid #646464;'>&#160;</td><td bgcolor=white style='border-bottom:0 solid #646464;'>&#160;</td><td bgcolor=white style='border-right:0 solid #646464;border-bottom:0 solid #646464;'>&#160;</td><td></td></tr><tr style='height:2px;'><td></td><td></td><td></td><td></td><td></td></tr></tbody></table>";
            }
            if (blockType == 405) {
                return buildPageFrame();
            }
            // Type 311 wraps the notary page from partRenderer in the body font and line height;
            // types 312 and 313 return partRenderer output unchanged.
            if (blockType == 311) {
                return "<div style='font-family:regularFont;font-size:" + this.bodyFontSize + ";line-height:" + this.lineHeight + ";'>" + this.partRenderer.buildNotaryPage() + "</div>";
            }
            if (blockType == 312) {
                return this.partRenderer.buildReceiptPage();
            }
            if (blockType == 313) {
                return this.partRenderer.buildPrimaryPages();
            }
            // Types 501 to 503 produce no output, so the render loops leave them out.
            if (blockType == 501) {
                return "";
            }
            if (blockType == 502) {
                return "";
            }
            if (blockType == 503) {
                return "";
            }
            // Type 2 is a bordered notice box in the notation size; its content is inserted as
            // stored, without placeholder expansion.
            if (blockType == 2) {
                StringBuilder notice = new StringBuilder(500);
                notice.append("<table width='100%' cellspacing='0' cellpadding='4'><tr><td style='font-family:regularFont;font-size:").append(this.notationFontSize).append(";line-height:").append(this.lineHeight).append(";text-align:").append(this.justifyMode == 1 ? "justify" : "left").append(";border-color:black;border-width:1px;border-style:solid;'>").append(this.formData.data.sections[idx].content).append("</td></tr></table><br />");
                return notice.toString();
            }
            // Type 5 is a paragraph with the normal top margin and no first-line indent.
            if (blockType == 5) {
                StringBuilder paragraph = new StringBuilder(200);
                paragraph.append("<div style='font-family:regularFont;font-size:").append(this.bodyFontSize).append(";margin-top:").append(this.topMargin).append(";line-height:").append(this.lineHeight).append(";text-align:").append(this.justifyMode == 1 ? "justify" : "left").append(";'>").append(expandPlaceholders(idx)).append("</font></div>");
                return paragraph.toString();
            }
            // Any other type becomes a body paragraph whose first line is indented by indent.
            StringBuilder defaultBlock = new StringBuilder(200);
            defaultBlock.append("<div style='font-family:regularFont;font-size:").append(this.bodyFontSize).append(";text-indent:").append(this.indent).append(";line-height:").append(this.lineHeight).append(";margin-top:");
            if (blockType != 1) {
                spacing = this.topMargin;
            } else {
                spacing = "";
            }
            defaultBlock.append(spacing).append(";text-align:").append(this.justifyMode == 1 ? "justify" : "left").append(";'>").append(expandPlaceholders(idx)).append("</font></div>");
            return defaultBlock.toString();
        }
        // The subject line has two template positions: type 2050 prints only when subj_place names
        // the spot between the recipient's address and the salutation, type 205 only when it names
        // the spot between the salutation and the body, and both need subject_line_check to equal
        // "Subject Line". A template that contains both types therefore shows the subject once.
        if (blockType != 2050 || !this.formData.getValue("subj_place").equals("between the recipient's address and the salutation")) {
            if (blockType != 205 || !this.formData.getValue("subj_place").equals("between the salutation and the body of the letter") || !this.formData.getValue("subject_line_check").equals("Subject Line")) {
                return "";
            }
            StringBuilder subjectLine = new StringBuilder(200);
            subjectLine.append("<br /><br /><div style='margin-top:0px;font-family:regularFont;font-size:").append(this.bodyFontSize).append(";line-height:").append(this.lineHeight).append(";text-align:left;'>");
            String subjPrefix = this.formData.getValue("subj_prefix");
            String customPrefix = this.formData.getValue("prefix");
            // The "[Other Prefix]" choice uses the free-text prefix, and without one the subject
            // stands alone; any other choice P gives "P:&nbsp;" followed by the subject.
            if (subjPrefix.equals("[Other Prefix]")) {
                if (customPrefix.isEmpty()) {
                    subjectLine.append(this.formData.getValue("subject_line"));
                } else {
                    subjectLine.append(customPrefix).append(":&nbsp;").append(this.formData.getValue("subject_line"));
                }
            } else {
                subjectLine.append(subjPrefix).append(":&nbsp;").append(this.formData.getValue("subject_line"));
            }
            return subjectLine.append("</div>").toString();
        }
        // Reached only for type 2050 with the matching placement; the markup and prefix rules
        // below are the same as for type 205.
        if (!this.formData.getValue("subject_line_check").equals("Subject Line")) {
            return "";
        }
        StringBuilder subjectBlock = new StringBuilder(200);
        subjectBlock.append("<br /><br /><div style='margin-top:0px;font-family:regularFont;font-size:").append(this.bodyFontSize).append(";line-height:").append(this.lineHeight).append(";text-align:left;'>");
        String subjPrefix2 = this.formData.getValue("subj_prefix");
        String customPrefix2 = this.formData.getValue("prefix");
        if (subjPrefix2.equals("[Other Prefix]")) {
            if (customPrefix2.isEmpty()) {
                subjectBlock.append(this.formData.getValue("subject_line"));
            } else {
                subjectBlock.append(customPrefix2).append(":&nbsp;").append(this.formData.getValue("subject_line"));
            }
        } else {
            subjectBlock.append(subjPrefix2).append(":&nbsp;").append(this.formData.getValue("subject_line"));
        }
        return subjectBlock.append("</div>").toString();
    }

    /**
     * Finds the value of an enabled field by key across all categories, returning an empty string
     * when none matches. Date fields (type 3) return their date formatted by AppUtils.formatDate,
     * style 2 for the key "date" and style 100 for the others, and keep the stored text when
     * formatting yields null or nothing.
     */
    public final String lookupValue(String key) {
        String val = "";
        // The break below ends only the scan of one category, so later categories are still
        // searched and a later enabled match replaces an earlier one.
        for (int cat = 0; cat < this.formData.data.categories.length; cat++) {
            for (int i = 0; i < this.formData.data.fieldGroups[cat].length; i++) {
                if (this.formData.data.fieldGroups[cat][i].enabled && key.equals(this.formData.data.fieldGroups[cat][i].key)) {
                    val = this.formData.data.fieldGroups[cat][i].value;
                    if (this.formData.data.fieldGroups[cat][i].type == 3) {
                        int fmt = this.formData.data.fieldGroups[cat][i].key.equals("date") ? 2 : 100;
                        String dateStr = AppUtils.formatDate(fmt, this.formData.data.fieldGroups[cat][i].date);
                        if (dateStr != null && !dateStr.isEmpty()) {
                            val = dateStr;
                        }
                    }
                    // only the first matching field of a group counts
                    break;
                }
            }
        }
        return val;
    }

    /**
     * Returns a style element that defines regularFont, boldFont and semiFont from font files in
     * the app files folder, plus the prime class. With plainFlag 1 it also sets the print page
     * size and margins.
     */
    public final String buildStyles(int plainFlag) {
        String stylesHtml = "<style> @font-face { font-family:regularFont; src: url('file://" + AppUtils.getFilesDirPath() + "/" + this.fontFamily + ".ttf');} ";
        String stylesHtml2 = (stylesHtml + "@font-face { font-family:boldFont; src: url('file://" + AppUtils.getFilesDirPath() + "/" + this.fontFamily + "-Bold.ttf');} ") + "@font-face { font-family:semiFont; src: url('file://" + AppUtils.getFilesDirPath() + "/" + this.fontFamily + "-SemiBold.ttf');} ";
        if (plainFlag == 1) {
            // paperSize 1 gives Letter, 2 gives 203mm by 267mm, 3 gives Legal and any other value
            // A4, all portrait; the @page rule is left open so the margin line below can be added
            // before it is closed.
            stylesHtml2 = this.formData.data.formState.paperSize == 1 ? stylesHtml2 + " @media print { @page { size: Letter portrait; " : this.formData.data.formState.paperSize == 2 ? stylesHtml2 + " @media print { @page { size: 203mm 267mm; " : this.formData.data.formState.paperSize == 3 ? stylesHtml2 + " @media print { @page { size: Legal portrait; " : stylesHtml2 + " @media print { @page { size: A4 portrait; ";
            // CSS margin order is top, right, bottom, left, so the side margin (leftMarginPrint) fills both sides.
            // Example: top 20, side 25 and bottom 15 give "20mm 25mm 15mm 25mm".
            stylesHtml2 = stylesHtml2 + "margin: " + this.formData.data.formState.topMarginPrint + "mm " + this.formData.data.formState.leftMarginPrint + "mm " + this.formData.data.formState.bottomMarginPrint + "mm " + this.formData.data.formState.leftMarginPrint + "mm; } }\n";
        }
        return stylesHtml2 + ".prime { font-family:regularFont; font-size:" + this.bodyFontSize + ";} " + "</style>\n";
    }

    /**
     * Builds the on-screen document: a null formData returns the text "Empty document"; otherwise
     * layout values come from the screen settings, every rendered block is wrapped for the editing
     * panel, and all blocks sit inside the page frame.
     */
    public final String renderLetter() {
        if (this.formData == null) {
            return "Empty document";
        }
        // Currency and document fields are refreshed before any value is read, and the defaults
        // are applied when no font is stored, so later reads do not see an empty font name.
        this.formData.updateCurrency();
        DocumentSettings ds = this.formData.data.formState;
        if (ds.fontFamily.isEmpty()) {
            ds.applyDefaults();
        }
        this.fontFamily = ds.fontFamily;
        this.bodyFontSize = this.formData.data.formState.bodyFontSize();
        this.headingFontSize = this.formData.data.formState.headingFontSize();
        this.notationFontSize = this.formData.data.formState.notationFontSize();
        this.topMargin = this.formData.data.formState.paragraphSpacing + "mm";
        this.leftColumnWidth = this.formData.data.formState.leftMargin + "mm";
        this.rightColumnWidth = this.formData.data.formState.rightMargin + "mm";
        this.indent = this.formData.data.formState.indent + "mm";
        this.doubleIndent = (this.formData.data.formState.indent * 2) + "mm";
        this.justifyMode = this.formData.data.formState.justify;
        // Line spacing is stored in tenths and one is added, so a stored 5 gives a line height of
        // 1.5 and 0 gives single spacing of 1.0.
        this.lineHeight = ((float) this.formData.data.formState.lineSpacing) / 10.0f;
        this.lineHeight++;
        // Must run before the part renderer is created and before any block is rendered, since
        // both read the refreshed fields.
        this.formData.updateDocumentFields();
        // Mode 0 marks the screen rendering; renderPlainDocument passes 1.
        this.partRenderer = new NotarizedNoteRenderer(0, this);
        StringBuilder sb = new StringBuilder(30000);
        sb.append("<html>");
        sb.append(buildStyles(0));
        sb.append("<body style='background-color:#A4C3EB;'>");
        // Opens the outer frame and the content cell, which stay open for the whole block loop and
        // are closed by the fixed markup appended after it.
        sb.append(buildPageFrame());
        // Counters and the spacing flag are reset so a second call numbers its paragraphs from 1
        // again.
        this.itemCount = 0;
        this.romanIndex = 0;
        this.collapseSpacing = false;
        for (int i = 0; i < this.formData.data.sections.length; i++) {
            // A section is rendered only when AppUtils.evaluateAndConditions returns false for its
            // condition; otherwise it is skipped and does not affect any counter.
            if (!AppUtils.evaluateAndConditions(this.formData.data.sections[i].condition)) {
                String blockOutput = renderBlock(i);
                // Empty outputs, such as hidden captions or unchecked notations, are dropped so
                // they do not add an empty wrapper.
                if (!blockOutput.isEmpty()) {
                    sb.append(AppUtils.wrapWithOpenPanelLink(this.formData.data.sections[i].panelId, blockOutput));
                }
            }
        }
        // Closes the content cell and frame opened by buildPageFrame, adds the bottom margin row
        // and ends the page.
        sb.append("</td></tr></tbody></table></td><td bgcolor=white style='border-right:0 solid #646464;'>&#160;</td><td></td></tr><tr style='height:19mm;'><td></td><td bgcolor=white style='border-left:0 solid #646464;border-bottom:0 solid #646464;'>&#160;</td><td bgcolor=white style='border-bottom:0 solid #646464;'>&#160;</td><td bgcolor=white style='border-right:0 solid #646464;border-bottom:0 solid #646464;'>&#160;</td><td></td></tr><tr style='height:2px;'><td></td><td></td><td></td><td></td><td></td></tr></tbody></table></body></html>");
        return sb.toString();
    }

    public final String renderPlainDocument() {
        if (this.formData == null) {
            return "Empty document";
        }
        this.formData.updateCurrency();
        DocumentSettings ds = this.formData.data.formState;
        if (ds.fontFamily.isEmpty()) {
            ds.applyDefaults();
        }
        this.fontFamily = ds.fontFamily;
        this.bodyFontSize = this.formData.data.formState.bodyFontSizePlain();
        this.headingFontSize = this.formData.data.formState.headingFontSizePlain();
        this.notationFontSize = this.formData.data.formState.notationFontSizePlain();
        // Every layout field here is taken from the Print or Plain variant of the setting, so
        // print and screen output can differ in size and spacing.
        this.topMargin = this.formData.data.formState.paragraphSpacingPrint + "mm";
        this.leftColumnWidth = this.formData.data.formState.leftMarginPrint + "mm";
        this.rightColumnWidth = this.formData.data.formState.rightMarginPrint + "mm";
        this.indent = this.formData.data.formState.indentPrint + "mm";
        this.doubleIndent = (this.formData.data.formState.indentPrint * 2) + "mm";
        this.justifyMode = this.formData.data.formState.justify;
        this.lineHeight = ((float) this.formData.data.formState.lineSpacingPrint) / 10.0f;
        this.lineHeight++;
        this.formData.updateDocumentFields();
        this.partRenderer = new NotarizedNoteRenderer(1, this);
        StringBuilder sb = new StringBuilder(65000);
        sb.append("<html>");
        sb.append(buildStyles(1));
        sb.append("<body>");
        // Only itemCount is reset here; romanIndex and collapseSpacing keep the values left by any
        // earlier render until a type 11 block or a list item changes them.
        this.itemCount = 0;
        for (int i = 0; i < this.formData.data.sections.length; i++) {
            if (!AppUtils.evaluateAndConditions(this.formData.data.sections[i].condition)) {
                String blockOutput = renderBlock(i);
                if (!blockOutput.isEmpty()) {
                    sb.append(blockOutput);
                }
            }
        }
        sb.append("</body></html>");
        return sb.toString();
    }

    /**
     * Opens a page frame: a 10mm top row with the left margin column, a 172mm content column and
     * the right margin column, then a 268mm row whose content cell and inner table are left open.
     * Every call must be matched by the closing markup of type 403 or of renderLetter.
     */
    public final String buildPageFrame() {
        StringBuilder sb = new StringBuilder(8000);
        sb.append("<table width='100%'  border='0' cellpadding='0' cellspacing='0'><tbody><tr style='height:10mm;'><td width='1%'>&#160;</td><td bgcolor=white style='border-top:0 solid #646464;border-left:1 solid #646464;'><table cellpadding='0' sellspacing='0' style='width:");
        sb.append(this.leftColumnWidth);
        sb.append("'><tr><td>&#160;</td></tr></table></td><td bgcolor=white style='border-top:0 solid #646464;width:99%;'><table cellpadding='0' sellspacing='0' style='width:172mm'><tr><td>&#160;</td></tr></table></td><td bgcolor=white style='border-top:0 solid #646464;border-right:0 solid #646464;'><table cellpadding='0' sellspacing='0' style='width:");
        sb.append(this.rightColumnWidth);
        sb.append("'><tr><td>&#160;</td></tr></table></td><td width='1%'>&#160;&#160;</td></tr>");
        sb.append("<tr style='height:268mm;'><td></td><td bgcolor=white style='border-left:0 solid #646464;'>&#160;</td><td bgcolor=white style='vertical-align:top;'>");
        sb.append("<table width='100%' border='0' cellpadding='0' cellspacing='0'><tbody><tr><td style='vertical-align:top;'>");
        return sb.toString();
    }

    /**
     * Returns the formal name of the chosen jurisdiction for the body text. Any country_choice
     * other than the four handled cases, including an empty one, falls into the United States
     * branch, where "Ohio" gives "the State of Ohio" and an empty state gives "the State of ".
     */
    public final String getJurisdiction() {
        String country = lookupValue("country_choice");
        switch (country) {
            case "United Kingdom":
                // United Kingdom names are built from british_countries, so "Scotland" gives "the
                // Country of Scotland".
                return "the Country of " + lookupValue("british_countries");
            case "Australia":
                // Only the two Australian territories are named on their own; every state and an
                // empty choice give "the Commonwealth of Australia".
                String auState = lookupValue("australia_states");
                if (auState.equals("Australian Capital Territory")) {
                    return "the " + auState + ", Australia";
                } else if (auState.equals("Northern Territory")) {
                    return "the " + auState + ", Australia";
                } else {
                    return "the Commonwealth of Australia";
                }
            case "Canada":
                // The three Canadian territories get fixed names, and any other value, even an
                // empty one, is prefixed with "the Province of ".
                String caProvince = lookupValue("canada_provinces");
                if (caProvince.equals("Northwest Territories")) {
                    return "the Northwest Territories";
                } else if (caProvince.equals("Yukon")) {
                    return "the Yukon Territory";
                } else if (caProvince.equals("Nunavut")) {
                    return "the Territory of Nunavut";
                } else {
                    return "the Province of " + caProvince;
                }
            case "Other":
                // A free-text country is returned as typed, without a leading "the", and an empty
                // one becomes a blank line to fill in by hand.
                String other = lookupValue("other_country");
                if (other.isEmpty()) {
                    other = "____________________";
                }
                return other;
            default:
                String usState = lookupValue("usa_states");
                // These five names take "Commonwealth of", and the District of Columbia and the
                // U.S. Virgin Islands get fixed forms.
                switch (usState) {
                    case "Puerto Rico":
                    case "Massachusetts":
                    case "Kentucky":
                    case "Pennsylvania":
                    case "Virginia":
                        return "the Commonwealth of " + usState;
                    case "District of Columbia":
                        return "the District of Columbia";
                    case "U.S. Virgin Islands":
                        return "the Territory of U.S. Virgin Islands";
                    default:
                        return "the State of " + usState;
                }
        }
    }

    /** Three underlined blank lines used when a free-text field is left empty. */
    private String blankLinesTable() {
        // Each of the three 24px rows has a black bottom border, forming ruled lines that follow
        // the body font size and line height; the first row is padded with spaces.
        return "<table width='100%' cellpadding='0' cellspacing='0'>              <tr style='height:24px'>                <td style='width:100%;font-family:regularFont;font-size:" +
                this.bodyFontSize +
                ";line-height:" +
                this.lineHeight +
                ";border-bottom-color:black;border-bottom-width:1px;border-bottom-style:solid;'>                &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>             </tr>             <tr style='height:24px'>                <td style='width:100%;font-family:regularFont;font-size:" +
                this.bodyFontSize +
                ";line-height:" +
                this.lineHeight +
                ";border-bottom-color:black;border-bottom-width:1px;border-bottom-style:solid;'>                &nbsp;</td>             </tr>             <tr style='height:24px'>                <td style='width:100%;font-family:regularFont;font-size:" +
                this.bodyFontSize +
                ";line-height:" +
                this.lineHeight +
                ";border-bottom-color:black;border-bottom-width:1px;border-bottom-style:solid;'>                &nbsp;</td>             </tr></table>";
    }

    /**
     * Copies the section text, replacing each {token} with a value and dropping the braces.
     * Characters outside braces are copied one by one, characters inside are collected into token,
     * and a closing brace picks a mode from the token's first three characters, appends the value
     * and resets the token. Text after an opening brace that is never closed is collected but
     * never output.
     */
    public final String expandPlaceholders(int idx) {
        if (idx >= this.formData.data.sections.length) {
            return "";
        }
        String token = "";
        String result = "";
        boolean collectingToken = false;
        // 1: "___" field token, 2: "_if" conditional, 3: "xx:" formatted amount, 0: plain field lookup
        int mode = 0;
        int i = 0;
        while (i < this.formData.data.sections[idx].content.length()) {
            char ch = this.formData.data.sections[idx].content.charAt(i);
            if (ch == '{') {
                collectingToken = true;
            } else if (ch == '}') {
                // Every token must be at least three characters long, since substring(0, 3) throws
                // StringIndexOutOfBoundsException for a shorter one such as {ab}; a closing brace
                // with no opening brace reaches this line with an empty token.
                String prefix = token.substring(0, 3);
                if (prefix.equals("___")) {
                    mode = 1;
                } else if (prefix.equals("_if")) {
                    mode = 2;
                } else if (prefix.length() == 3 && prefix.charAt(2) == ':') {
                    mode = 3;
                }
                String rendered;
                // Fixed ___ names map to document names, parties, free-text clauses, tables and
                // dates; an unknown ___ name yields an empty string.
                if (mode == 1) {
                    StringBuilder resultBuilder = new StringBuilder(result);
                    String tokenValue;
                    if (token.equals("___docname")) {
                        tokenValue = this.formData.docName;
                    } else if (token.equals("___docname_cap")) {
                        tokenValue = this.formData.docNameUpper;
                    } else if (token.equals("___docname_low")) {
                        tokenValue = this.formData.docNameLower;
                    } else if (token.equals("___docsname_low")) {
                        tokenValue = this.formData.docNameLowerPowers;
                    } else if (token.equals("___agent")) {
                        tokenValue = this.formData.party2Name;
                    } else if (token.equals("___agent_cap")) {
                        tokenValue = this.formData.party2NameUpper;
                    } else if (token.equals("___agent_low")) {
                        tokenValue = this.formData.party2NameLower;
                    } else if (token.equals("___name1")) {
                        tokenValue = this.partRenderer.personName(1);
                    } else if (token.equals("___address1")) {
                        tokenValue = this.partRenderer.personAddress(1);
                    } else if (token.equals("___name2")) {
                        tokenValue = this.partRenderer.personName(2);
                        // A second person's name is shown in the semi-bold font unless it contains
                        // "____", so a blank to fill in stays plain.
                        if (!tokenValue.contains("____")) {
                            tokenValue = "<span style='font-family:semiFont;'>" +
                                    tokenValue +
                                    "</span>";
                        }
                    } else if (token.equals("___address2")) {
                        tokenValue = this.partRenderer.personAddress(2);
                    } else if (token.equals("___party1")) {
                        // The first party is "name of address"; a non-empty add_seller adds person
                        // 11, and add_seller3 adds person 111. With one extra seller the text
                        // reads "A of X and B of Y", and with two it reads "A of X, B of Y and C
                        // of Z".
                        tokenValue = this.partRenderer.personName(1) + " of " + this.partRenderer.personAddress(1);
                        if (!lookupValue("add_seller").isEmpty()) {
                            StringBuilder sb = new StringBuilder(tokenValue);
                            String separator = !lookupValue("add_seller3").isEmpty() ?
                                    ", " : " and ";
                            sb.append(separator);
                            sb.append(this.partRenderer.personName(11));
                            sb.append(" of ");
                            sb.append(this.partRenderer.personAddress(11));
                            tokenValue = sb.toString();
                            if (!lookupValue("add_seller3").isEmpty()) {
                                tokenValue = tokenValue + " and " + this.partRenderer.personName(111) + " of " + this.partRenderer.personAddress(111);
                            }
                        }
                    } else if (token.equals("___party2")) {
                        tokenValue = this.partRenderer.personName(2) + " of " + this.partRenderer.personAddress(2);
                    } else if (token.equals("___party22")) {
                        tokenValue = this.partRenderer.personName(22) + " of " + this.partRenderer.personAddress(22);
                    } else if (token.equals("___city")) {
                        // Free-text fields that are empty after trimming become a blank line, or
                        // for the longer clauses the three ruled lines of blankLinesTable, leaving
                        // room to write by hand.
                        String value = lookupValue("city").trim();
                        if (value.isEmpty()) {
                            value = "________________";
                        }
                        tokenValue = value;
                    } else if (token.equals("___event_end")) {
                        tokenValue = lookupValue("event_end").trim();
                        if (tokenValue.isEmpty()) {
                            tokenValue = blankLinesTable();
                        }
                    } else if (token.equals("___restriction1")) {
                        tokenValue = lookupValue("restriction1").trim();
                        if (tokenValue.isEmpty()) {
                            tokenValue = blankLinesTable();
                        }
                    } else if (token.equals("___restriction2")) {
                        tokenValue = lookupValue("restriction2").trim();
                        if (tokenValue.isEmpty()) {
                            tokenValue = blankLinesTable();
                        }
                    } else if (token.equals("___restriction3")) {
                        tokenValue = lookupValue("restriction3").trim();
                        if (tokenValue.isEmpty()) {
                            tokenValue = blankLinesTable();
                        }
                    } else if (token.equals("___restriction4")) {
                        tokenValue = lookupValue("restriction4").trim();
                        if (tokenValue.isEmpty()) {
                            tokenValue = blankLinesTable();
                        }
                    } else if (token.equals("___compensation_description")) {
                        tokenValue = lookupValue("compensation_description").trim();
                        if (tokenValue.isEmpty()) {
                            tokenValue = blankLinesTable();
                        }
                    } else if (token.equals("___report_to")) {
                        // Draws a labelled Name, Address and City/State table for person 11 with
                        // underlined values.
                        String nm1 = lookupValue("person11.first_name").trim();
                        String nm2 = lookupValue("person11.last_name").trim();
                        String addr1 = lookupValue("person11.street").trim();
                        String city = lookupValue("person11.city").trim();
                        String state = lookupValue("person11.state").trim();
                        String zip = lookupValue("person11.zip").trim();
                        // The comma goes between city and state only when both are present, so a
                        // city with no state shows the city, a space and the ZIP.
                        String sep = (city.isEmpty() || state.isEmpty()) ? "" : ", ";
                        String labelStyle = "style='vertical-align:bottom;width:10%;font-family:regularFont;font-size:" + this.bodyFontSize + ";line-height:" + this.lineHeight + ";'";
                        String valueStyle = "style='width:70%;font-family:regularFont;font-size:" + this.bodyFontSize + ";line-height:" + this.lineHeight + ";border-bottom:1px solid black;'";
                        tokenValue = "<table width='100%'><tr><td style='width:40px;'>&nbsp;</td><td " + labelStyle + ">Name: </td><td>&nbsp;&nbsp;</td><td " + valueStyle + ">" + nm1 + " " + nm2 + "</td><td style='width:40px;'>&nbsp;</td></tr>" + "<tr><td style='width:40px;'>&nbsp;</td><td " + labelStyle + ">Address: </td><td>&nbsp;&nbsp;</td><td " + valueStyle + ">" + addr1 + "</td><td style='width:40px;'>&nbsp;</td></tr>" + "<tr><td style='width:40px;'>&nbsp;</td><td " + labelStyle + ">City/State: </td><td>&nbsp;&nbsp;</td><td " + valueStyle + ">" + city + sep + state + " " + zip + "</td><td style='width:40px;'>&nbsp;</td></tr></table>";
                    } else if (token.equals("___restart_num")) {
                        // Restarts paragraph numbering so the next type 10 block after this
                        // section is numbered 1; the token itself adds no text.
                        this.itemCount = 0;
                        tokenValue = "";
                    } else if (token.equals("___agent_details")) {
                        // Same layout as the report table for person 2, with a telephone row added
                        // and the agent term from party2Name leading the name label.
                        String nm1 = lookupValue("person2.first_name").trim();
                        String nm2 = lookupValue("person2.last_name").trim();
                        String addr1 = lookupValue("person2.street").trim();
                        String city = lookupValue("person2.city").trim();
                        String state = lookupValue("person2.state").trim();
                        String zip = lookupValue("person2.zip").trim();
                        String phone = lookupValue("person2.phone").trim();
                        String sep = (city.isEmpty() || state.isEmpty()) ? "" : ", ";
                        String labelStyle = "style='vertical-align:bottom;width:10%;font-family:regularFont;font-size:" + this.bodyFontSize + ";line-height:" + this.lineHeight + ";'";
                        String valueStyle = "style='width:70%;font-family:regularFont;font-size:" + this.bodyFontSize + ";line-height:" + this.lineHeight + ";border-bottom:1px solid black;'";
                        StringBuilder builderDetails = new StringBuilder("<table width='100%'><tr><td ");
                        builderDetails.append(labelStyle);
                        builderDetails.append(">");
                        builderDetails.append(this.formData.party2Name);
                        builderDetails.append("&nbsp;Name: </td><td>&nbsp;&nbsp;</td><td ");
                        builderDetails.append(valueStyle);
                        builderDetails.append(">");
                        builderDetails.append(nm1);
                        builderDetails.append(" ");
                        builderDetails.append(nm2);
                        builderDetails.append("</td><td style='width:40px;'>&nbsp;</td></tr>");
                        builderDetails.append("<tr><td ");
                        builderDetails.append(labelStyle);
                        builderDetails.append(">Address: </td><td>&nbsp;&nbsp;</td><td ");
                        builderDetails.append(valueStyle);
                        builderDetails.append(">");
                        builderDetails.append(addr1);
                        builderDetails.append("</td><td style='width:40px;'>&nbsp;&nbsp;&nbsp;&nbsp;</td></tr>");
                        builderDetails.append("<tr><td ");
                        builderDetails.append(labelStyle);
                        builderDetails.append(">City/State: </td><td>&nbsp;&nbsp;&nbsp;&nbsp;</td><td ");
                        builderDetails.append(valueStyle);
                        builderDetails.append(">");
                        builderDetails.append(city);
                        builderDetails.append(sep);
                        builderDetails.append(state);
                        builderDetails.append(" ");
                        builderDetails.append(zip);
                        builderDetails.append("</td><td style='width:40px;'>&nbsp;&nbsp;&nbsp;&nbsp;</td></tr>");
                        builderDetails.append("<tr><td ");
                        builderDetails.append(labelStyle);
                        builderDetails.append(">Telephone&nbsp;Number:</td><td>&nbsp;&nbsp;</td><td ");
                        builderDetails.append(valueStyle);
                        builderDetails.append(">");
                        builderDetails.append(phone);
                        builderDetails.append("</td><td style='width:40px;'>&nbsp;&nbsp;&nbsp;</td></tr></table>");
                        tokenValue = builderDetails.toString();
                    } else if (token.equals("___custom_cappower1")) {
                        // The custom power fields are read through getValue rather than
                        // lookupValue; the cappower fields fall back to a single ruled line,
                        // custom_power1 and custom_power3 to three lines, and custom_power2 and
                        // custom_power4 stay empty when blank.
                        tokenValue = this.formData.getValue("custom_cappower1").trim();
                        if (tokenValue.isEmpty()) {
                            tokenValue = "<table width='100%' cellspacing='0' cellpadding='0'><tr><td style='width:100%;border-bottom:1px solid black;'>&nbsp;</td></tr></table>";
                        }
                    } else if (token.equals("___custom_power1")) {
                        tokenValue = this.formData.getValue("custom_power1").trim();
                        if (tokenValue.isEmpty()) {
                            tokenValue = blankLinesTable();
                        }
                    } else if (token.equals("___custom_power2")) {
                        tokenValue = this.formData.getValue("custom_power2").trim();
                    } else if (token.equals("___custom_cappower2")) {
                        tokenValue = this.formData.getValue("custom_cappower2").trim();
                        if (tokenValue.isEmpty()) {
                            tokenValue = "<table width='100%' cellspacing='0' cellpadding='0'><tr><td style='width:100%;border-bottom:1px solid black;'>&nbsp;</td></tr></table>";
                        }
                    } else if (token.equals("___custom_power3")) {
                        tokenValue = this.formData.getValue("custom_power3").trim();
                        if (tokenValue.isEmpty()) {
                            tokenValue = blankLinesTable();
                        }
                    } else if (token.equals("___custom_power4")) {
                        tokenValue = this.formData.getValue("custom_power4").trim();
                    } else if (token.equals("___property_located")) {
                        tokenValue = this.formData.getValue("property_located").trim();
                        if (tokenValue.isEmpty()) {
                            tokenValue = "_____________________";
                        }
                    } else if (token.equals("___property_municipally")) {
                        tokenValue = this.formData.getValue("property_municipally").trim();
                        if (tokenValue.isEmpty()) {
                            tokenValue = "_____________________";
                        }
                    } else if (token.equals("___additional_clause1")) {
                        tokenValue = lookupValue("additional_clause1").trim();
                        if (tokenValue.isEmpty()) {
                            tokenValue = blankLinesTable();
                        }
                    } else if (token.equals("___additional_clause2")) {
                        tokenValue = lookupValue("additional_clause2").trim();
                        if (tokenValue.isEmpty()) {
                            tokenValue = blankLinesTable();
                        }
                    } else if (token.equals("___additional_clause3")) {
                        tokenValue = lookupValue("additional_clause3").trim();
                        if (tokenValue.isEmpty()) {
                            tokenValue = blankLinesTable();
                        }
                    } else if (token.equals("___additional_clause4")) {
                        tokenValue = lookupValue("additional_clause4").trim();
                        if (tokenValue.isEmpty()) {
                            tokenValue = blankLinesTable();
                        }
                    } else if (token.equals("___state_law")) {
                        tokenValue = getJurisdiction();
                    } else if (token.equals("___state_and_county")) {
                        // For a country choice of "Other" only the free-text country is shown; for
                        // every other choice the US state in uppercase is printed with a blank
                        // county line.
                        String usStateUpper = lookupValue("usa_states").toUpperCase(Locale.ROOT);
                        boolean isOtherLocation = lookupValue("country_choice").equals("Other");
                        String otherCountry = isOtherLocation ? lookupValue("other_country") : "";
                        String openDiv = "<div style='font-family:regularFont;font-size:" + this.bodyFontSize + ";line-height:" + this.lineHeight + ";margin-top:25px;text-align:left;'>";
                        String locationText = isOtherLocation ? otherCountry + "<br />" : "STATE OF " + usStateUpper + "<br />COUNTY OF _______________";
                        tokenValue = openDiv + locationText + "</font></div>";
                    } else if (token.equals("___date")) {
                        // Specify Date, Today and any unknown choice use format 2, This Month uses
                        // format 3, and Unsure always gives the blank day/month/year line.
                        String dateType = lookupValue("date_choice");
                        if (dateType.equals("Specify Date")) {
                            // Without a stored date the looked-up text is kept, and if that is
                            // empty too the blank line is used.
                            tokenValue = lookupValue("date");
                            Date date = this.formData.findDate("date");
                            if (date != null) {
                                tokenValue = AppUtils.formatDate(2, date);
                            }
                            if (tokenValue.isEmpty()) {
                                tokenValue = "________ day of ________________, ________";
                            }
                        } else if (dateType.equals("Today")) {
                            tokenValue = AppUtils.formatDate(2, Calendar.getInstance().getTime());
                        } else if (dateType.equals("This Month")) {
                            tokenValue = AppUtils.formatDate(3, Calendar.getInstance().getTime());
                        } else if (dateType.equals("Unsure")) {
                            tokenValue = "________ day of ________________, ________";
                        } else {
                            tokenValue = AppUtils.formatDate(2, Calendar.getInstance().getTime());
                        }
                        if (tokenValue.isEmpty()) {
                            tokenValue = "________ day of ________________, ________";
                        }
                    } else if (token.equals("___date_springing")) {
                        // A date found for the field is formatted with style 2; otherwise typed
                        // text is kept, and with neither the blank line is shown.
                        String rawVal = lookupValue("date_springing").trim();
                        Date date = this.formData.findDate("date_springing");
                        if (date == null) {
                            if (rawVal.isEmpty()) {
                                tokenValue = "______ day of ______________, ______";
                            } else {
                                tokenValue = rawVal;
                            }
                        } else {
                            tokenValue = AppUtils.formatDate(2, date);
                        }
                    } else if (token.equals("___certain_date_end")) {
                        String rawVal = lookupValue("certain_date_end").trim();
                        Date date = this.formData.findDate("certain_date_end");
                        if (date == null) {
                            if (rawVal.isEmpty()) {
                                tokenValue = "______ day of ______________, ______";
                            } else {
                                tokenValue = rawVal;
                            }
                        } else {
                            tokenValue = AppUtils.formatDate(2, date);
                        }
                    } else {
                        tokenValue = "";
                    }
                    rendered = resultBuilder.append(tokenValue).toString();
                } else if (mode == 2) {
                    // Conditional tokens read "_if C _then A _else B": the four characters of
                    // "_if" and the space after it are skipped, the text before _then is the
                    // condition, and the result is A when it holds, otherwise B, or nothing when
                    // _else is absent. A token without _then yields nothing.
                    StringBuilder resultBuilder = new StringBuilder(result);
                    String tokenValue = token.substring(4).trim();
                    int thenIndex = tokenValue.indexOf("_then");
                    if (thenIndex != -1) {
                        String condition = tokenValue.substring(0, thenIndex).trim();
                        int elseIndex = tokenValue.indexOf("_else");
                        String resultUsed;
                        if (elseIndex != -1) {
                            // The offset 5 skips the five characters of "_then" or "_else"; the
                            // _else marker must come after _then for these substrings to be valid.
                            resultUsed = tokenValue.substring(thenIndex + 5, elseIndex).trim();
                            tokenValue = tokenValue.substring(elseIndex + 5).trim();
                        } else {
                            resultUsed = tokenValue.substring(thenIndex + 5).trim();
                            tokenValue = "";
                        }
                        // An "&" list must hold in every part and is tested before "~", so a
                        // condition that mixes both is split on "&" only; lists with more than
                        // four parts fall to the two-part case, so only their first two parts are
                        // tested.
                        String[] conditionTokens = condition.split("&");
                        boolean conditionMet;
                        if (conditionTokens.length > 1) {
                            // "&" joins conditions that must all hold
                            if (conditionTokens.length == 4) {
                                conditionMet = this.formData.checkCondition(conditionTokens[0]) && this.formData.checkCondition(conditionTokens[1]) && this.formData.checkCondition(conditionTokens[2]) && this.formData.checkCondition(conditionTokens[3]);
                            } else if (conditionTokens.length == 3) {
                                conditionMet = this.formData.checkCondition(conditionTokens[0]) && this.formData.checkCondition(conditionTokens[1]) && this.formData.checkCondition(conditionTokens[2]);
                            } else {
                                conditionMet = this.formData.checkCondition(conditionTokens[0]) && this.formData.checkCondition(conditionTokens[1]);
                            }
                        } else {
                            conditionTokens = condition.split("~");
                            if (conditionTokens.length > 1) {
                                // "~" joins alternatives of which one must hold
                                if (conditionTokens.length == 4) {
                                    conditionMet = this.formData.checkCondition(conditionTokens[0]) || this.formData.checkCondition(conditionTokens[1]) || this.formData.checkCondition(conditionTokens[2]) || this.formData.checkCondition(conditionTokens[3]);
                                } else if (conditionTokens.length == 3) {
                                    conditionMet = this.formData.checkCondition(conditionTokens[0]) || this.formData.checkCondition(conditionTokens[1]) || this.formData.checkCondition(conditionTokens[2]);
                                } else {
                                    conditionMet = this.formData.checkCondition(conditionTokens[0]) || this.formData.checkCondition(conditionTokens[1]);
                                }
                            } else {
                                conditionMet = this.formData.checkCondition(condition);
                            }
                        }
                        if (!conditionMet) {
                            resultUsed = tokenValue;
                        }
                        tokenValue = resultUsed;
                    } else {
                        tokenValue = "";
                    }
                    rendered = resultBuilder.append(tokenValue).toString();
                } else if (mode == 3) {
                    StringBuilder resultBuilder = new StringBuilder(result);
                    // The two letters before the colon choose the format and the rest of the token
                    // is the field key: iw writes the amount in words, ic writes it as digits, and
                    // any other pair shows the key in brackets.
                    String prefixToken = token.substring(0, 2);
                    String params = token.substring(3);
                    String valueText;
                    if (prefixToken.equals("iw")) {
                        String amountText = lookupValue(params);
                        // The part returned by extractLastSegment is used as the cents and the
                        // part from extractNumberPrefix as the whole amount.
                        String centsText = AppUtils.extractLastSegment(amountText);
                        String dollarsText = AppUtils.extractNumberPrefix(amountText);
                        String currencyName = AppUtils.lookupValue("currency");
                        String baseCurrency = "dollar";
                        if (currencyName.equals("United Kingdom Pounds")) {
                            baseCurrency = "pound";
                        } else if (currencyName.equals("Euro")) {
                            baseCurrency = "euro";
                        } else if (currencyName.equals("Other")) {
                            baseCurrency = AppUtils.lookupValue("other_currency");
                            if (baseCurrency.isEmpty()) {
                                baseCurrency = "_________";
                            }
                        }
                        // The currency name becomes plural unless the whole amount is exactly "1";
                        // free-text currency names are never changed.
                        if (!dollarsText.equals("1") && !currencyName.equals("Other")) {
                            baseCurrency = baseCurrency.concat("s");
                        }
                        // Cents are made two digits long: "" becomes "00", "5" becomes "50" and
                        // "123" becomes "12".
                        int centsLength = centsText.length();
                        if (centsLength == 0) {
                            centsText = "00";
                        } else if (centsLength == 1) {
                            centsText = centsText.concat("0");
                        } else if (centsLength > 2) {
                            centsText = centsText.substring(0, 2);
                        }
                        String centLabel = "cent";
                        if (!centsText.equals("01")) {
                            centLabel = "cents";
                        }
                        // Pounds always use "pence", whatever the count; other currencies use
                        // "cent" only for "01".
                        if (currencyName.equals("United Kingdom Pounds")) {
                            centLabel = "pence";
                        }
                        String centPart = "";
                        // With non-zero cents and a non-zero whole amount the text reads words,
                        // currency, "and", cent words and label; with zero cents a currency other
                        // than pounds adds "and zero cents", and pounds add nothing here.
                        if (!centsText.equals("00")) {
                            String centWords = AppUtils.toWords(centsText);
                            StringBuilder centBuilder = new StringBuilder();
                            if (!dollarsText.equals("0") && !dollarsText.isEmpty()) {
                                centBuilder.append(" ").append(baseCurrency).append(" and ");
                            }
                            centBuilder.append(centWords).append(" ").append(centLabel);
                            centPart = centBuilder.toString();
                        } else if (!currencyName.equals("United Kingdom Pounds")) {
                            centPart = " " + baseCurrency + " and zero cents";
                        }
                        // Free-text currencies never show a cents part, so their amount always
                        // ends with the currency name added below.
                        if (currencyName.equals("Other")) {
                            centPart = "";
                        }
                        String dollarWords = AppUtils.toWords(dollarsText);
                        String combined = dollarWords + centPart;
                        // Output that does not start with "dollar", or is five characters or
                        // shorter, is kept, with the currency name appended when no cents part
                        // supplied it; longer output that does start with "dollar" is cut to its
                        // first twelve characters.
                        if (combined.length() <= 5 || !combined.startsWith("dollar")) {
                            if (centPart.isEmpty()) {
                                String currencyCode = AppUtils.lookupValue("currency");
                                String dollarSuffix = "dollar";
                                if (currencyCode.equals("United Kingdom Pounds")) {
                                    dollarSuffix = "pound";
                                } else if (currencyCode.equals("Euro")) {
                                    dollarSuffix = "euro";
                                } else if (currencyCode.equals("Other")) {
                                    dollarSuffix = AppUtils.lookupValue("other_currency");
                                    if (dollarSuffix.isEmpty()) {
                                        dollarSuffix = "_________";
                                    }
                                }
                                if (!dollarsText.equals("1") && !currencyCode.equals("Other")) {
                                    dollarSuffix = dollarSuffix.concat("s");
                                }
                                combined = combined + " " + dollarSuffix;
                            }
                            valueText = combined;
                        } else {
                            if (combined.length() > 11) {
                                combined = combined.substring(0, 12);
                            }
                            valueText = combined;
                        }
                    } else if (prefixToken.equals("ic")) {
                        String amountText = lookupValue(params);
                        // Double quotes are removed and the text is cut after the last position
                        // reported by findNumericEnd; with no such position the amount is left
                        // empty.
                        amountText = amountText.replace("\"", "");
                        int lastNumIndex = AppUtils.findNumericEnd(amountText);
                        if (lastNumIndex != -1) {
                            String numberPart = amountText.substring(0, lastNumIndex + 1);
                            StringBuilder intBuilder = new StringBuilder();
                            intBuilder.append(AppUtils.extractNumberPrefix(numberPart));
                            String centsText = AppUtils.extractLastSegment(numberPart);
                            int commaCounter = 0;
                            // Walks the whole part from its last digit and inserts a comma before
                            // every third digit from the right: "1234567" becomes "1,234,567",
                            // then ".00" is added when there are no cents.
                            for (int pos = intBuilder.length() - 1; pos >= 0; pos--) {
                                if (commaCounter % 3 == 0 && commaCounter != 0) {
                                    intBuilder.insert(pos + 1, ',');
                                }
                                commaCounter++;
                            }
                            String numberText = intBuilder + ".";
                            int centsLength = centsText.length();
                            if (centsLength == 0) {
                                centsText = "00";
                            } else if (centsLength == 1) {
                                centsText = centsText.concat("0");
                            } else if (centsLength > 2) {
                                centsText = centsText.substring(0, 2);
                            }
                            valueText = numberText + centsText;
                            valueText.replace("<", "&nbsp;");
                        } else {
                            valueText = "";
                        }
                    } else {
                        valueText = "[" + params + "]";
                    }
                    rendered = resultBuilder.append(valueText).toString();
                } else {
                    // Any other token is treated as a field key and replaced by lookupValue, so an
                    // unknown key disappears from the output.
                    rendered = new StringBuilder(result).append(lookupValue(token)).toString();
                }
                // Resetting the token state here lets the next opening brace start a new token
                // with the default mode.
                collectingToken = false;
                token = "";
                mode = 0;
                result = rendered;
            } else if (!collectingToken) {
                result = result + ch;
            } else if (collectingToken) {
                token = token + ch;
            }
            i++;
        }
        return result;
    }
}
