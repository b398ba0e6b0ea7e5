/*
 * Binds a SearchActiveActivity to its search box, root layout, result list, placeholder and
 * refresh layout. The constructor resolves each view by id into the activity's fields. It routes
 * result-row taps to OnItemClick with the row position, and routes taps on the back icon and
 * search label to onViewClicked through debounced listeners. The three views carrying listeners
 * are also kept here. unbind nulls the activity fields, then detaches and drops those listeners,
 * and throws if the binding was already cleared.
 */
package com.lorrilia.where.activity.home;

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

public class SearchActiveActivity_ViewBinding implements Unbinder {
  /**
   * The activity, or null once unbind has run. unbind uses this null to reject a repeated call.
   */
  private SearchActiveActivity target;

  /**
   * Kept so unbind can clear the list's item-click listener after the activity's mActiveLv field
   * has been nulled.
   */
  private View mActiveLvView;

  /**
   * The back and search views have no activity field, so these references are the only way to
   * reach them during unbind.
   */
  private View mBackView;

  private View mSearchView;

  @UiThread
  public SearchActiveActivity_ViewBinding(SearchActiveActivity target) {
    // Binds against the window's decor view, so every id must be present in the activity's current
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActiveActivity_ViewBinding(final SearchActiveActivity target, View source) {
    this.target = target;

    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.m_search_et, "field 'mSearchEt'", EditText.class);
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    View view;
    // A missing id throws with a message naming both the field and the method, so binding stops at
    // the first view that is absent.
    view = Utils.findRequiredView(source, R.id.m_active_lv, "field 'mActiveLv' and method 'OnItemClick'");
    target.mActiveLv = Utils.castView(view, R.id.m_active_lv, "field 'mActiveLv'", ListView.class);
    mActiveLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position p2 is passed. OnItemClick maps it through its own items list.
        target.OnItemClick(p2);
      }
    });
    target.mShowLl = Utils.findRequiredViewAsType(source, R.id.m_show_ll, "field 'mShowLl'", ShowView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    mBackView = view;
    // Back and search share onViewClicked, which branches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_search_tv, "method 'onViewClicked'");
    mSearchView = view;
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
    SearchActiveActivity target = this.target;
    // A second unbind fails because the cached views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEt = null;
    target.mRootLl = null;
    target.mActiveLv = null;
    target.mShowLl = null;
    target.refreshLayout = null;

    ((AdapterView<?>) mActiveLvView).setOnItemClickListener(null);
    mActiveLvView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
    mSearchView.setOnClickListener(null);
    mSearchView = null;
  }
}
