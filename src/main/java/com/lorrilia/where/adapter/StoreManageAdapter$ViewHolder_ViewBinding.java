/*
 * Generated ButterKnife binding for a row holder. The constructor finds four required child views
 * of the row by id: the picture, the name, the choice icon and the root layout. It casts each to
 * its declared widget type and stores it on the holder. unbind nulls the same four fields and
 * drops its own target, so it must run at most once after construction.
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

public class StoreManageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StoreManageAdapter.ViewHolder target;

  @UiThread
  public StoreManageAdapter$ViewHolder_ViewBinding(StoreManageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing from the
    // row layout or the view has another type.
    target.mPicTv = Utils.findRequiredViewAsType(source, R.id.m_pic_tv, "field 'mPicTv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mChoiceIv = Utils.findRequiredViewAsType(source, R.id.m_choice_iv, "field 'mChoiceIv'", ImageView.class);
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreManageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicTv = null;
    target.mNameTv = null;
    target.mChoiceIv = null;
    target.mRootLl = null;
  }
}
