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
import com.personal.baseutils.widget.GridViewForScrollView;

/**
 * Binds FeedBackActivity's views by id and routes its clicks, looking them up in the window's decor
 * view or in a given view. unbind() clears the fields and removes the listeners.
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View commitTvView;

  private View backIvView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // The lookup root is the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
    target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mPicGv = Utils.findRequiredViewAsType(source, R.id.m_pic_gv, "field 'mPicGv'", GridViewForScrollView.class);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputEt = null;
    target.mRootCl = null;
    target.mTitleTv = null;
    target.mPicGv = null;
    target.mCommitTv = null;

    commitTvView.setOnClickListener(null);
    commitTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
