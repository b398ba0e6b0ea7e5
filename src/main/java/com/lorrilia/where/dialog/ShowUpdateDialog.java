/*
 * Shows an update prompt built in onCreate. The layout is set, ButterKnife fills mTipTv, the
 * window is sized, and the tip and both buttons are wired from the fields the setters wrote.
 * Cancel only dismisses; confirm dismisses, then calls the listener with the clicked view.
 */
package com.lorrilia.where.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.R;

/**
 * Tells of a new version, with cancel and confirm. setTip and setOnSureListener take effect only if
 * called before show(). Confirm closes the dialog, then runs the listener.
 */
public class ShowUpdateDialog extends Dialog {
    /**
     * Null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    Context context;
    String tip;
    View.OnClickListener onSureListener;

    public ShowUpdateDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setOnSureListener(View.OnClickListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_update);
        // Must follow setContentView, since the views are looked up in the layout set there.
        ButterKnife.bind(this);
        // The width is the screen width less 80dp, and the height wraps the content.
        getWindow().setLayout(Utils.getScreenW(context) - Utils.dip2px(context, 80), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A null tip leaves the text empty.
        mTipTv.setText(tip);
        findViewById(R.id.m_cancle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.m_sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSureListener != null) {
                    onSureListener.onClick(v);
                }
            }
        });
    }
}
