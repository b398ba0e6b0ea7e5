// Stands in for PickerView 3.x TimePickerView (com.contrarywind:Android-PickerView), not served: a dialog with the platform date and time pickers.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, false, false, false};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hours, minutes, seconds can be chosen. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder builder;
    private Calendar date = Calendar.getInstance();

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    /** The date shown first; null keeps the current time. */
    public void setDate(Calendar date) {
        if (date != null) {
            this.date = date;
        }
    }

    /** Shows the pickers; "确定" calls back with the chosen time, fields not chosen keep setDate's value (seconds 0). */
    public void show() {
        final boolean[] type = builder.type;
        Context context = builder.context;
        final LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        datePicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), null);
        // Setting any of year, month or day shows the whole platform date picker here, and hours
        // or minutes the whole time picker, whereas the library shows one wheel for each field set
        // in type.
        if (type[0] || type[1] || type[2]) {
            content.addView(datePicker);
        }
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(date.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(date.get(Calendar.MINUTE));
        if (type[3] || type[4]) {
            content.addView(timePicker);
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);
        new AlertDialog.Builder(context)
                .setView(scrollView)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = (Calendar) date.clone();
                        chosen.set(Calendar.YEAR, type[0] ? datePicker.getYear() : date.get(Calendar.YEAR));
                        chosen.set(Calendar.MONTH, type[1] ? datePicker.getMonth() : date.get(Calendar.MONTH));
                        chosen.set(Calendar.DAY_OF_MONTH, type[2] ? datePicker.getDayOfMonth() : date.get(Calendar.DAY_OF_MONTH));
                        chosen.set(Calendar.HOUR_OF_DAY, type[3] ? timePicker.getCurrentHour() : date.get(Calendar.HOUR_OF_DAY));
                        chosen.set(Calendar.MINUTE, type[4] ? timePicker.getCurrentMinute() : date.get(Calendar.MINUTE));
                        // This stub never offers seconds: with type[5] set they keep setDate's
                        // value, and otherwise they are 0, whereas the library shows a seconds
                        // wheel for type[5].
                        chosen.set(Calendar.SECOND, type[5] ? date.get(Calendar.SECOND) : 0);
                        chosen.set(Calendar.MILLISECOND, 0);
                        builder.listener.onTimeSelect(chosen.getTime(), content);
                    }
                })
                .show();
    }
}
