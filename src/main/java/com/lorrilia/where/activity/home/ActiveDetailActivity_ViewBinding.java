/*
 * Connects ActiveDetailActivity's annotated view fields to its layout by id, and sends clicks on
 * four views to its single onViewClicked. unbind undoes both. Each lookup throws an error naming
 * the field or method when its id is missing from the view tree. The four clickable views are kept
 * in fields so unbind can remove their listeners.
 */
package com.lorrilia.where.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lorrilia.where.R;
import com.lorrilia.where.widget.GradientView;

public class ActiveDetailActivity_ViewBinding implements Unbinder {
  private ActiveDetailActivity target;

  /**
   * Each of these four fields keeps one clickable view for unbind; the field names are used as
   * they stand.
   */
  private View view7f0800ca;

  private View view7f0800e9;

  private View view7f0800c2;

  private View view7f080165;

  @UiThread
  public ActiveDetailActivity_ViewBinding(ActiveDetailActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be in the
    // window, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActiveDetailActivity_ViewBinding(final ActiveDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mTip1Tv = Utils.findRequiredViewAsType(source, R.id.m_tip1_tv, "field 'mTip1Tv'", GradientView.class);
    target.mTip2Tv = Utils.findRequiredViewAsType(source, R.id.m_tip2_tv, "field 'mTip2Tv'", GradientView.class);
    target.mTip3Tv = Utils.findRequiredViewAsType(source, R.id.m_tip3_tv, "field 'mTip3Tv'", GradientView.class);
    target.mNumTv = Utils.findRequiredViewAsType(source, R.id.m_num_tv, "field 'mNumTv'", TextView.class);
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.m_head_iv, "field 'mHeadIv'", ImageView.class);
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.m_nickname_tv, "field 'mNicknameTv'", TextView.class);
    target.mSexIv = Utils.findRequiredViewAsType(source, R.id.m_sex_iv, "field 'mSexIv'", ImageView.class);
    target.mEvaStar = Utils.findRequiredViewAsType(source, R.id.m_eva_star, "field 'mEvaStar'", SimpleRatingBar.class);
    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.m_start_time_tv, "field 'mStartTimeTv'", TextView.class);
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.m_end_time_tv, "field 'mEndTimeTv'", TextView.class);
    target.mAddrTv = Utils.findRequiredViewAsType(source, R.id.m_addr_tv, "field 'mAddrTv'", TextView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    // mCommitTv is both a bound field and a click target, so it is found as a plain View, kept for
    // unbind, then cast to GradientView for the field.
    view = Utils.findRequiredView(source, R.id.m_commit_tv, "field 'mCommitTv' and method 'onViewClicked'");
    target.mCommitTv = Utils.castView(view, R.id.m_commit_tv, "field 'mCommitTv'", GradientView.class);
    view7f0800e9 = view;
    // Every listener forwards to the same onViewClicked, which tells the views apart by id; the
    // debouncing listener collapses rapid repeated taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    view7f0800ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_share_tv, "method 'onViewClicked'");
    view7f080165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_addr_ll, "method 'onViewClicked'");
    view7f0800c2 = view;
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
    ActiveDetailActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released with the activity; any later use of one of
    // them from the activity throws a NullPointerException.
    target.mTitleTv = null;
    target.mRootCl = null;
    target.banner = null;
    target.mNameTv = null;
    target.mTip1Tv = null;
    target.mTip2Tv = null;
    target.mTip3Tv = null;
    target.mNumTv = null;
    target.mHeadIv = null;
    target.mNicknameTv = null;
    target.mSexIv = null;
    target.mEvaStar = null;
    target.mStartTimeTv = null;
    target.mEndTimeTv = null;
    target.mAddrTv = null;
    target.mTipTv = null;
    target.mCommitTv = null;

    // The listeners hold a reference to the activity, so they are removed from the kept views, and
    // then the views themselves are dropped.
    view7f0800e9.setOnClickListener(null);
    view7f0800e9 = null;
    view7f0800ca.setOnClickListener(null);
    view7f0800ca = null;
    view7f080165.setOnClickListener(null);
    view7f080165 = null;
    view7f0800c2.setOnClickListener(null);
    view7f0800c2 = null;
  }
}
