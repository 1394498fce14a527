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
        GregorianCalendar cal = new GregorianCalendar(df.datePicker.getYear(), df.datePicker.getMonth(), df.datePicker.getDayOfMonth());
        Date selectedDate = cal.getTime();

        if (df.p() != null) {
            final Intent i = new Intent();
            i.putExtra("com.drarerio.powerofattorney.date", selectedDate);
            df.p().r(df.mTargetRequestCode, Activity.RESULT_OK, i);

        }
    }
}
