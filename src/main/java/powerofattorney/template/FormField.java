/*
 * Carries one interview question from the template, through the user's answers, into the saved
 * document. The constructor takes the template's fixed parts plus a starting enabled flag and
 * value. date, id, index and row start empty and are filled in as the page is shown and answered.
 */
package powerofattorney.template;

import app.attorney.FieldRow;

import java.util.Date;

/**
 * One question of the form. The template fixes type, key, text, condition and options; enabled,
 * value, date and id change as the user answers, and AttorneyDocument saves them.
 */
public final class FormField {
    /** 1, 2, 3 text (3 a date), 4 radio, 5 check boxes, 6 switch, 7 record, 8 banner, 10 caption. */
    public int type;
    /** False while the condition hides the field; hidden fields give no value to the document. */
    public boolean enabled;
    /**
     * The rule checked against other fields' values to set enabled, such as
     * "date_end!Yes~end_type!On a certain date".
     */
    public final String condition;
    public String key;
    /** The caption shown on the row. */
    public String text;
    /**
     * The answer as text. For check boxes it is the chosen items joined by ';'; for a date row it
     * is the formatted date.
     */
    public String value;
    /** ';'-separated choices of a radio or check box row, or the key of a row's record field. */
    public final String options;
    /**
     * The date picked on a date row; value holds its formatted text.
     */
    public Date date;
    /** Row id of the linked database record; 0 means none. */
    public long id;
    /** Position of the field's row on its page. */
    public int index;
    /** The row that shows this field while its page is open, else null. */
    public FieldRow row;

    public FormField(int type, boolean enabled, String condition, String key, String text, String value, String options) {
        this.type = type;
        this.enabled = enabled;
        this.condition = condition;
        this.key = key;
        this.text = text;
        this.value = value;
        this.options = options;
    }
}
