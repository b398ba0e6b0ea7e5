/*
 * Binds the picture, frame and close views of a ChoosePicAdapter tile to its ViewHolder, and
 * clears them once on unbind. A null target marks the bindings as released.
 */
package com.lorrilia.where.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrilia.where.R;

public class ChoosePicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChoosePicAdapter.ViewHolder target;

  @UiThread
  public ChoosePicAdapter$ViewHolder_ViewBinding(ChoosePicAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id throws with the quoted field name in the error, so adapter_choose_pic must
    // contain all three ids.
    target.mPicIv = Utils.findRequiredViewAsType(source, R.id.m_pic_iv, "field 'mPicIv'", ImageView.class);
    target.mPicFl = Utils.findRequiredViewAsType(source, R.id.m_pic_fl, "field 'mPicFl'", FrameLayout.class);
    target.mCloseIv = Utils.findRequiredViewAsType(source, R.id.m_close_iv, "field 'mCloseIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePicAdapter.ViewHolder target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicIv = null;
    target.mPicFl = null;
    target.mCloseIv = null;
  }
}
