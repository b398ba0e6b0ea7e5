package com.lorrilia.where.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrilia.where.R;
import com.lorrilia.where.widget.GradientView;

/**
 * Binds ChangeDataActivity's views by id and routes its clicks, looking them up in the window's
 * decor view or in a given view. unbind() clears the fields and removes the listeners.
 */
public class ChangeDataActivity_ViewBinding implements Unbinder {
  private ChangeDataActivity target;

  private View sexTvView;

  private View birthdayTvView;

  private View addrTvView;

  private View commitTvView;

  private View backIvView;

  private View headLlView;

  @UiThread
  public ChangeDataActivity_ViewBinding(ChangeDataActivity target) {
    // The lookup root is the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeDataActivity_ViewBinding(final ChangeDataActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.m_head_iv, "field 'mHeadIv'", ImageView.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.m_name_et, "field 'mNameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.m_sex_tv, "field 'mSexTv' and method 'onViewClicked'");
    target.mSexTv = Utils.castView(view, R.id.m_sex_tv, "field 'mSexTv'", TextView.class);
    sexTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.m_phone_et, "field 'mPhoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.m_birthday_tv, "field 'mBirthdayTv' and method 'onViewClicked'");
    target.mBirthdayTv = Utils.castView(view, R.id.m_birthday_tv, "field 'mBirthdayTv'", TextView.class);
    birthdayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_addr_tv, "field 'mAddrTv' and method 'onViewClicked'");
    target.mAddrTv = Utils.castView(view, R.id.m_addr_tv, "field 'mAddrTv'", TextView.class);
    addrTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_commit_tv, "field 'mCommitTv' and method 'onViewClicked'");
    target.mCommitTv = Utils.castView(view, R.id.m_commit_tv, "field 'mCommitTv'", GradientView.class);
    commitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_head_ll, "method 'onViewClicked'");
    headLlView = view;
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
    ChangeDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRootCl = null;
    target.mHeadIv = null;
    target.mNameEt = null;
    target.mSexTv = null;
    target.mPhoneEt = null;
    target.mBirthdayTv = null;
    target.mAddrTv = null;
    target.mCommitTv = null;

    sexTvView.setOnClickListener(null);
    sexTvView = null;
    birthdayTvView.setOnClickListener(null);
    birthdayTvView = null;
    addrTvView.setOnClickListener(null);
    addrTvView = null;
    commitTvView.setOnClickListener(null);
    commitTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    headLlView.setOnClickListener(null);
    headLlView = null;
  }
}
