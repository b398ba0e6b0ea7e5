/*
 * Wires the settings screen to SetActivity. Each constructor looks up nine views into the
 * activity's fields and attaches click listeners to seven views. Every listener calls the
 * activity's single onViewClicked(View) with the tapped view, so that method must tell the rows
 * apart by id. The seven View fields of this class keep the clicked views so unbind() can detach
 * exactly the listeners it set. unbind() must follow binding and may run only once.
 */
package com.lorrilia.where.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrilia.where.R;

/**
 * Binds SetActivity's views by id and routes its clicks, looking them up in the window's decor view
 * or in a given view. unbind() clears the fields and removes the listeners.
 */
public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); the null check there is what rejects a second unbind.
   */
  private SetActivity target;

  /**
   * Kept only so unbind() can remove this view's listener; the same holds for the other six View
   * fields below.
   */
  private View clearLlView;

  private View feedbackLlView;

  private View usLlView;

  private View versionLlView;

  private View xieyiLlView;

  private View backIvView;

  private View outloginTvView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // The lookup root is the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id, or a view of the wrong class, throws
   * IllegalStateException with the quoted description, so source must contain all nine ids. The
   * listeners capture the final target parameter rather than the field, which is why unbind() has
   * to remove them to cut their link to the activity.
   */
  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    // The view is looked up once, then both cast into the field and used as the click source, so
    // the field and the listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.m_clear_ll, "field 'mClearLl' and method 'onViewClicked'");
    target.mClearLl = Utils.castView(view, R.id.m_clear_ll, "field 'mClearLl'", LinearLayout.class);
    clearLlView = view;
    // DebouncingOnClickListener lets one click through and ignores clicks on any debounced view
    // until the re-enable it posts has run, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mClearTv = Utils.findRequiredViewAsType(source, R.id.m_clear_tv, "field 'mClearTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_feedback_ll, "field 'mFeedbackLl' and method 'onViewClicked'");
    target.mFeedbackLl = Utils.castView(view, R.id.m_feedback_ll, "field 'mFeedbackLl'", LinearLayout.class);
    feedbackLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_us_ll, "field 'mUsLl' and method 'onViewClicked'");
    target.mUsLl = Utils.castView(view, R.id.m_us_ll, "field 'mUsLl'", LinearLayout.class);
    usLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_version_ll, "field 'mVersionLl' and method 'onViewClicked'");
    target.mVersionLl = Utils.castView(view, R.id.m_version_ll, "field 'mVersionLl'", LinearLayout.class);
    versionLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.m_version_tv, "field 'mVersionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_xieyi_ll, "field 'mXieyiLl' and method 'onViewClicked'");
    target.mXieyiLl = Utils.castView(view, R.id.m_xieyi_ll, "field 'mXieyiLl'", LinearLayout.class);
    xieyiLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon and the logout text get listeners but no activity field, so SetActivity
    // reaches them only through the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_outlogin_tv, "method 'onViewClicked'");
    outloginTvView = view;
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
    // The field is read into a local before it is cleared, so the nulling below still has the
    // activity to work on.
    SetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields means the activity no longer holds these views after
    // unbinding.
    target.mRootCl = null;
    target.mTitleTv = null;
    target.mClearLl = null;
    target.mClearTv = null;
    target.mFeedbackLl = null;
    target.mUsLl = null;
    target.mVersionLl = null;
    target.mVersionTv = null;
    target.mXieyiLl = null;

    // Setting each listener to null drops the anonymous listener, and with it the captured
    // activity, from the view.
    clearLlView.setOnClickListener(null);
    clearLlView = null;
    feedbackLlView.setOnClickListener(null);
    feedbackLlView = null;
    usLlView.setOnClickListener(null);
    usLlView = null;
    versionLlView.setOnClickListener(null);
    versionLlView = null;
    xieyiLlView.setOnClickListener(null);
    xieyiLlView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    outloginTvView.setOnClickListener(null);
    outloginTvView = null;
  }
}
