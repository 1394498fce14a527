/*
 * Turns the picker's year, month and day into a Date and passes it as an Intent extra, with the
 * fragment's target request code and RESULT_OK, through df.p().r(...).
 */
package app.attorney;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.Date;
import java.util.GregorianCalendar;

/** OK-button handler of the date dialog: reports the chosen date to the target fragment. */
public final class DateSelectListener implements DialogInterface.OnClickListener {
    public final DatePickerDialogFragment picker;

    public DateSelectListener(DatePickerDialogFragment picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final DatePickerDialogFragment df = picker;
        // A GregorianCalendar built from date fields alone gives midnight in the default time
        // zone; the month stays zero-based, as the picker reports it.
        Date selectedDate = new GregorianCalendar(df.datePicker.getYear(), df.datePicker.getMonth(), df.datePicker.getDayOfMonth()).getTime();

        // When p() returns null the chosen date is dropped and nothing is sent.
        if (df.p() != null) {
            final Intent data = new Intent();
            data.putExtra("com.drarerio.powerofattorney.date", selectedDate);
            df.p().r(df.mTargetRequestCode, Activity.RESULT_OK, data);

        }
    }
}
