/*
 * Builds an AlertDialog around an inflated DatePicker, presets it from the Date stored under the
 * "date" argument, and gives its OK button a DateSelectListener that reads the picker back through
 * this fragment's public datePicker field.
 */
package app.attorney;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

import androidx.fragment.app.DialogFragment;
import com.drarerio.powerofattorney.R;

/**
 * Modal dialog hosting a {@link DatePicker}. The chosen date is
 * delivered by {@link DateSelectListener} to the target fragment.
 *
 * <p>The argument {@code "date"} seeds the initial calendar selection.
 */
public class DatePickerDialogFragment extends DialogFragment {
    /** Set externally before the dialog opens; used as the picker's
     *  content description. */
    public static String contentDescription;

    /** The DatePicker widget, read by the OK-button handler. */
    public DatePicker datePicker;

    /** Build the dialog and seed it with the {@code "date"} argument
     *  if present. */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // A missing "date" entry gives null, which keeps the fixed year, month and day defaults
        // below.
        Date selectedDate = (Date) mArguments.getSerializable("date");
        int year = 2019;
        int month = 1;
        int day = 1;

        if (selectedDate != null) {
            // Calendar.getInstance() uses the default time zone, so the picker shows the local
            // calendar date of the stored instant.
            Calendar cal = Calendar.getInstance();
            cal.setTime(selectedDate);
            year = cal.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, as DatePicker.init expects, so a stored date in March
            // yields 2 and is passed on unchanged.
            month = cal.get(Calendar.MONTH);
            day = cal.get(Calendar.DAY_OF_MONTH);
        }
        View v = LayoutInflater.from(h()).inflate(R.layout.date_dialog, null);
        datePicker = (DatePicker) v.findViewById(R.id.dialog_date_picker);
        // With a null change listener, moving the picker reports nothing; the date is read only
        // when OK is pressed.
        datePicker.init(year, month, day, null);
        datePicker.setContentDescription(contentDescription);
        AlertDialog.Builder builder = new AlertDialog.Builder(h());
        builder.setView(v);
        builder.setPositiveButton(android.R.string.ok, new DateSelectListener(this));
        return builder.create();
    }
}
