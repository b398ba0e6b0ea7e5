/*
 * Binds StoreActivity's views under a root view into its fields, and sends clicks on the address
 * text, the confirm button and the back image to target.onViewClicked through debouncing
 * listeners. The constructor fills the target's fields and keeps the three clickable views. unbind
 * later nulls those fields and detaches the listeners. Each binding can be unbound once; a second
 * unbind throws.
 */
package com.lorrilia.where.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrilia.where.R;
import com.lorrilia.where.widget.GradientView;

public class StoreActivity_ViewBinding implements Unbinder {
  private StoreActivity target;

  /**
   * Held only so unbind can detach the listener; the same applies to the confirm and back views
   * below.
   */
  private View addrTvView;

  private View sureTvView;

  private View backIvView;

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreActivity_ViewBinding(final StoreActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
    target.mStoreNameEt = Utils.findRequiredViewAsType(source, R.id.m_store_name_et, "field 'mStoreNameEt'", EditText.class);
    target.mDutyNumEt = Utils.findRequiredViewAsType(source, R.id.m_duty_num_et, "field 'mDutyNumEt'", EditText.class);
    // Found once and used both as the field and as the click source, so the field and the listener
    // refer to the same view.
    View view = Utils.findRequiredView(source, R.id.m_addr_tv, "field 'mAddrTv' and method 'onViewClicked'");
    target.mAddrTv = Utils.castView(view, R.id.m_addr_tv, "field 'mAddrTv'", TextView.class);
    addrTvView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another, so rapid taps
    // reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.m_name_et, "field 'mNameEt'", EditText.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.m_phone_et, "field 'mPhoneEt'", EditText.class);
    target.mWechatEt = Utils.findRequiredViewAsType(source, R.id.m_wechat_et, "field 'mWechatEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.m_sure_tv, "field 'mSureTv' and method 'onViewClicked'");
    target.mSureTv = Utils.castView(view, R.id.m_sure_tv, "field 'mSureTv'", GradientView.class);
    sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back image is looked up only for its click; no field on the target holds it.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backIvView = view;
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
    StoreActivity target = this.target;
    // A second call fails here rather than reaching the already-nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRootCl = null;
    target.mStoreNameEt = null;
    target.mDutyNumEt = null;
    target.mAddrTv = null;
    target.mNameEt = null;
    target.mPhoneEt = null;
    target.mWechatEt = null;
    target.mSureTv = null;

    // Removing the listeners drops the anonymous classes' references to the target activity.
    addrTvView.setOnClickListener(null);
    addrTvView = null;
    sureTvView.setOnClickListener(null);
    sureTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
