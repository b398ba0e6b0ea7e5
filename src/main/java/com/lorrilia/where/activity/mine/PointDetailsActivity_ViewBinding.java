/*
 * Wires the views of a PointDetailsActivity screen into that activity's fields and sends clicks on
 * the back image to its onViewClicked method. The one-argument constructor uses the window's decor
 * view as the search root and hands off to the two-argument one, which looks up each view by id
 * and fails if one is missing or of the wrong type. unbind undoes this by nulling the bound fields
 * and detaching the click listener, and it may run only once.
 */
package com.lorrilia.where.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrilia.where.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PointDetailsActivity_ViewBinding implements Unbinder {
  private PointDetailsActivity target;

  /**
   * Kept here so unbind can still remove the click listener after the target's mBackIv field has
   * been cleared.
   */
  private View backIvView;

  @UiThread
  public PointDetailsActivity_ViewBinding(PointDetailsActivity target) {
    // Searches the whole window, so the activity's layout must already be set before this binding
    // is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointDetailsActivity_ViewBinding(final PointDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.m_back_iv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(view, R.id.m_back_iv, "field 'mBackIv'", ImageView.class);
    backIvView = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another one, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.partLine = Utils.findRequiredView(source, R.id.part_line, "field 'partLine'");
    target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
    target.mTotalPointTv = Utils.findRequiredViewAsType(source, R.id.m_total_point_tv, "field 'mTotalPointTv'", TextView.class);
    target.mDeductPointTv = Utils.findRequiredViewAsType(source, R.id.m_deduct_point_tv, "field 'mDeductPointTv'", TextView.class);
    target.mUsablePointTv = Utils.findRequiredViewAsType(source, R.id.m_usable_point_tv, "field 'mUsablePointTv'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator7, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointDetailsActivity target = this.target;
    // The first call sets target to null, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mTitleTv = null;
    target.partLine = null;
    target.mRootCl = null;
    target.mTotalPointTv = null;
    target.mDeductPointTv = null;
    target.mUsablePointTv = null;
    target.magicIndicator = null;
    target.mViewPager = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
