/*
 * Connects GroupCentreActivity's view fields and click handlers to views found under a root view,
 * and undoes this in unbind. The constructor looks up each id as a required view, stores it in the
 * matching target field, and for clickable views installs a listener that forwards to
 * onViewClicked or OnOptionItemClick. It also keeps its own reference to every view that has a
 * listener, so unbind can detach those listeners after clearing the target's fields. unbind may
 * run only once.
 */
package com.lorrilia.where.activity.chat;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.personal.baseutils.widget.GridViewForScrollView;
import com.lorrilia.where.R;

public class GroupCentreActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private GroupCentreActivity target;

    /**
     * Views with listeners are kept here as well as in the target. The back button has no target
     * field, and the target's fields are nulled before the listeners are removed.
     */
    private View mMemberGvView;
    private View mShowTvView;
    private View mQrcodeLlView;
    private View mGroupLlView;
    private View mDismissTvView;
    private View mSetNicknameTvView;
    private View mReportTvView;
    private View mBackIvView;

    @UiThread
    public GroupCentreActivity_ViewBinding(GroupCentreActivity target) {
        // Binds against the window's decor view, so the activity's content view must be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupCentreActivity_ViewBinding(final GroupCentreActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing; the description string names the field
        // or method in that error.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.partLine = Utils.findRequiredView(source, R.id.part_line, "field 'partLine'");
        target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
        target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.m_head_iv, "field 'mHeadIv'", ImageView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
        target.mLevelStar = Utils.findRequiredViewAsType(source, R.id.m_level_star, "field 'mLevelStar'", SimpleRatingBar.class);
        view = Utils.findRequiredView(source, R.id.m_member_gv, "field 'mMemberGv' and method 'OnOptionItemClick'");
        target.mMemberGv = Utils.castView(view, R.id.m_member_gv, "field 'mMemberGv'", GridViewForScrollView.class);
        mMemberGvView = view;
        ((AdapterView<?>)view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.OnOptionItemClick(p2);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_show_tv, "field 'mShowTv' and method 'onViewClicked'");
        target.mShowTv = Utils.castView(view, R.id.m_show_tv, "field 'mShowTv'", TextView.class);
        mShowTvView = view;
        // Clicks arrive through ButterKnife's debouncing listener, which ignores a rapid repeat
        // before it reaches onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_qrcode_ll, "field 'mQrcodeLl' and method 'onViewClicked'");
        target.mQrcodeLl = Utils.castView(view, R.id.m_qrcode_ll, "field 'mQrcodeLl'", RelativeLayout.class);
        mQrcodeLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_group_ll, "field 'mGroupLl' and method 'onViewClicked'");
        target.mGroupLl = Utils.castView(view, R.id.m_group_ll, "field 'mGroupLl'", RelativeLayout.class);
        mGroupLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The group-name text is bound only as a field and gets no listener.
        target.mGroupNameTv = Utils.findRequiredViewAsType(source, R.id.m_group_name_tv, "field 'mGroupNameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.m_dismiss_tv, "field 'mDismissTv' and method 'onViewClicked'");
        target.mDismissTv = Utils.castView(view, R.id.m_dismiss_tv, "field 'mDismissTv'", TextView.class);
        mDismissTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_set_nickname_tv, "field 'mSetNicknameTv' and method 'onViewClicked'");
        target.mSetNicknameTv = Utils.castView(view, R.id.m_set_nickname_tv, "field 'mSetNicknameTv'", TextView.class);
        mSetNicknameTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_report_tv, "field 'mReportTv' and method 'onViewClicked'");
        target.mReportTv = Utils.castView(view, R.id.m_report_tv, "field 'mReportTv'", TextView.class);
        mReportTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back button is looked up only for its click handler and is not stored in any
        // activity field.
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        mBackIvView = view;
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
        GroupCentreActivity target = this.target;
        // A second unbind call fails fast instead of detaching listeners from views that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the target's fields lets callbacks that run later, such as the null check in
        // requestChange, see that the views are gone.
        target.mTitleTv = null;
        target.partLine = null;
        target.mRootCl = null;
        target.mHeadIv = null;
        target.mNameTv = null;
        target.mLevelStar = null;
        target.mMemberGv = null;
        target.mShowTv = null;
        target.mQrcodeLl = null;
        target.mGroupLl = null;
        target.mGroupNameTv = null;
        target.mDismissTv = null;
        target.mSetNicknameTv = null;
        target.mReportTv = null;

        ((AdapterView<?>)mMemberGvView).setOnItemClickListener(null);
        mMemberGvView = null;
        mShowTvView.setOnClickListener(null);
        mShowTvView = null;
        mQrcodeLlView.setOnClickListener(null);
        mQrcodeLlView = null;
        mGroupLlView.setOnClickListener(null);
        mGroupLlView = null;
        mDismissTvView.setOnClickListener(null);
        mDismissTvView = null;
        mSetNicknameTvView.setOnClickListener(null);
        mSetNicknameTvView = null;
        mReportTvView.setOnClickListener(null);
        mReportTvView = null;
        mBackIvView.setOnClickListener(null);
        mBackIvView = null;
    }
}
