/*
 * Copies the chosen radio button's label into the owning FieldRow's field value. It then makes
 * that button bold and the rest regular, and refreshes the owner's form and the active right-hand
 * view.
 */
package app.attorney;

import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.util.AppUtils;

public final class RadioChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final FieldRow owner;

    public RadioChangeListener(FieldRow owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int selectedId = -1;

        try {
            // The id is read from owner.radioGroup rather than from checkedId. A failure is shown
            // as a toast and treated as no selection.
            selectedId = owner.radioGroup.getCheckedRadioButtonId();
        } catch (Exception e) {
            AppUtils.showToast(e.getMessage());
        }

        // -1 means no button is checked; the field value is then left as it was.
        if (selectedId == -1)
            return;

        RadioButton selectedRadio = owner.radioGroup.findViewById(selectedId);
        owner.field.value = selectedRadio.getText().toString();

        // Resets every child to regular before the selected one is made bold. This cast assumes
        // every child is a RadioButton.
        for(int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if(child != null) {
                ((RadioButton)child).setTypeface(AppUtils.regularTypeface);
            }

            selectedRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.textSize);

        }
        selectedRadio.setTypeface(AppUtils.boldTypeface);

        FormFragment host = owner.host;

        // Without a host the value is stored but nothing is refreshed.
        if (host != null) {
            host.refreshItems();

            FormFragment.activeRight.reloadContent();
        }
    }
}
