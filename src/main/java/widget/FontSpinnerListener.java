/*
 * Writes the selected spinner item into SettingsActivity.fontFamily. target must be a
 * SettingsActivity and the items must be strings, or the casts throw ClassCastException. kind is
 * ignored, and clearing the selection changes nothing.
 */
package widget;

import android.view.View;
import android.widget.AdapterView;

import com.drarerio.powerofattorney.SettingsActivity;

/**
 * Records the font family chosen in SettingsActivity's font spinner; the spinner's items are the
 * family names.
 */
public final class FontSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final Object target;

    public FontSpinnerListener(int kind, Object target) {
        this.target = target;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ((SettingsActivity) target).fontFamily = (String) parent.getItemAtPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
