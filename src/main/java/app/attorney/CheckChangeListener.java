/*
 * Reacts to a checkbox change in one of three ways, chosen by kind. Kind 0 rebuilds a multi-choice
 * FieldRow's value from its checked boxes. Kind 1 stores "on" or "" for a single FieldRow and
 * refreshes the form and the shared right-hand view. Any other kind sets SettingsActivity.justify.
 */
package app.attorney;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.drarerio.powerofattorney.SettingsActivity;

import powerofattorney.template.FormField;
import html.HtmlBuilder;
import app.util.AppUtils;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Decides how target is cast, so a kind paired with the wrong target type throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public CheckChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                // Checked captions are shown bold, unchecked ones regular.
                buttonView.setTypeface(isChecked ? AppUtils.boldTypeface : AppUtils.regularTypeface);
                FieldRow field = (FieldRow) target;
                ViewGroup checkGroup = field.checkGroup;
                FormField formField = field.field;

                // Store the checked captions as a ';'-separated list
                formField.value = "";
                // The value is rebuilt from all boxes in view order, not in click order. Example:
                // boxes A, B, C with A and C checked give "A;C".
                for (int i = 0; i < checkGroup.getChildCount(); ++i) {
                    // Every child of checkGroup must be a CheckBox.
                    CheckBox cb = (CheckBox) checkGroup.getChildAt(i);
                    if (cb.isChecked()) {
                        if (!formField.value.isEmpty()) {
                            formField.value = HtmlBuilder.appendToString(new StringBuilder(), formField.value, ";");
                        }
                        formField.value += cb.getText().toString();
                    }
                }

                break;
            case 1:
                FieldRow fr = (FieldRow) target;

                fr.field.value = (isChecked ? "on" : "");

                // The row's own form refreshes before the shared right-hand view reloads.
                fr.host.refreshItems();
                FormFragment.activeRight.reloadContent();

                break;
            // Checked sets justify to 1, unchecked to 0.
            default:
                ((SettingsActivity) target).justify =
                        isChecked ? 1 : 0;
                break;
        }
    }
}
