/*
 * Wires the store search screen to SearchStoreActivity. The constructors fill five activity fields
 * and send row taps on the store list to OnItemClick with the row position. Taps on the back icon
 * and the search text go to onViewClicked(View). storeLvView, backIvView and searchTvView keep the
 * three listened views so unbind() can clear exactly those listeners.
 */
package com.lorrilia.where.activity.store;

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
 * Binds SearchStoreActivity's views by id and routes its clicks, looking them up in the window's
 * decor view or in a given view. unbind() clears the fields and removes the listeners.
 */
public class SearchStoreActivity_ViewBinding implements Unbinder {
  private SearchStoreActivity target;

  private View storeLvView;

  private View backIvView;

  private View searchTvView;

  @UiThread
  public SearchStoreActivity_ViewBinding(SearchStoreActivity target) {
    // The lookup root is the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException naming the quoted field or method when the
   * id is missing or the view is not of the requested class, so source must hold all seven ids.
   */
  @UiThread
  public SearchStoreActivity_ViewBinding(final SearchStoreActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.m_search_et, "field 'mSearchEt'", EditText.class);
    target.mShowLl = Utils.findRequiredViewAsType(source, R.id.m_show_ll, "field 'mShowLl'", ShowView.class);
    // The list gets an item listener rather than a click listener, so it is cast to AdapterView
    // here and again in unbind().
    view = Utils.findRequiredView(source, R.id.m_store_lv, "field 'mStoreLv' and method 'OnItemClick'");
    target.mStoreLv = Utils.castView(view, R.id.m_store_lv, "field 'mStoreLv'", ListView.class);
    storeLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      // Only the position p2 is passed on; the row view and the row id are dropped, so OnItemClick
      // must look the row up in its own data by index.
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.OnItemClick(p2);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Back and search have no fields and share onViewClicked, which must branch on the view's id.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backIvView = view;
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
    // Copying target to a local before nulling the field lets the clears below run, while a
    // repeated call is caught by the null check.
    SearchStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mSearchEt = null;
    target.mShowLl = null;
    target.mStoreLv = null;
    target.refreshLayout = null;

    ((AdapterView<?>) storeLvView).setOnItemClickListener(null);
    storeLvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
