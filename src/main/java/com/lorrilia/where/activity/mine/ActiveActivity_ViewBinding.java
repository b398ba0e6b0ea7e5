/*
 * Binds an ActiveActivity's views and click handlers to its layout and later releases them. The
 * constructor looks up each required view by id under the source view, stores it in the activity's
 * fields, and attaches listeners that forward to the activity's onViewClicked or OnItemClick.
 * unbind clears those fields and detaches every listener, and it can run only once per binding.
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

public class ActiveActivity_ViewBinding implements Unbinder {
  private ActiveActivity target;

  /**
   * Views that carry listeners are kept here so unbind can detach them after the activity's fields
   * are nulled.
   */
  private View joinTvView;

  private View sendTvView;

  private View activeLvView;

  /**
   * The back arrow has no field in the activity, so this reference is the only way unbind reaches
   * it to remove its listener.
   */
  private View backIvView;

  @UiThread
  public ActiveActivity_ViewBinding(ActiveActivity target) {
    // Uses the window's decor view as the source so ids anywhere in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActiveActivity_ViewBinding(final ActiveActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
    // A required lookup makes binding fail if the id is absent, and the quoted text names the
    // field and method that needed it.
    View view = Utils.findRequiredView(source, R.id.m_join_tv, "field 'mJoinTv' and method 'onViewClicked'");
    target.mJoinTv = Utils.castView(view, R.id.m_join_tv, "field 'mJoinTv'", TextView.class);
    joinTvView = view;
    // A debounced listener, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_send_tv, "field 'mSendTv' and method 'onViewClicked'");
    target.mSendTv = Utils.castView(view, R.id.m_send_tv, "field 'mSendTv'", TextView.class);
    sendTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_active_lv, "field 'mActiveLv' and method 'OnItemClick'");
    target.mActiveLv = Utils.castView(view, R.id.m_active_lv, "field 'mActiveLv'", ListView.class);
    activeLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position is forwarded; the clicked row view and row id are dropped.
        target.OnItemClick(p2);
      }
    });
    target.mShowLl = Utils.findRequiredViewAsType(source, R.id.m_show_ll, "field 'mShowLl'", ShowView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The back arrow is bound only for its click, with no field assigned.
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
    ActiveActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRootCl = null;
    target.mJoinTv = null;
    target.mSendTv = null;
    target.mActiveLv = null;
    target.mShowLl = null;
    target.refreshLayout = null;

    // Detaching the anonymous listeners, which capture target, stops views that outlive the
    // activity from still referencing it.
    joinTvView.setOnClickListener(null);
    joinTvView = null;
    sendTvView.setOnClickListener(null);
    sendTvView = null;
    ((AdapterView<?>) activeLvView).setOnItemClickListener(null);
    activeLvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
