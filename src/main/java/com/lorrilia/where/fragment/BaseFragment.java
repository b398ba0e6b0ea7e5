/*
 * Subclasses supply a layout id and may override initView. onCreateView inflates the layout, binds
 * ButterKnife fields to it and calls initView, in that order, so initView can use the bound views.
 * One loading dialog is created on first need and then reused.
 */
package com.lorrilia.where.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.lorrilia.where.R;

/**
 * Base of the tab and page fragments: inflates setLayoutId(), binds the views, then calls
 * initView(). showLoading and hideLoading show and close one loading dialog.
 */
public abstract class BaseFragment extends Fragment {

    private Dialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(setLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    protected abstract int setLayoutId();

    protected void initView() {
    }

    public void showLoading() {
        // With no activity there is no context for the dialog, so nothing is shown.
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(getActivity(), R.style.DialogTheme);
            loadingDialog.setContentView(R.layout.dialog_loading);
            // Touches outside the dialog do not close it.
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // Repeated calls while the dialog is showing do nothing.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
