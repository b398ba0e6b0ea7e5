/*
 * Binds ApplyFriendActivity's annotated fields to views looked up by id under a source view, and
 * sends the back arrow's clicks to onViewClicked. unbind reverses this: it nulls each bound field,
 * removes the click listener and clears its own target, so a second unbind throws
 * IllegalStateException.
 */
package com.lorrilia.where.activity.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrilia.where.R;
import com.lorrilia.where.widget.ShowView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ApplyFriendActivity_ViewBinding implements Unbinder {
    private ApplyFriendActivity target;

    /**
     * Keeps the back-arrow view so unbind can detach its listener.
     */
    private View view7f0800ca;

    @UiThread
    public ApplyFriendActivity_ViewBinding(ApplyFriendActivity target) {
        // With only the activity given, views are looked up under the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyFriendActivity_ViewBinding(final ApplyFriendActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has another type, naming the
        // field in the message.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
        target.mChatLv = Utils.findRequiredViewAsType(source, R.id.m_chat_lv, "field 'mChatLv'", ListView.class);
        target.mShowLl = Utils.findRequiredViewAsType(source, R.id.m_show_ll, "field 'mShowLl'", ShowView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        view7f0800ca = view;
        // The debouncing listener drops clicks that arrive right after another one, so a quick
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyFriendActivity target = this.target;
        // Target is cleared before the fields, so any later call fails at this guard.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mRootCl = null;
        target.mChatLv = null;
        target.mShowLl = null;
        target.refreshLayout = null;
        target.line = null;

        view7f0800ca.setOnClickListener(null);
        view7f0800ca = null;
    }
}
