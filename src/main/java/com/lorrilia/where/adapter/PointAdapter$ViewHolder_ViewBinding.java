/*
 * Wires the six child views of a point-list row into a PointAdapter.ViewHolder and clears them
 * again. The constructor looks up each view by id in the inflated row and casts it to the field's
 * type. unbind drops the holder and nulls every field. It works once per binding: it clears target
 * first, so a second call finds null and throws.
 */
package com.lorrilia.where.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lorrilia.where.R;
import com.lorrilia.where.widget.GradientView;

public class PointAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PointAdapter.ViewHolder target;

  @UiThread
  public PointAdapter$ViewHolder_ViewBinding(PointAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row layout lacks the id or holds a
    // view of another class, so the layout and the holder fields must change together.
    target.mPicIv = Utils.findRequiredViewAsType(source, R.id.m_pic_iv, "field 'mPicIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mPointTv = Utils.findRequiredViewAsType(source, R.id.m_point_tv, "field 'mPointTv'", TextView.class);
    target.mEvaStar = Utils.findRequiredViewAsType(source, R.id.m_eva_star, "field 'mEvaStar'", SimpleRatingBar.class);
    target.mTip1Tv = Utils.findRequiredViewAsType(source, R.id.m_tip1_tv, "field 'mTip1Tv'", GradientView.class);
    target.mTip2Tv = Utils.findRequiredViewAsType(source, R.id.m_tip2_tv, "field 'mTip2Tv'", GradientView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicIv = null;
    target.mNameTv = null;
    target.mPointTv = null;
    target.mEvaStar = null;
    target.mTip1Tv = null;
    target.mTip2Tv = null;
  }
}
