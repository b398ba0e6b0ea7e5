/*
 * Binds the twelve child views of a store row into a StoreAdapter.ViewHolder and clears them
 * again. The constructor looks each one up by id in the row and checks its class, so the row
 * layout must contain every id with a matching view type. unbind nulls all twelve fields and
 * throws when called a second time.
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

public class StoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StoreAdapter.ViewHolder target;

  @UiThread
  public StoreAdapter$ViewHolder_ViewBinding(StoreAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mPicIv = Utils.findRequiredViewAsType(source, R.id.m_pic_iv, "field 'mPicIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mPointTv = Utils.findRequiredViewAsType(source, R.id.m_point_tv, "field 'mPointTv'", TextView.class);
    target.mEvaStar = Utils.findRequiredViewAsType(source, R.id.m_eva_star, "field 'mEvaStar'", SimpleRatingBar.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.m_type_tv, "field 'mTypeTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.m_price_tv, "field 'mPriceTv'", TextView.class);
    target.mJuliTv = Utils.findRequiredViewAsType(source, R.id.m_juli_tv, "field 'mJuliTv'", TextView.class);
    // The five tag fields are GradientView, so their ids must point to that class in the layout; a
    // plain TextView under one of these ids makes the lookup throw.
    target.mTip1Tv = Utils.findRequiredViewAsType(source, R.id.m_tip1_tv, "field 'mTip1Tv'", GradientView.class);
    target.mTip2Tv = Utils.findRequiredViewAsType(source, R.id.m_tip2_tv, "field 'mTip2Tv'", GradientView.class);
    target.mTip3Tv = Utils.findRequiredViewAsType(source, R.id.m_tip3_tv, "field 'mTip3Tv'", GradientView.class);
    target.mTip4Tv = Utils.findRequiredViewAsType(source, R.id.m_tip4_tv, "field 'mTip4Tv'", GradientView.class);
    target.mTip5Tv = Utils.findRequiredViewAsType(source, R.id.m_tip5_tv, "field 'mTip5Tv'", GradientView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a later unbind sees null and throws, instead of
    // clearing the holder twice.
    this.target = null;

    target.mPicIv = null;
    target.mNameTv = null;
    target.mPointTv = null;
    target.mEvaStar = null;
    target.mTypeTv = null;
    target.mPriceTv = null;
    target.mJuliTv = null;
    target.mTip1Tv = null;
    target.mTip2Tv = null;
    target.mTip3Tv = null;
    target.mTip4Tv = null;
    target.mTip5Tv = null;
  }
}
