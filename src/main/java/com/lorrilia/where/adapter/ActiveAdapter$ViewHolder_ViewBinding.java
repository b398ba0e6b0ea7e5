/*
 * Connects each field of an `ActiveAdapter.ViewHolder` to a child view of one inflated row. The
 * constructor looks up each child by id inside `source`, casts it to the field's type and stores
 * it on the holder. `unbind` later sets those same fields back to null. The two calls are meant to
 * run in that order, and `unbind` may run only once.
 */
package com.lorrilia.where.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrilia.where.R;
import com.lorrilia.where.widget.GradientView;

public class ActiveAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until `unbind`; null means the bindings have already been cleared.
   */
  private ActiveAdapter.ViewHolder target;

  @UiThread
  public ActiveAdapter$ViewHolder_ViewBinding(ActiveAdapter.ViewHolder target, View source) {
    this.target = target;

    // `findRequiredViewAsType` fails when the id is missing from `source` or has another view
    // type. The quoted field name is used only in that error message, so a layout without one of
    // these ids fails when the row is created.
    target.mPicIv = Utils.findRequiredViewAsType(source, R.id.m_pic_iv, "field 'mPicIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.m_status_tv, "field 'mStatusTv'", TextView.class);
    target.mStatusIv = Utils.findRequiredViewAsType(source, R.id.m_status_iv, "field 'mStatusIv'", ImageView.class);
    target.mNumTv = Utils.findRequiredViewAsType(source, R.id.m_num_tv, "field 'mNumTv'", TextView.class);
    target.mTip1Tv = Utils.findRequiredViewAsType(source, R.id.m_tip1_tv, "field 'mTip1Tv'", GradientView.class);
    target.mTip2Tv = Utils.findRequiredViewAsType(source, R.id.m_tip2_tv, "field 'mTip2Tv'", GradientView.class);
    target.mTip3Tv = Utils.findRequiredViewAsType(source, R.id.m_tip3_tv, "field 'mTip3Tv'", GradientView.class);
    target.mLeftTv = Utils.findRequiredViewAsType(source, R.id.m_left_tv, "field 'mLeftTv'", GradientView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.m_right_tv, "field 'mRightTv'", GradientView.class);
    target.mBottomLl = Utils.findRequiredViewAsType(source, R.id.m_bottom_ll, "field 'mBottomLl'", LinearLayout.class);
    target.mBottomRl = Utils.findRequiredViewAsType(source, R.id.m_bottom_rl, "field 'mBottomRl'", RelativeLayout.class);
    target.mDeleteTv = Utils.findRequiredViewAsType(source, R.id.m_delete_tv, "field 'mDeleteTv'", GradientView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActiveAdapter.ViewHolder target = this.target;
    // The holder is read into a local and the field is nulled first, so a second `unbind` always
    // throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicIv = null;
    target.mNameTv = null;
    target.mStatusTv = null;
    target.mStatusIv = null;
    target.mNumTv = null;
    target.mTip1Tv = null;
    target.mTip2Tv = null;
    target.mTip3Tv = null;
    target.mLeftTv = null;
    target.mRightTv = null;
    target.mBottomLl = null;
    target.mBottomRl = null;
    target.mDeleteTv = null;
  }
}
