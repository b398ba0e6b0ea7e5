/*
 * Generated ButterKnife binding that, on construction, finds the R.id.title TextView inside the
 * header's inflated view and stores it in the holder's title field. unbind clears that field
 * again, so the two calls happen once each and in that order.
 */
package com.lorrilia.where.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrilia.where.R;

public class StoreManageAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private StoreManageAdapter.HeaderViewHolder target;

  @UiThread
  public StoreManageAdapter$HeaderViewHolder_ViewBinding(StoreManageAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreManageAdapter.HeaderViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
