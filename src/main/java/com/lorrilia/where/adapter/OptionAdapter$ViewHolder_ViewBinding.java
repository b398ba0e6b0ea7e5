/*
 * Binds the picture, caption, badge text and badge container of an OptionAdapter cell to
 * ViewHolder's fields by id; unbind nulls all four and drops the holder, and throws if called
 * again.
 */
package com.lorrilia.where.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrilia.where.R;

public class OptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OptionAdapter.ViewHolder target;

  @UiThread
  public OptionAdapter$ViewHolder_ViewBinding(OptionAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the cell layout lacks the id or the view has
    // another type.
    target.mPicIv = Utils.findRequiredViewAsType(source, R.id.m_pic_iv, "field 'mPicIv'", ImageView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    target.mNoticeTv = Utils.findRequiredViewAsType(source, R.id.m_notice_tv, "field 'mNoticeTv'", TextView.class);
    target.mNoticeLl = Utils.findRequiredViewAsType(source, R.id.m_notice_ll, "field 'mNoticeLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionAdapter.ViewHolder target = this.target;
    // The null check on the saved target is what makes a second unbind fail instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicIv = null;
    target.mTipTv = null;
    target.mNoticeTv = null;
    target.mNoticeLl = null;
  }
}
