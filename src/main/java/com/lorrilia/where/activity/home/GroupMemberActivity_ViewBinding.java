/*
 * Wires GroupMemberActivity to its layout: four fields come from view ids, and two views take
 * input. A row click on the member list passes its position to OnOptionItemClick. The back view
 * calls onViewClicked with no argument, since it is the only view routed there. Both input views
 * are kept in private fields only for unbind.
 */
package com.lorrilia.where.activity.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrilia.where.R;
import com.lorrilia.where.widget.ShowView;

/**
 * Binds GroupMemberActivity's views by id and routes its clicks, looking them up in the window's
 * decor view or in a given view. unbind() clears the fields and removes the listeners.
 */
public class GroupMemberActivity_ViewBinding implements Unbinder {
  private GroupMemberActivity target;

  private View memberLvView;

  private View backIvView;

  @UiThread
  public GroupMemberActivity_ViewBinding(GroupMemberActivity target) {
    // The lookup root is the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMemberActivity_ViewBinding(final GroupMemberActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time when the id is absent or the view has another
    // class.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.m_member_lv, "field 'mMemberLv' and method 'OnOptionItemClick'");
    target.mMemberLv = Utils.castView(view, R.id.m_member_lv, "field 'mMemberLv'", ListView.class);
    memberLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.OnOptionItemClick(p2);
      }
    });
    target.mShowLl = Utils.findRequiredViewAsType(source, R.id.m_show_ll, "field 'mShowLl'", ShowView.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backIvView = view;
    // Debouncing ignores a quick repeat tap, so back is not handled twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw rather than run on a cleared binding.
    this.target = null;

    target.mTitleTv = null;
    target.mRootCl = null;
    target.mMemberLv = null;
    target.mShowLl = null;

    ((AdapterView<?>) memberLvView).setOnItemClickListener(null);
    memberLvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
