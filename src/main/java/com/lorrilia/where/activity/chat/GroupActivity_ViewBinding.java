/*
 * ButterKnife binding for GroupActivity: it looks up the required views, assigns them to fields,
 * sends list row taps to OnOptionItemClick, and sends debounced clicks on the create and back
 * views to onViewClicked. unbind removes each listener and nulls each field.
 */
package com.lorrilia.where.activity.chat;

import android.view.View;
import android.widget.AdapterView;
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

public class GroupActivity_ViewBinding implements Unbinder {
  private GroupActivity target;

  /**
   * Kept so unbind can remove the list's item click listener.
   */
  private View groupLvView;

  private View rightTvView;

  private View backIvView;

  @UiThread
  public GroupActivity_ViewBinding(GroupActivity target) {
    // Binds against the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupActivity_ViewBinding(final GroupActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or has the wrong type.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.m_group_lv, "field 'mGroupLv' and method 'OnOptionItemClick'");
    target.mGroupLv = Utils.castView(view, R.id.m_group_lv, "field 'mGroupLv'", ListView.class);
    groupLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position is passed on; the parent view, row view and id are dropped.
        target.OnOptionItemClick(p2);
      }
    });
    target.mShowLl = Utils.findRequiredViewAsType(source, R.id.m_show_ll, "field 'mShowLl'", ShowView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'mRightTv' and method 'onViewClicked'");
    target.mRightTv = Utils.castView(view, R.id.m_right_tv, "field 'mRightTv'", TextView.class);
    rightTvView = view;
    // Debounced, so a fast double tap on "创建群聊" opens the create screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backIvView = view;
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
    GroupActivity target = this.target;
    // A second unbind throws instead of clearing listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each view field so the activity no longer holds the views after unbind.
    target.mTitleTv = null;
    target.mRootCl = null;
    target.mGroupLv = null;
    target.mShowLl = null;
    target.refreshLayout = null;
    target.mRightTv = null;

    ((AdapterView<?>) groupLvView).setOnItemClickListener(null);
    // Each listener is removed before its reference is dropped, so none still calls target
    // afterwards.
    groupLvView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
