/*
 * Holds two sets of style values, one for the screen and one for print, and turns the font sizes
 * into CSS point strings. A new instance has an empty font family and zero numbers, so
 * applyDefaults must run before the values are used. The size methods read only fontSize or
 * fontSizePrint.
 */
package powerofattorney.template;

/**
 * Style of the document, edited in SettingsActivity and saved by AttorneyDocument. The plain
 * fields are for the on-screen preview, the ...Print fields for the printed and PDF document.
 * Sizes are points, spacings and margins whole millimetres; line spacing counts tenths above 1.0.
 */
public final class DocumentSettings {
    /** Empty until applyDefaults runs; names the font files "<fontFamily>.ttf", "-Bold", "-SemiBold". */
    public String fontFamily = "";
    public float fontSize;
    public int lineSpacing;
    public int paragraphSpacing;
    public int indent;
    public int leftMargin;
    public int rightMargin;
    /** 1 justifies the paragraphs, anything else aligns them left. */
    public int justify;
    public float fontSizePrint;
    public int lineSpacingPrint;
    public int paragraphSpacingPrint;
    public int indentPrint;
    public int leftMarginPrint;
    public int rightMarginPrint;
    public int topMarginPrint;
    public int bottomMarginPrint;
    /** 0 A4, 1 Letter, 2 Government Letter, 3 Legal. */
    public int paperSize;

    /**
     * Overwrites every field, so calling it on loaded settings discards them. By the tenths rule,
     * lineSpacing 5 means 1.5 and lineSpacingPrint 3 means 1.3; paperSize 1 is Letter.
     */
    public void applyDefaults() {
        fontFamily = "Noto Serif";
        fontSize = 13.0f;
        lineSpacing = 5;
        paragraphSpacing = 4;
        indent = 10;
        leftMargin = 19;
        rightMargin = 19;
        justify = 1;
        fontSizePrint = 12.0f;
        lineSpacingPrint = 3;
        paragraphSpacingPrint = 3;
        indentPrint = 10;
        leftMarginPrint = 25;
        rightMarginPrint = 20;
        topMarginPrint = 20;
        bottomMarginPrint = 15;
        paperSize = 1;
    }

    // CSS font sizes: headings one point above the body text, notations one point below.
    public String bodyFontSize() {
        return fontSize + "pt";
    }

    public String headingFontSize() {
        // The float arithmetic keeps the decimal in the string: fontSize 13.0 gives "14.0pt", and
        // 10.5 gives "11.5pt".
        return (fontSize + 1) + "pt";
    }

    public String notationFontSize() {
        return (fontSize - 1) + "pt";
    }

    /**
     * The ...Plain variants read the print size: fontSizePrint 12.0 gives a body of "12.0pt", a
     * heading of "13.0pt" and a notation of "11.0pt".
     */
    public String bodyFontSizePlain() {
        return fontSizePrint + "pt";
    }

    public String headingFontSizePlain() {
        return (fontSizePrint + 1) + "pt";
    }

    public String notationFontSizePlain() {
        return (fontSizePrint - 1) + "pt";
    }
}
