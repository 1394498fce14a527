/*
 * Opens Interview 3, types 100 into its person2.zip row and clicks the row's menu button,
 * expecting a PreviewDialog prefilled with that text; its OK button must close the dialog and copy
 * the new text into both the row's input and the FormField value, while person1.zip of Interview 2
 * stays empty.
 */
package preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.attorney.Interview;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import powerofattorney.template.FormField;

/** The calculator button of a number row. */
@RunWith(RobolectricTestRunner.class)
public class PreviewDialogTest {
    @Test
    public void calculatorButtonWritesResultIntoRowAndField() {
        Interview.open(3);
        FormField zip = Interview.field(3, "person2.zip");
        zip.row.textInput.setText("100");
        zip.row.menuButton.performClick();
        // Runs whatever the click posted to the main looper, so the dialog exists before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        PreviewDialog dialog = (PreviewDialog) ShadowDialog.getLatestDialog();
        assertEquals("100", dialog.contentView.input.getText().toString());
        dialog.contentView.input.setText("10115");
        dialog.contentView.okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("10115", zip.row.textInput.getText().toString());
        assertEquals("10115", zip.value);
        assertEquals("", Interview.field(2, "person1.zip").value);
    }
}
