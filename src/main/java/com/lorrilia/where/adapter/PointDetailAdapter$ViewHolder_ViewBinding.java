/*
 * Binds the content, time and point text views of a point-detail row into a
 * PointDetailAdapter.ViewHolder and clears them on unbind. A lookup throws, naming the field, when
 * the layout lacks an id. unbind throws on a second call because target is already null by then.
 */
package com.lorrilia.where.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrilia.where.R;

public class PointDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PointDetailAdapter.ViewHolder target;

  @UiThread
  public PointDetailAdapter$ViewHolder_ViewBinding(PointDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.m_content_tv, "field 'mContentTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.m_time_tv, "field 'mTimeTv'", TextView.class);
    target.mPointTv = Utils.findRequiredViewAsType(source, R.id.m_point_tv, "field 'mPointTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentTv = null;
    target.mTimeTv = null;
    target.mPointTv = null;
  }
}
