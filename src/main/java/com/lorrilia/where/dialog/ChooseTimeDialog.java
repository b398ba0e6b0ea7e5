/*
 * Shows a date picker as a PopupWindow that fills the screen. The constructor inflates the layout,
 * finds the three wheels and wires cancel and confirm. The wheels are filled only when
 * showAtLocation builds a DateWheels from the current range and issetdata. DateWheels owns the
 * string arrays behind the wheels and rebuilds the day list whenever the year or month wheel
 * changes, so the chosen day always indexes a list of the right length. Confirm reads the three
 * strings from DateWheels, hands them to the listener and then dismisses.
 */
package com.lorrilia.where.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.personal.baseutils.widget.wheelview.OnWheelChangedListener;
import com.personal.baseutils.widget.wheelview.WheelView;
import com.personal.baseutils.widget.wheelview.adapter.AbstractWheelTextAdapter1;
import com.lorrilia.where.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Full-screen popup with year, month and day wheels over a translucent backdrop. The years run
 * from setRange years ago to this year; with setIssetdata(true) the wheels start at today,
 * otherwise at the first day. Confirm reports the day as "yyyy", "MM", "dd" and "00" for the time.
 */
public class ChooseTimeDialog extends PopupWindow {
    Context context;
    WheelView mYearWv, mMonthWv, mDayWv;
    DateWheels dateWheels;
    /**
     * The default of 100 gives 101 years, from 100 years ago through this year.
     */
    int range = 100;
    /**
     * False by default, so each wheel opens at index 0: the oldest year, month "01" and day "01".
     */
    boolean issetdata;
    OnBirthListener onBirthListener;

    public ChooseTimeDialog(Context context) {
        super(context);
        this.context = context;
        View view = View.inflate(context, R.layout.dialog_choose_time, null);
        mYearWv = view.findViewById(R.id.m_year_wv);
        mMonthWv = view.findViewById(R.id.m_month_wv);
        mDayWv = view.findViewById(R.id.m_day_wv);
        view.findViewById(R.id.m_cancle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.m_sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBirthListener != null) {
                    // dateWheels is assigned in showAtLocation. The three "00" strings fill the
                    // listener's hour, minute and seconds slots.
                    onBirthListener.onClick(dateWheels.getYear(), dateWheels.getMonth(), dateWheels.getDay(), "00", "00", "00");
                }
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Black with alpha 0xb0, about 69% opaque, drawn behind the wheels.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    /**
     * Number of years back from this year, e.g. "50".
     */
    public void setRange(String range) {
        // Text that is not a decimal integer makes parseInt throw NumberFormatException. The value
        // must be 0 or more, since years gets range + 1 entries.
        this.range = Integer.parseInt(range);
    }

    public void setIssetdata(boolean issetdata) {
        this.issetdata = issetdata;
    }

    public void setBirthdayListener(OnBirthListener onBirthListener) {
        this.onBirthListener = onBirthListener;
    }

    /**
     * The wheels are filled here, so the setters above apply to the next show.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // A new DateWheels is built on each show, so the wheels reopen at today or at the first
        // entries rather than at the last choice.
        dateWheels = new DateWheels(context, mYearWv, mMonthWv, mDayWv, range, issetdata);
        super.showAtLocation(parent, gravity, x, y);
    }

    public interface OnBirthListener {
        void onClick(String year, String month, String day, String hour, String minute, String seconds);
    }

    /**
     * Year, month and day wheels that keep the day wheel as long as the chosen month. Also used by
     * TimeDialog.
     */
    static class DateWheels {
        Context context;
        WheelView yearWv, monthWv, dayWv;
        String[] years, months, days;

        /**
         * Order matters here: years and months are filled before dayCount runs, because dayCount
         * reads the current items of the year and month wheels.
         */
        DateWheels(Context context, WheelView yearWv, WheelView monthWv, final WheelView dayWv, int range, boolean today) {
            this.context = context;
            this.yearWv = yearWv;
            this.monthWv = monthWv;
            this.dayWv = dayWv;
            Calendar now = Calendar.getInstance();
            // With range 100 the first year is this year minus 100, and there are 101 entries,
            // each padded to four digits.
            years = numbers(now.get(Calendar.YEAR) - range, range + 1, "%04d");
            months = numbers(1, 12, "%02d");
            // Index range is the last entry, which is this year.
            fill(yearWv, years, today ? range : 0);
            // Calendar.MONTH is zero-based, so it is already the index into months, where index 0
            // holds "01".
            fill(monthWv, months, today ? now.get(Calendar.MONTH) : 0);
            days = numbers(1, dayCount(), "%02d");
            // DAY_OF_MONTH is one-based, hence the minus 1: the 15th is index 14.
            fill(dayWv, days, today ? now.get(Calendar.DAY_OF_MONTH) - 1 : 0);
            OnWheelChangedListener monthChanged = new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    // A day past the new month's end moves to its last day.
                    int count = dayCount();
                    days = numbers(1, count, "%02d");
                    // Example: day "31" (index 30) with the month moved to one of 30 days gives
                    // count 30 and index min(30, 29) = 29, which is "30".
                    fill(dayWv, days, Math.min(dayWv.getCurrentItem(), count - 1));
                }
            };
            // One listener serves both wheels, since a change of year can alter February's length.
            yearWv.addChangingListener(monthChanged);
            monthWv.addChangingListener(monthChanged);
        }

        String getYear() {
            return years[yearWv.getCurrentItem()];
        }

        String getMonth() {
            return months[monthWv.getCurrentItem()];
        }

        String getDay() {
            return days[dayWv.getCurrentItem()];
        }

        /**
         * clear() resets every field first, so only the year, the month index and day 1 are set.
         * getActualMaximum then returns 28 to 31, for example 29 for February of a leap year.
         */
        private int dayCount() {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(Integer.parseInt(getYear()), monthWv.getCurrentItem(), 1);
            return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        private void fill(WheelView wheel, String[] items, int current) {
            wheel.setVisibleItems(5);
            wheel.setViewAdapter(new TextAdapter(context, items, current));
            wheel.setCurrentItem(current);
        }

        /**
         * Locale.US keeps ASCII digits whatever the device locale. Example: numbers(1, 12, "%02d")
         * gives "01" through "12".
         */
        private static String[] numbers(int first, int count, String format) {
            String[] items = new String[count];
            for (int i = 0; i < count; i++) {
                items[i] = String.format(Locale.US, format, first + i);
            }
            return items;
        }
    }

    /**
     * Wheel rows from a text array. Also used by ChooseCityDialog.
     */
    static class TextAdapter extends AbstractWheelTextAdapter1 {
        String[] items;

        TextAdapter(Context context, String[] items, int currentItem) {
            super(context, R.layout.item_birth_year, 0, currentItem, 20, 14);
            this.items = items;
            // Each row's text goes into the view with id tempValue inside item_birth_year.
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public int getItemsCount() {
            // The wheel shows as many rows as the array holds, so replacing days also changes the
            // row count.
            return items.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items[index];
        }
    }
}
