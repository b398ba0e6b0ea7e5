/*
 * Binds an EvaActivity's views from a root view into its fields and sends clicks on the confirm
 * and back views to its onViewClicked handler. Each lookup throws if the view is missing or has
 * the wrong type, so a layout without one of these ids fails at bind time rather than later.
 * Clicks pass through DebouncingOnClickListener, which drops repeated clicks that arrive before it
 * re-enables. unbind reverses the binding and may run only once per instance.
 */
package com.lorrilia.where.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.personal.baseutils.widget.ListViewForScrollView;
import com.lorrilia.where.R;
import com.lorrilia.where.widget.GradientView;

public class EvaActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; null here marks the binding as already
   * cleared.
   */
  private EvaActivity target;

  /**
   * Kept so unbind can detach its click listener, since the back view has no field on the
   * activity.
   */
  private View sureView;
  private View backView;

  @UiThread
  public EvaActivity_ViewBinding(EvaActivity target) {
    // With no source given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaActivity_ViewBinding(final EvaActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting this description, when the id
    // is absent or the view is not a TextView.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
    target.mPicIv = Utils.findRequiredViewAsType(source, R.id.m_pic_iv, "field 'mPicIv'", ImageView.class);
    target.mStatusIv = Utils.findRequiredViewAsType(source, R.id.m_status_iv, "field 'mStatusIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mTip1Tv = Utils.findRequiredViewAsType(source, R.id.m_tip1_tv, "field 'mTip1Tv'", GradientView.class);
    target.mTip2Tv = Utils.findRequiredViewAsType(source, R.id.m_tip2_tv, "field 'mTip2Tv'", GradientView.class);
    target.mTip3Tv = Utils.findRequiredViewAsType(source, R.id.m_tip3_tv, "field 'mTip3Tv'", GradientView.class);
    target.mJoinNumTv = Utils.findRequiredViewAsType(source, R.id.m_join_num_tv, "field 'mJoinNumTv'", TextView.class);
    target.mEvaLv = Utils.findRequiredViewAsType(source, R.id.m_eva_lv, "field 'mEvaLv'", ListViewForScrollView.class);
    View view;
    // The description names both the field and the method because this one view fills mSureTv and
    // receives clicks.
    view = Utils.findRequiredView(source, R.id.m_sure_tv, "field 'mSureTv' and method 'onViewClicked'");
    target.mSureTv = Utils.castView(view, R.id.m_sure_tv, "field 'mSureTv'", GradientView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view is only looked up to attach the click handler; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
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
    EvaActivity target = this.target;
    // A second unbind call on the same binding throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRootCl = null;
    target.mPicIv = null;
    target.mStatusIv = null;
    target.mNameTv = null;
    target.mTip1Tv = null;
    target.mTip2Tv = null;
    target.mTip3Tv = null;
    target.mJoinNumTv = null;
    target.mEvaLv = null;
    target.mSureTv = null;

    // Detaching the listeners drops the views' references to the activity through the anonymous
    // listeners.
    sureView.setOnClickListener(null);
    sureView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
