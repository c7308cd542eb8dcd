// Stand-in for the date picker dialog (net.simonvt.datepicker.DatePickDialog): a title, a date picker
// (starting at time, or today for -1) and ok/cancel; ok hands on year, month (0-11), day and the time of
// that day's start.
package net.simonvt.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickDialog extends AlertDialog {

    public interface IgetDate {
        void getDate(int year, int month, int day, long time);
    }

    public DatePickDialog(Context context, long time, final IgetDate callback, String title, String ok, String cancel) {
        super(context);
        Calendar calendar = Calendar.getInstance();
        if (time != -1) calendar.setTimeInMillis(time);
        final DatePicker picker = new DatePicker(context);
        picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        setTitle(title);
        setView(picker);
        setButton(BUTTON_POSITIVE, ok, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                picker.clearFocus();
                Calendar chosen = Calendar.getInstance();
                chosen.clear();
                chosen.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                callback.getDate(picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), chosen.getTimeInMillis());
            }
        });
        setButton(BUTTON_NEGATIVE, cancel, (OnClickListener) null);
    }
}
