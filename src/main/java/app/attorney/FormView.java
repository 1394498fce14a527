/*
 * EditText bound to one FormField and its FormFragment. Its mode-1 FieldTextWatcher is added at
 * construction, so every text change reaches it, including FieldRow's programmatic setText.
 */
package app.attorney;

import android.app.Activity;
import android.widget.EditText;

import powerofattorney.template.FormField;

/**
 * Editable text input of a {@link FormField}'s row. Text changes are
 * handed to a watcher registered in the constructor.
 */
public final class FormView extends EditText {
    public final FormField field;
    public final FormFragment host;

    public FormView(Activity ctx, FormField field, FormFragment host) {
        super(ctx, null);
        this.field = field;
        this.host = host;
        addTextChangedListener(new FieldTextWatcher(this, 1));
    }
}
