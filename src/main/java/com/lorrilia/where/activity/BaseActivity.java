/*
 * Gives every screen the same start-up order and one reusable loading dialog, created on the first
 * showLoading and kept for the screen's life.
 */
package com.lorrilia.where.activity;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.lorrilia.where.R;

/**
 * Base of the screens: shows setLayout(), binds the views, then calls initView(). showLoading and
 * hideLoading show and close one loading dialog per screen.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Dialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayout());
        // Binding after setContentView lets ButterKnife find the layout's views, and initView runs
        // next so it can use them.
        ButterKnife.bind(this);
        initView();
    }

    protected abstract int setLayout();

    protected abstract void initView();

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.DialogTheme);
            loadingDialog.setContentView(R.layout.dialog_loading);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // Skipping a finishing screen avoids showing a dialog over a closing window, and the
        // isShowing check keeps repeated calls from showing it again.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
