/*
 * Links a HomeFragment to the views under the fragment root given as source. Each id is found
 * once: some views become typed fields, some only take clicks, and some are both. Clicks from the
 * location text, the up and down icons, search, more and send go to target.onViewClicked through
 * debouncing listeners. List item taps go to target.OnItemClick with the position. unbind nulls
 * every field, detaches every listener and clears target, so a second unbind throws.
 */
package com.lorrilia.where.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.lorrilia.where.R;
import com.lorrilia.where.widget.VerticalDrawerLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds HomeFragment's views by id under the fragment's root view and routes its clicks. unbind()
 * undoes it.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Each saved view below is kept only so unbind can detach its listener.
   */
  private View locationTvView;

  private View upIvView;

  private View activeLvView;

  private View searchLlView;

  private View moreTvView;

  private View sendTvView;

  private View downIvView;

  /**
   * There is no one-argument form: source is the fragment's root view, as BaseFragment binds with
   * the inflated view.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. castView checks that the view is a
    // TextView and throws, naming the field, if it is not.
    view = Utils.findRequiredView(source, R.id.m_location_tv, "field 'mLocationTv' and method 'onViewClicked'");
    target.mLocationTv = Utils.castView(view, R.id.m_location_tv, "field 'mLocationTv'", TextView.class);
    locationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound only as fields get no listener and no saved view.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mHotRv = Utils.findRequiredViewAsType(source, R.id.m_hot_rv, "field 'mHotRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.m_up_iv, "field 'mUpIv' and method 'onViewClicked'");
    target.mUpIv = Utils.castView(view, R.id.m_up_iv, "field 'mUpIv'", ImageView.class);
    upIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list is bound for item taps rather than plain clicks.
    view = Utils.findRequiredView(source, R.id.m_active_lv, "field 'mActiveLv' and method 'OnItemClick'");
    target.mActiveLv = Utils.castView(view, R.id.m_active_lv, "field 'mActiveLv'", ListView.class);
    activeLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position p2 reaches OnItemClick; the row view and id are dropped.
        target.OnItemClick(p2);
      }
    });
    // The drawer, the map and the refresh layout are typed fields with no listener.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", VerticalDrawerLayout.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Search, more, send and down take clicks only and set no field.
    view = Utils.findRequiredView(source, R.id.m_search_ll, "method 'onViewClicked'");
    searchLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_more_tv, "method 'onViewClicked'");
    moreTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_send_tv, "method 'onViewClicked'");
    sendTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_down_iv, "method 'onViewClicked'");
    downIvView = view;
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
    HomeFragment target = this.target;
    // A second unbind throws here, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of the old root.
    target.mLocationTv = null;
    target.mRootLl = null;
    target.mHotRv = null;
    target.mUpIv = null;
    target.mActiveLv = null;
    target.drawerLayout = null;
    target.map = null;
    target.refreshLayout = null;

    // Removing each listener drops the anonymous class that holds the fragment. The list is cast
    // back to AdapterView to clear its item listener rather than a click listener.
    locationTvView.setOnClickListener(null);
    locationTvView = null;
    upIvView.setOnClickListener(null);
    upIvView = null;
    ((AdapterView<?>) activeLvView).setOnItemClickListener(null);
    activeLvView = null;
    searchLlView.setOnClickListener(null);
    searchLlView = null;
    moreTvView.setOnClickListener(null);
    moreTvView = null;
    sendTvView.setOnClickListener(null);
    sendTvView = null;
    downIvView.setOnClickListener(null);
    downIvView = null;
  }
}
