/*
 * Connects a PointActivity to its layout: the constructor finds each annotated view by id, casts
 * it and stores it in the activity's field, and attaches listeners that forward list item clicks
 * to OnOptionItemClick and back-icon clicks to onViewClicked. unbind reverses this by clearing the
 * fields and detaching both listeners.
 */
package com.lorrilia.where.activity.mine;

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

public class PointActivity_ViewBinding implements Unbinder {
  private PointActivity target;

  /**
   * Kept so unbind can remove the listeners from these two views.
   */
  private View view7f08014b;

  private View view7f0800ca;

  @UiThread
  public PointActivity_ViewBinding(PointActivity target) {
    // Without a source view, views are looked up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointActivity_ViewBinding(final PointActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mPartLine = Utils.findRequiredView(source, R.id.part_line, "field 'mPartLine'");
    target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
    // One lookup serves both the field and the item-click listener; findRequiredView fails if the
    // id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.m_point_lv, "field 'mPointLv' and method 'OnOptionItemClick'");
    target.mPointLv = Utils.castView(view, R.id.m_point_lv, "field 'mPointLv'", ListView.class);
    view7f08014b = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the clicked position is passed on.
        target.OnOptionItemClick(p2);
      }
    });
    target.mShowLl = Utils.findRequiredViewAsType(source, R.id.m_show_ll, "field 'mShowLl'", ShowView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    view7f0800ca = view;
    // The debouncing listener drops clicks that come too soon after the previous one.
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
    PointActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mPartLine = null;
    target.mRootCl = null;
    target.mPointLv = null;
    target.mShowLl = null;
    target.refreshLayout = null;

    ((AdapterView<?>) view7f08014b).setOnItemClickListener(null);
    view7f08014b = null;
    view7f0800ca.setOnClickListener(null);
    view7f0800ca = null;
  }
}
