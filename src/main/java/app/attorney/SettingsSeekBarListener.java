/*
 * Writes a settings seek bar's position into one SettingsActivity layout field and updates the
 * bar's label. kind picks the field: most kinds come in screen and print pairs, and margins and
 * spacing are shown in millimetres.
 */
package app.attorney;

import android.widget.SeekBar;
import android.widget.TextView;

import com.drarerio.powerofattorney.SettingsActivity;

public final class SettingsSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	public final SettingsActivity activity;
	public final TextView label;
	/**
	 * Fixed at construction. 0 to 10 pick specific fields, and any other value writes the print
	 * paragraph spacing.
	 */
	public final int kind;

	public SettingsSeekBarListener(SettingsActivity activity, TextView label, int kind) {
		this.kind = kind;
		this.activity = activity;
		this.label = label;
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
		// fromUser is ignored, so progress set from code updates the activity and label just as a
		// drag does.
		switch (kind) {
			case 0:
				activity.indent = value;
				label.setText("Paragraph Indent: " + activity.indent + " mm");
				break;
			case 1:
				activity.indentPrint = value;
				label.setText("Paragraph Indent: " + activity.indentPrint + " mm");
				break;
			case 2:
				activity.leftMargin = value;
				label.setText("Left Margin: " + activity.leftMargin + " mm");
				break;
			case 3:
				activity.leftMarginPrint = value;
				label.setText("Left Margin: " + activity.leftMarginPrint + " mm");
				break;
			case 4:
				activity.rightMargin = value;
				label.setText("Right Margin: " + activity.rightMargin + " mm");
				break;
			case 5:
				activity.rightMarginPrint = value;
				label.setText("Right Margin: " + activity.rightMarginPrint + " mm");
				break;
			case 6:
				activity.topMarginPrint = value;
				label.setText("Top Margin: " + activity.topMarginPrint + " mm");
				break;
			case 7:
				activity.bottomMarginPrint = value;
				label.setText("Bottom Margin: " + activity.bottomMarginPrint + " mm");
				break;
			case 8:
				activity.lineSpacing = value;
				// Progress maps to a multiplier in steps of 0.1 starting at 1.0, so progress 5
				// shows "Line Spacing: 1.5". Kinds 8 and 9 both write the shared lineSpacingValue.
				activity.lineSpacingValue = value / 10.0f + 1.0f;
				label.setText("Line Spacing: " + activity.lineSpacingValue);
				break;
			case 9:
				activity.lineSpacingPrint = value;
				activity.lineSpacingValue = value / 10.0f + 1.0f;
				label.setText("Line Spacing: " + activity.lineSpacingValue);
				break;
			case 10:
				activity.paragraphSpacing = value;
				label.setText("Paragraph Spacing: " + activity.paragraphSpacing + " mm");
				break;
			default:
				activity.paragraphSpacingPrint = value;
				label.setText("Paragraph Spacing: " + activity.paragraphSpacingPrint + " mm");
				break;
		}
	}
}
