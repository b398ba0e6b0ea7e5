/*
 * Binds ShowUpdateDialog's mTipTv by looking up the required TextView in the given root view, or
 * in the dialog's decor view for the one-argument constructor. unbind drops both the target
 * reference and the field.
 */
package com.lorrilia.where.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrilia.where.R;

public class ShowUpdateDialog_ViewBinding implements Unbinder {
  private ShowUpdateDialog target;

  @UiThread
  public ShowUpdateDialog_ViewBinding(ShowUpdateDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowUpdateDialog_ViewBinding(ShowUpdateDialog target, View source) {
    this.target = target;

    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowUpdateDialog target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipTv = null;
  }
}
