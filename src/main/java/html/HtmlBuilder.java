/*
 * Static helpers that write into caller-owned builders or read field values through a
 * FormFragment.
 */
package html;

import android.widget.TextView;

import app.attorney.FormFragment;

/**
 * Small text helpers for labels, form values and lists.
 */
public final class HtmlBuilder {

    /** The value of the field prefix + suffix, e.g. ("person2", ".city"), as the page resolves it. */
    public static String getFieldValue(String prefix, String suffix, FormFragment fragment) {
        return fragment.resolveVariable(prefix + suffix);
    }

    /** Shows the label text followed by the value and its unit, e.g. "Left Margin: 19 mm". */
    public static void setLabel(StringBuilder label, int value, String unit, TextView view) {
        // Appends to the caller's builder, so reusing it without clearing adds another value after
        // the first.
        label.append(value).append(unit);
        view.setText(label.toString());
    }

    /** Appends value and then separator, e.g. ("A", ";") gives "A;". */
    public static String appendToString(StringBuilder builder, String value, String separator) {
        // Returns the builder's whole contents, not only this addition: a builder holding "X;"
        // gives "X;A;".
        return builder.append(value).append(separator).toString();
    }
}
