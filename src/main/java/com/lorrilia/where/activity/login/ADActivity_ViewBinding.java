/*
 * Binds ADActivity's countdown label, root layout and ad image to its fields. Clicks on the label
 * and the image go through debouncing listeners to onViewClicked. unbind nulls those fields,
 * detaches both listeners and throws if it is called again.
 */
package com.lorrilia.where.activity.login;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrilia.where.R;

public class ADActivity_ViewBinding implements Unbinder {
  private ADActivity target;

  private View timeTvView;

  private View adIvView;

  @UiThread
  public ADActivity_ViewBinding(ADActivity target) {
    // Searches the decor view, so the layout must already be set; a missing required id throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ADActivity_ViewBinding(final ADActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.m_time_tv, "field 'mTimeTv' and method 'onViewClicked'");
    target.mTimeTv = Utils.castView(view, R.id.m_time_tv, "field 'mTimeTv'", TextView.class);
    timeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRootFl = Utils.findRequiredViewAsType(source, R.id.m_root_fl, "field 'mRootFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.m_ad_iv, "field 'mAdIv' and method 'onViewClicked'");
    target.mAdIv = Utils.castView(view, R.id.m_ad_iv, "field 'mAdIv'", ImageView.class);
    adIvView = view;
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
    ADActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeTv = null;
    target.mRootFl = null;
    target.mAdIv = null;

    // The two clickable views are kept only so their listeners can be removed here.
    timeTvView.setOnClickListener(null);
    timeTvView = null;
    adIvView.setOnClickListener(null);
    adIvView = null;
  }
}
