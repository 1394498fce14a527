/*
 * Walks the date row on page 0 from start to finish. Answering springing with Yes shows the
 * date_springing row, whose menu button opens a picker that starts on today. Confirming a date
 * stores it in the field's date, its formatted value and the row's text, and carries it into the
 * rendered letter. Reopening the picker must then start on the stored date.
 */
package app.attorney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.util.AppUtils;
import com.drarerio.powerofattorney.R;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import powerofattorney.template.FormField;

/** The calendar button of a date row. */
@RunWith(RobolectricTestRunner.class)
public class DatePickerDialogFragmentTest {
    @Test
    public void calendarButtonWritesChosenDateIntoFieldAndDocument() {
        Interview.open(0);
        RadioGroup springing = Interview.field(0, "springing").row.radioGroup;
        for (int i = 0; i < springing.getChildCount(); i++) {
            RadioButton choice = (RadioButton) springing.getChildAt(i);
            if (choice.getText().toString().equals("Yes")) {
                choice.performClick();                          // shows the date row
            }
        }
        FormField date = Interview.field(0, "date_springing");
        DatePicker picker = openPicker(date);
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR), picker.getYear());   // no stored date: today
        assertEquals(today.get(Calendar.MONTH), picker.getMonth());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), picker.getDayOfMonth());

        picker.updateDate(2030, Calendar.MARCH, 5);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the main-looper work posted by the OK click finish before the field is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        Date chosen = new GregorianCalendar(2030, Calendar.MARCH, 5).getTime();
        assertEquals(chosen, date.date);
        // The value must be the date as formatted by AppUtils.formatDate(0, ...), and the row must
        // show that same text.
        assertEquals(AppUtils.formatDate(0, chosen), date.value);
        assertEquals(date.value, date.row.textInput.getText().toString());
        // The letter writes the day as an ordinal with a superscript suffix, so day 5 becomes
        // 5<sup>th</sup>.
        assertTrue(new LetterRenderer().renderLetter().contains("local time on the 5<sup>th</sup> day of March, 2030,"));

        picker = openPicker(date);                              // reopens on the stored date
        assertEquals(2030, picker.getYear());
        assertEquals(Calendar.MARCH, picker.getMonth());
        assertEquals(5, picker.getDayOfMonth());
    }

    private static DatePicker openPicker(FormField field) {
        // Used for both openings; idling the main looper lets the dialog show, so getLatestDialog
        // returns it.
        field.row.menuButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.dialog_date_picker);
    }
}
