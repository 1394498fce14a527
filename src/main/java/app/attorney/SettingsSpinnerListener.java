/*
 * Copies a settings spinner's chosen entry into SettingsActivity: a font size for screen or print,
 * or a paper size.
 */
package app.attorney;

import android.view.View;
import android.widget.AdapterView;

import com.drarerio.powerofattorney.SettingsActivity;

public final class SettingsSpinnerListener implements AdapterView.OnItemSelectedListener {
	public final SettingsActivity activity;
	/**
	 * Must be a float[] for kinds 0 and 1 and an int[] for any other kind, with one entry per
	 * spinner position.
	 */
	public final Object choices;
	public final int kind;

	public SettingsSpinnerListener(SettingsActivity activity, Object choices, int kind) {
		this.kind = kind;
		this.activity = activity;
		this.choices = choices;
	}

	@Override
	public void onNothingSelected(AdapterView adapterView) {
	}

	@Override
	public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
		switch (kind) {
			case 0:
				activity.fontSize = ((float[]) choices)[position];
				return;
			case 1:
				activity.fontSizePrint = ((float[]) choices)[position];
				return;
			default:
				activity.paperSize = ((int[]) choices)[position];
				return;
		}
	}
}
