/*
 * Wires AddFriendActivity to its layout in the constructor and undoes it in unbind. Three views
 * take input. A row click on the function list passes only the row position to OnOptionItemClick.
 * The back and search views both call onViewClicked with the clicked view, so that method must
 * tell them apart by id. Each listening view is kept in a private field only so unbind can remove
 * its listener.
 */
package com.lorrilia.where.activity.chat;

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

/**
 * Binds AddFriendActivity's views by id and routes its clicks, looking them up in the window's
 * decor view or in a given view. unbind() clears the fields and removes the listeners.
 */
public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  private View functionLvView;

  private View backIvView;

  private View searchLlView;

  @UiThread
  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    // The lookup root is the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendActivity_ViewBinding(final AddFriendActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
    // findRequiredView fails at bind time when the id is missing from the layout, and castView
    // fails when the view is not a ListView.
    view = Utils.findRequiredView(source, R.id.m_function_lv, "field 'mFunctionLv' and method 'OnOptionItemClick'");
    target.mFunctionLv = Utils.castView(view, R.id.m_function_lv, "field 'mFunctionLv'", ListView.class);
    functionLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.OnOptionItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backIvView = view;
    // DebouncingOnClickListener ignores a quick repeat click, so one double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_search_ll, "method 'onViewClicked'");
    searchLlView = view;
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
    AddFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws instead of clearing twice.
    this.target = null;

    target.mTitleTv = null;
    target.mRootCl = null;
    target.mFunctionLv = null;

    ((AdapterView<?>) functionLvView).setOnItemClickListener(null);
    functionLvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    searchLlView.setOnClickListener(null);
    searchLlView = null;
  }
}
