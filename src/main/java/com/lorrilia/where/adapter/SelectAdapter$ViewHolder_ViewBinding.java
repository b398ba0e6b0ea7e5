/*
 * Binds the five child views of a selection row into a SelectAdapter.ViewHolder, each looked up by
 * id and cast to its field's type. unbind clears all five fields and throws if it is called a
 * second time.
 */
package com.lorrilia.where.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrilia.where.R;

public class SelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectAdapter.ViewHolder target;

  @UiThread
  public SelectAdapter$ViewHolder_ViewBinding(SelectAdapter.ViewHolder target, View source) {
    this.target = target;

    // The image field is found under the id m_pic_tv and must be an AppCompatImageView there. Any
    // other view class under that id makes the lookup throw.
    target.mPicIv = Utils.findRequiredViewAsType(source, R.id.m_pic_tv, "field 'mPicIv'", AppCompatImageView.class);
    target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.m_info_tv, "field 'mInfoTv'", TextView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.m_back_iv, "field 'mBackIv'", ImageView.class);
    target.mNoticeTv = Utils.findRequiredViewAsType(source, R.id.m_notice_tv, "field 'mNoticeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicIv = null;
    target.mInfoTv = null;
    target.mTipTv = null;
    target.mBackIv = null;
    target.mNoticeTv = null;
  }
}
