/*
 * Attaches FootPrintActivity's view fields to the views with matching ids and sends clicks on the
 * back icon and the right-hand text to onViewClicked. Each lookup throws if a required id is
 * missing. The two clicked views are kept in fields, so unbind can detach their listeners after
 * nulling every bound field.
 */
package com.lorrilia.where.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.lorrilia.where.R;

public class FootPrintActivity_ViewBinding implements Unbinder {
  private FootPrintActivity target;

  private View mBackIvView;

  private View mRightTvView;

  @UiThread
  public FootPrintActivity_ViewBinding(FootPrintActivity target) {
    // With no root given, lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FootPrintActivity_ViewBinding(FootPrintActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener, and the quoted text names both, so
    // a missing id reports each use.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(view, R.id.m_back_iv, "field 'mBackIv'", ImageView.class);
    mBackIvView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
    // after the first click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'mRightTv' and method 'onViewClicked'");
    target.mRightTv = Utils.castView(view, R.id.m_right_tv, "field 'mRightTv'", TextView.class);
    mRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.m_time_tv, "field 'mTimeTv'", TextView.class);
    target.mMileageTv = Utils.findRequiredViewAsType(source, R.id.m_mileage_tv, "field 'mMileageTv'", TextView.class);
    target.mTipLl = Utils.findRequiredViewAsType(source, R.id.m_tip_ll, "field 'mTipLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FootPrintActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mTitleTv = null;
    target.mRightTv = null;
    target.mRootCl = null;
    target.map = null;
    target.mTimeTv = null;
    target.mMileageTv = null;
    target.mTipLl = null;

    // Listeners are removed so the detached views no longer call back into the activity.
    mBackIvView.setOnClickListener(null);
    mBackIvView = null;
    mRightTvView.setOnClickListener(null);
    mRightTvView = null;
  }
}
