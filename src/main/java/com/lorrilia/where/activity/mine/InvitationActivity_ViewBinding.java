/*
 * Attaches InvitationActivity's seven view fields to the views with matching ids and sends
 * back-icon clicks to onViewClicked. The back icon has no field of its own, so only its view is
 * kept, in mBackIvView, for unbind to detach its listener. Lookups throw when an id is missing,
 * and unbind throws if it is called a second time.
 */
package com.lorrilia.where.activity.mine;

import android.view.View;
import android.widget.ImageView;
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

public class InvitationActivity_ViewBinding implements Unbinder {
  private InvitationActivity target;

  private View mBackIvView;

  @UiThread
  public InvitationActivity_ViewBinding(InvitationActivity target) {
    // With no root given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationActivity_ViewBinding(InvitationActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRightIv = Utils.findRequiredViewAsType(source, R.id.m_right_iv, "field 'mRightIv'", ImageView.class);
    target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mInviteLl = Utils.findRequiredViewAsType(source, R.id.m_invite_ll, "field 'mInviteLl'", ListView.class);
    target.mShowLl = Utils.findRequiredViewAsType(source, R.id.m_show_ll, "field 'mShowLl'", ShowView.class);
    // partLine is declared as a plain View, so it is assigned without a cast.
    target.partLine = Utils.findRequiredView(source, R.id.part_line, "field 'partLine'");
    // The lookup message names only the method, since no field is bound to this id.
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
    InvitationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRightIv = null;
    target.mRootCl = null;
    target.refreshLayout = null;
    target.mInviteLl = null;
    target.mShowLl = null;
    target.partLine = null;

    // Removing the listener stops the back view from calling into the activity after unbinding.
    mBackIvView.setOnClickListener(null);
    mBackIvView = null;
  }
}
