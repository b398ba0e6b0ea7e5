/*
 * Binds the four views of an evaluation row to the fields of EvaActiveAdapter.ViewHolder and
 * clears them again. The constructor looks each view up by id in the row's root view, and unbind
 * sets every field back to null and forgets the holder, so each binding can be undone once.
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

public class EvaActiveAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EvaActiveAdapter.ViewHolder target;

  @UiThread
  public EvaActiveAdapter$ViewHolder_ViewBinding(EvaActiveAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the layout lacks the id or the view has another
    // type, so the row layout must contain all four ids.
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.m_head_iv, "field 'mHeadIv'", ImageView.class);
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.m_nickname_tv, "field 'mNicknameTv'", TextView.class);
    target.mSignTv = Utils.findRequiredViewAsType(source, R.id.m_sign_tv, "field 'mSignTv'", TextView.class);
    target.mEvaStar = Utils.findRequiredViewAsType(source, R.id.m_eva_star, "field 'mEvaStar'", SimpleRatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaActiveAdapter.ViewHolder target = this.target;
    // A second call throws instead of doing nothing, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadIv = null;
    target.mNicknameTv = null;
    target.mSignTv = null;
    target.mEvaStar = null;
  }
}
