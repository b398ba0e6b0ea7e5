/*
 * Binds PointFragment's three view fields to views found by ID under a root view, and clears them
 * again in unbind. The constructor looks up each ID and casts the view to its field's type. unbind
 * nulls those fields and drops its own target, so any later unbind throws.
 */
package com.lorrilia.where.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrilia.where.R;
import com.lorrilia.where.widget.ShowView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PointFragment_ViewBinding implements Unbinder {
  /**
   * This stays set until unbind, and null marks the bindings as already cleared.
   */
  private PointFragment target;

  @UiThread
  public PointFragment_ViewBinding(PointFragment target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or has
    // the wrong type.
    target.mPointLv = Utils.findRequiredViewAsType(source, R.id.m_point_lv, "field 'mPointLv'", ListView.class);
    target.mShowLl = Utils.findRequiredViewAsType(source, R.id.m_show_ll, "field 'mShowLl'", ShowView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPointLv = null;
    target.mShowLl = null;
    target.refreshLayout = null;
  }
}
