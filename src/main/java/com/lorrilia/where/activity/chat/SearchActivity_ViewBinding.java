/*
 * Wires SearchActivity to its layout: five fields come from view ids, including the refresh layout
 * and the search box, and three views take input. A row click on the chat list passes its position
 * to OnOptionItemClick. The back and search views both call onViewClicked with the clicked view,
 * which separates them by id. The two button views have no fields and are held only so unbind can
 * detach them.
 */
package com.lorrilia.where.activity.chat;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrilia.where.R;
import com.lorrilia.where.widget.ShowView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds SearchActivity's views by id and routes its clicks, looking them up in the window's decor
 * view or in a given view. unbind() clears the fields and removes the listeners.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View chatLvView;

  private View backIvView;

  private View searchTvView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The lookup root is the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time when an id is missing or the view is another
    // class, so the layout must keep these ids and types.
    target.mShowLl = Utils.findRequiredViewAsType(source, R.id.m_show_ll, "field 'mShowLl'", ShowView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.m_search_et, "field 'mSearchEt'", EditText.class);
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.m_chat_lv, "field 'mChatLv' and method 'OnOptionItemClick'");
    target.mChatLv = Utils.castView(view, R.id.m_chat_lv, "field 'mChatLv'", ListView.class);
    chatLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.OnOptionItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backIvView = view;
    // Debouncing ignores a quick repeat tap, so a double tap on back does not run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_search_tv, "method 'onViewClicked'");
    searchTvView = view;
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
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind throws instead of clearing again.
    this.target = null;

    target.mShowLl = null;
    target.refreshLayout = null;
    target.mSearchEt = null;
    target.mRootLl = null;
    target.mChatLv = null;

    ((AdapterView<?>) chatLvView).setOnItemClickListener(null);
    chatLvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
