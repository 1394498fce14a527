/*
 * Keeps a form field's value in step with its input. Only afterTextChanged acts, copying the whole
 * current text on every edit, so value always holds the full text and never a partial change.
 */
package app.attorney;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher of a form input (kind 1): writes the {@link FormView}'s text into its field's value.
 */
public final class FieldTextWatcher implements TextWatcher {
    public final Object owner;
    public final int kind;

    public FieldTextWatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Other kinds ignore edits; owner is cast to FormView only for kind 1.
        if (kind == 1) {
            ((FormView) owner).field.value = s.toString();
        }
    }
}
