/*
 * Butter Knife binding for JoinFriendActivity: the constructor finds each required view under the
 * given root, assigns it to the activity's fields, and connects the commit and back views to
 * onViewClicked. It keeps references to those two views so that unbind can remove their listeners
 * and clear the fields.
 */
package com.lorrilia.where.activity.chat;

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

public class JoinFriendActivity_ViewBinding implements Unbinder {
  private JoinFriendActivity target;

  private View commitTvView;

  private View backIvView;

  @UiThread
  public JoinFriendActivity_ViewBinding(JoinFriendActivity target) {
    // With no explicit root, views are searched in the activity window's decor view, so the layout
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinFriendActivity_ViewBinding(final JoinFriendActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
    target.mNoteTv = Utils.findRequiredViewAsType(source, R.id.m_note_tv, "field 'mNoteTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.m_commit_tv, "field 'mCommitTv' and method 'onViewClicked'");
    target.mCommitTv = Utils.castView(view, R.id.m_commit_tv, "field 'mCommitTv'", GradientView.class);
    commitTvView = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, which keeps a
    // fast double tap on commit from sending two requests.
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
    JoinFriendActivity target = this.target;
    // A second call to unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRootCl = null;
    target.mNoteTv = null;
    target.mCommitTv = null;

    commitTvView.setOnClickListener(null);
    commitTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
