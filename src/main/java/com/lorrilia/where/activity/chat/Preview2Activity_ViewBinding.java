/*
 * ButterKnife binder for Preview2Activity. The constructor finds each annotated view in the source
 * view, casts it and stores it in the activity's field. It also connects the two clickable views
 * to onViewClicked. unbind undoes all of this. The one-argument constructor searches the window's
 * decor view, so it has to run after the layout has been set. A second call to unbind throws.
 */
package com.lorrilia.where.activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrilia.where.R;

public class Preview2Activity_ViewBinding implements Unbinder {
  private Preview2Activity target;

  /**
   * Keeps the back-arrow view so unbind can still detach its click listener after the activity's
   * field has been cleared.
   */
  private View view7f0800ca;

  private View view7f080047;

  @UiThread
  public Preview2Activity_ViewBinding(Preview2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Preview2Activity_ViewBinding(Preview2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and the description string names the
    // field and the method in that error.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(view, R.id.m_back_iv, "field 'mBackIv'", ImageView.class);
    view7f0800ca = view;
    // Sends the click to the activity's single handler, which tells the two views apart by their
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.banner, "field 'banner' and method 'onViewClicked'");
    target.banner = Utils.castView(view, R.id.banner, "field 'banner'", ImageView.class);
    view7f080047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Preview2Activity target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of clearing the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mTitleTv = null;
    target.mRootCl = null;
    target.banner = null;

    view7f0800ca.setOnClickListener(null);
    view7f0800ca = null;
    view7f080047.setOnClickListener(null);
    view7f080047 = null;
  }
}
