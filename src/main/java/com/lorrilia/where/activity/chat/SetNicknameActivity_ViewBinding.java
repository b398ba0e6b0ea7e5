/*
 * Connects the views of a SetNicknameActivity layout to the activity's fields and sends taps on
 * the back button to its onViewClicked, following ButterKnife's Unbinder contract. The
 * one-argument constructor searches the activity's window decor view, and the two-argument one
 * accepts any root view. Each lookup throws if the id is absent or the view has the wrong type.
 * unbind may run only once; afterwards the fields are null and the back button has no listener.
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

public class SetNicknameActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private SetNicknameActivity target;

    /**
     * Kept only so unbind can detach the back button's click listener.
     */
    private View view7f0800ca;

    @UiThread
    public SetNicknameActivity_ViewBinding(SetNicknameActivity target) {
        // The decor view is the window's root, so ids anywhere in the content layout are found,
        // but the layout must already be set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetNicknameActivity_ViewBinding(final SetNicknameActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        // Kept as a plain View because no cast is requested for this field.
        target.partLine = Utils.findRequiredView(source, R.id.part_line, "field 'partLine'");
        target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
        target.mGroupLv = Utils.findRequiredViewAsType(source, R.id.m_group_lv, "field 'mGroupLv'", ListView.class);
        target.mShowLl = Utils.findRequiredViewAsType(source, R.id.m_show_ll, "field 'mShowLl'", ShowView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        view7f0800ca = view;
        // The debouncing listener drops rapid repeat taps, so the activity handles one back action
        // per burst of clicks.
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
        SetNicknameActivity target = this.target;
        // A second unbind call fails here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.partLine = null;
        target.mRootCl = null;
        target.mGroupLv = null;
        target.mShowLl = null;
        target.refreshLayout = null;

        // Removing the listener drops the anonymous class's reference to target, so the button no
        // longer keeps the activity reachable.
        view7f0800ca.setOnClickListener(null);
        view7f0800ca = null;
    }
}
