/*
 * Builds two DateWheels sets in onCreate, one on the start wheels and one on the end wheels, both
 * from the same range and both opening at today. Confirm turns each set into a string through
 * format and passes the pair to the listener before dismissing; cancel only dismisses. The two
 * sets keep separate day lists and listeners.
 */
package com.lorrilia.where.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.R;

/**
 * Picks a start day and an end day, each on year, month and day wheels that start at today. The
 * years run from setRange years ago to this year. Confirm reports both as "yyyy.MM.dd".
 */
public class TimeDialog extends Dialog {
    Context context;
    /**
     * The default of 100 gives each year wheel 101 entries, ending at this year.
     */
    int range = 100;
    ChooseTimeDialog.DateWheels startWheels, endWheels;
    OnChoiceTimeListener onChoiceTimeListener;

    public TimeDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    /**
     * Number of years back from this year, e.g. "80". Applies only if called before show().
     */
    public void setRange(String range) {
        // Text that is not a decimal integer makes parseInt throw NumberFormatException.
        this.range = Integer.parseInt(range);
    }

    public void setOnChoiceTimeListener(OnChoiceTimeListener onChoiceTimeListener) {
        this.onChoiceTimeListener = onChoiceTimeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time);
        // The width is the screen width less 40dp, and the height wraps the content.
        getWindow().setLayout(Utils.getScreenW(context) - Utils.dip2px(context, 40), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Passing true opens every wheel at today's year, month and day.
        startWheels = new ChooseTimeDialog.DateWheels(context, findViewById(R.id.m_start_year_wv),
                findViewById(R.id.m_start_month_wv), findViewById(R.id.m_start_day_wv), range, true);
        endWheels = new ChooseTimeDialog.DateWheels(context, findViewById(R.id.m_end_year_wv),
                findViewById(R.id.m_end_month_wv), findViewById(R.id.m_end_day_wv), range, true);
        findViewById(R.id.m_cancle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.m_sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChoiceTimeListener != null) {
                    // The listener runs before dismiss, so it reads the wheels while the dialog is
                    // still up.
                    onChoiceTimeListener.choice(format(startWheels), format(endWheels));
                }
                dismiss();
            }
        });
    }

    private static String format(ChooseTimeDialog.DateWheels wheels) {
        // Each part is already zero-padded by DateWheels, so a four-digit year gives ten
        // characters, dots included.
        return wheels.getYear() + "." + wheels.getMonth() + "." + wheels.getDay();
    }

    public interface OnChoiceTimeListener {
        void choice(String startTime, String endTime);
    }
}
