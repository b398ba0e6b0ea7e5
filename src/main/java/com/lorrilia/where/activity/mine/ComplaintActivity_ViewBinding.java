/*
 * Connects ComplaintActivity's annotated fields to views found under a root view, and sends the
 * list's item clicks and the commit and back buttons' clicks to the activity's handlers. Each view
 * it looks up must exist in the layout, so it can only run after the layout is set. unbind undoes
 * all of this by clearing the fields and listeners, and it may be called only once.
 */
package com.lorrilia.where.activity.mine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.personal.baseutils.widget.GridViewForScrollView;
import com.lorrilia.where.R;
import com.lorrilia.where.widget.GradientView;

public class ComplaintActivity_ViewBinding implements Unbinder {
  private ComplaintActivity target;

  /**
   * Each view7f08… field keeps a view that got a listener, so unbind can detach that listener.
   */
  private View view7f0800ea;

  private View view7f0800e9;

  private View view7f0800ca;

  @UiThread
  public ComplaintActivity_ViewBinding(ComplaintActivity target) {
    // Searches the window's decor view, which holds the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.m_complaint_lv, "field 'mComplaintLv' and method 'OnItemClick'");
    target.mComplaintLv = Utils.castView(view, R.id.m_complaint_lv, "field 'mComplaintLv'", ListView.class);
    view7f0800ea = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the clicked position is passed on to the activity.
        target.OnItemClick(p2);
      }
    });
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
    target.mPicGv = Utils.findRequiredViewAsType(source, R.id.m_pic_gv, "field 'mPicGv'", GridViewForScrollView.class);
    view = Utils.findRequiredView(source, R.id.m_commit_tv, "field 'mCommitTv' and method 'onViewClicked'");
    target.mCommitTv = Utils.castView(view, R.id.m_commit_tv, "field 'mCommitTv'", GradientView.class);
    view7f0800e9 = view;
    // The debouncing listener drops a click that comes right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button gets a listener but no field.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    view7f0800ca = view;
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
    ComplaintActivity target = this.target;
    // A second call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRootCl = null;
    target.mComplaintLv = null;
    target.mInputEt = null;
    target.mPicGv = null;
    target.mCommitTv = null;

    ((AdapterView<?>) view7f0800ea).setOnItemClickListener(null);
    view7f0800ea = null;
    view7f0800e9.setOnClickListener(null);
    view7f0800e9 = null;
    view7f0800ca.setOnClickListener(null);
    view7f0800ca = null;
  }
}
