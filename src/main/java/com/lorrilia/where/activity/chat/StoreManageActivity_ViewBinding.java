/*
 * Binds StoreManageActivity's views to its annotated fields and sends clicks on the back button
 * and the right icon to onViewClicked, following ButterKnife's Unbinder contract. The one-argument
 * constructor searches the activity's window decor view; the two-argument one accepts any root.
 * Every lookup is required, so a missing id or a wrong view type throws during construction.
 * unbind may run only once; it nulls every field and removes both click listeners.
 */
package com.lorrilia.where.activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrilia.where.R;
import com.lorrilia.where.widget.LetterIndexView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class StoreManageActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private StoreManageActivity target;

    /**
     * Holds the right icon so unbind can detach its listener.
     */
    private View view7f080154;
    /**
     * Holds the back button so unbind can detach its listener.
     */
    private View view7f0800ca;

    @UiThread
    public StoreManageActivity_ViewBinding(StoreManageActivity target) {
        // The decor view is the window's root, so the content layout must already be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreManageActivity_ViewBinding(final StoreManageActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        // One lookup serves both the field and the click listener; the description names both uses
        // so a failure message identifies them.
        view = Utils.findRequiredView(source, R.id.m_right_iv, "field 'mRightIv' and method 'onViewClicked'");
        // The cast fails with an exception if the view is not an ImageView.
        target.mRightIv = Utils.castView(view, R.id.m_right_iv, "field 'mRightIv'", ImageView.class);
        view7f080154 = view;
        // Clicks reach onViewClicked, which ignores this id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
        target.mMailLv = Utils.findRequiredViewAsType(source, R.id.m_mail_lv, "field 'mMailLv'", StickyListHeadersListView.class);
        target.letterIndexView = Utils.findRequiredViewAsType(source, R.id.letter_index, "field 'letterIndexView'", LetterIndexView.class);
        target.mLetterTv = Utils.findRequiredViewAsType(source, R.id.m_letter_tv, "field 'mLetterTv'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        view7f0800ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreManageActivity target = this.target;
        // A second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mRightIv = null;
        target.mRootCl = null;
        target.mMailLv = null;
        target.letterIndexView = null;
        target.mLetterTv = null;
        target.refreshLayout = null;

        // Removing both listeners drops their references to the activity.
        view7f080154.setOnClickListener(null);
        view7f080154 = null;
        view7f0800ca.setOnClickListener(null);
        view7f0800ca = null;
    }
}
