/*
 * Connects ActiveListActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and attaches the list-item and back-button listeners; unbind
 * reverses all of it. The one-argument constructor binds against the activity window's decor view.
 * unbind may run only once, because target is cleared on the first call and a second call throws
 * IllegalStateException.
 */
package com.lorrilia.where.activity.home;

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

public class ActiveListActivity_ViewBinding implements Unbinder {
  private ActiveListActivity target;

  /**
   * These are kept only so unbind can detach the listeners set on these views.
   */
  private View activeLvView;
  private View backIvView;

  @UiThread
  public ActiveListActivity_ViewBinding(ActiveListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActiveListActivity_ViewBinding(final ActiveListActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.m_active_lv, "field 'mActiveLv' and method 'OnItemClick'");
    target.mActiveLv = Utils.castView(view, R.id.m_active_lv, "field 'mActiveLv'", ListView.class);
    activeLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the clicked position (p2) is forwarded. The parent, the row view and the row id are
        // dropped.
        target.OnItemClick(p2);
      }
    });
    target.mShowLl = Utils.findRequiredViewAsType(source, R.id.m_show_ll, "field 'mShowLl'", ShowView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backIvView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a burst of
    // taps calls onViewClicked once.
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
    ActiveListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind hits the exception above instead
    // of running twice.
    this.target = null;

    target.mTitleTv = null;
    target.mRootCl = null;
    target.mActiveLv = null;
    target.mShowLl = null;
    target.refreshLayout = null;

    ((AdapterView<?>) activeLvView).setOnItemClickListener(null);
    activeLvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
