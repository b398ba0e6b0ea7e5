/*
 * Shows a small dialog with a delete option and a cancel option. The constructor applies the
 * DialogTheme style. onCreate sets the layout, lets ButterKnife route both clicks to onViewClicked
 * and sizes the window. Delete reports choice 0 to the listener and closes the dialog, while
 * cancel only closes it.
 */
package com.lorrilia.where.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.R;
import com.lorrilia.where.interfaces.OnChooseListener;

public class AlbumDialog extends Dialog {
    Context context;
    OnChooseListener chooseListener;

    public void setChooseListener(OnChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    public AlbumDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_album);
        ButterKnife.bind(this);
        // The width is the screen width less 80dp, which leaves margins at the sides. On a
        // 1080-pixel screen where dip2px returns 240, the dialog is 840 pixels wide.
        getWindow().setLayout(Utils.getScreenW(context) - Utils.dip2px(context, 80.0F), WindowManager.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.m_del_tv, R.id.m_cancle_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_del_tv:
                // chooseListener must be set before the delete option is tapped, because it is
                // called here without a null check.
                chooseListener.onChoose(0, false);
                dismiss();
                break;
            case R.id.m_cancle_tv:
                dismiss();
                break;
        }
    }
}
