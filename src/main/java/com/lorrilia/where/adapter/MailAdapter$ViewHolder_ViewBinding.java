/*
 * Binds the portrait, name, choice mark and root layout of a MailAdapter row to ViewHolder's
 * fields by id; unbind clears all four and drops the holder, so one binding can be undone only
 * once.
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

public class MailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MailAdapter.ViewHolder target;

  @UiThread
  public MailAdapter$ViewHolder_ViewBinding(MailAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view is of another type.
    target.mPicTv = Utils.findRequiredViewAsType(source, R.id.m_pic_tv, "field 'mPicTv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mChoiceIv = Utils.findRequiredViewAsType(source, R.id.m_choice_iv, "field 'mChoiceIv'", ImageView.class);
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MailAdapter.ViewHolder target = this.target;
    // A repeated unbind throws here rather than touching a holder it no longer tracks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicTv = null;
    target.mNameTv = null;
    target.mChoiceIv = null;
    target.mRootLl = null;
  }
}
