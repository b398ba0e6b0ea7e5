/*
 * Links a StoreFragment to the views under the fragment root given as source. Thirteen views send
 * clicks to target.onViewClicked: the location text, six GradientView category buttons, three sort
 * tabs, search, up and down. The active list sends item taps to target.OnItemClick, and eight more
 * views are fields only. Each clickable view is saved so unbind can detach it after nulling all
 * the fields, and target marks whether the binding is still live.
 */
package com.lorrilia.where.fragment;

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

import com.amap.api.maps.MapView;
import com.lorrilia.where.R;
import com.lorrilia.where.widget.GradientView;
import com.lorrilia.where.widget.ShowView;
import com.lorrilia.where.widget.VerticalDrawerLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds StoreFragment's views by id under the fragment's root view and routes its clicks. unbind()
 * undoes it.
 */
public class StoreFragment_ViewBinding implements Unbinder {
  private StoreFragment target;

  /**
   * Each saved view is kept only so unbind can detach its listener.
   */
  private View locationTvView;

  private View stayTvView;

  private View foodTvView;

  private View meetingTvView;

  private View happyTvView;

  private View nativeTvView;

  private View allTvView;

  private View sort1TvView;

  private View sort2TvView;

  private View sort3TvView;

  private View activeLvView;

  private View searchLlView;

  private View upIvView;

  private View downIvView;

  /**
   * There is no one-argument form: source is the fragment's root view.
   */
  @UiThread
  public StoreFragment_ViewBinding(final StoreFragment target, View source) {
    // target is set first, and unbind reads it to detect a second call.
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. castView throws, naming the field, if the
    // view is not a TextView.
    view = Utils.findRequiredView(source, R.id.m_location_tv, "field 'mLocationTv' and method 'onViewClicked'");
    target.mLocationTv = Utils.castView(view, R.id.m_location_tv, "field 'mLocationTv'", TextView.class);
    locationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The six category views (stay, food, meeting, happy, native and all) are cast to GradientView
    // and share onViewClicked, which tells them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.m_stay_tv, "field 'mStayTv' and method 'onViewClicked'");
    target.mStayTv = Utils.castView(view, R.id.m_stay_tv, "field 'mStayTv'", GradientView.class);
    stayTvView = view;
    // Debouncing drops a second tap that arrives before the first one is handled, so one quick
    // double tap makes one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_food_tv, "field 'mFoodTv' and method 'onViewClicked'");
    target.mFoodTv = Utils.castView(view, R.id.m_food_tv, "field 'mFoodTv'", GradientView.class);
    foodTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_meeting_tv, "field 'mMeetingTv' and method 'onViewClicked'");
    target.mMeetingTv = Utils.castView(view, R.id.m_meeting_tv, "field 'mMeetingTv'", GradientView.class);
    meetingTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_happy_tv, "field 'mHappyTv' and method 'onViewClicked'");
    target.mHappyTv = Utils.castView(view, R.id.m_happy_tv, "field 'mHappyTv'", GradientView.class);
    happyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_native_tv, "field 'mNativeTv' and method 'onViewClicked'");
    target.mNativeTv = Utils.castView(view, R.id.m_native_tv, "field 'mNativeTv'", GradientView.class);
    nativeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_all_tv, "field 'mAllTv' and method 'onViewClicked'");
    target.mAllTv = Utils.castView(view, R.id.m_all_tv, "field 'mAllTv'", GradientView.class);
    allTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three sort tabs are plain TextViews, wired the same way as the category views.
    view = Utils.findRequiredView(source, R.id.m_sort1_tv, "field 'mSort1Tv' and method 'onViewClicked'");
    target.mSort1Tv = Utils.castView(view, R.id.m_sort1_tv, "field 'mSort1Tv'", TextView.class);
    sort1TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_sort2_tv, "field 'mSort2Tv' and method 'onViewClicked'");
    target.mSort2Tv = Utils.castView(view, R.id.m_sort2_tv, "field 'mSort2Tv'", TextView.class);
    sort2TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_sort3_tv, "field 'mSort3Tv' and method 'onViewClicked'");
    target.mSort3Tv = Utils.castView(view, R.id.m_sort3_tv, "field 'mSort3Tv'", TextView.class);
    sort3TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list takes item taps, not clicks, so it gets an item listener.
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
    // From here to map the views are fields only, with no listener and no saved view.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mShowLl = Utils.findRequiredViewAsType(source, R.id.m_show_ll, "field 'mShowLl'", ShowView.class);
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    // line1 to line3 are kept as plain View, with no type check.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", VerticalDrawerLayout.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    // Search, up and down take clicks only and set no field. Here up has no field, unlike in
    // HomeFragment, where mUpIv is one.
    view = Utils.findRequiredView(source, R.id.m_search_ll, "method 'onViewClicked'");
    searchLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_up_iv, "method 'onViewClicked'");
    upIvView = view;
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
    StoreFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 19 fields are nulled, so the fragment holds no views of the old root.
    target.mLocationTv = null;
    target.mStayTv = null;
    target.mFoodTv = null;
    target.mMeetingTv = null;
    target.mHappyTv = null;
    target.mNativeTv = null;
    target.mAllTv = null;
    target.mSort1Tv = null;
    target.mSort2Tv = null;
    target.mSort3Tv = null;
    target.mActiveLv = null;
    target.refreshLayout = null;
    target.mShowLl = null;
    target.mRootLl = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.drawerLayout = null;
    target.map = null;

    // Each of the 13 click listeners is removed, which drops the anonymous classes that hold the
    // fragment. The list's item listener is cleared through a cast to AdapterView.
    locationTvView.setOnClickListener(null);
    locationTvView = null;
    stayTvView.setOnClickListener(null);
    stayTvView = null;
    foodTvView.setOnClickListener(null);
    foodTvView = null;
    meetingTvView.setOnClickListener(null);
    meetingTvView = null;
    happyTvView.setOnClickListener(null);
    happyTvView = null;
    nativeTvView.setOnClickListener(null);
    nativeTvView = null;
    allTvView.setOnClickListener(null);
    allTvView = null;
    sort1TvView.setOnClickListener(null);
    sort1TvView = null;
    sort2TvView.setOnClickListener(null);
    sort2TvView = null;
    sort3TvView.setOnClickListener(null);
    sort3TvView = null;
    ((AdapterView<?>) activeLvView).setOnItemClickListener(null);
    activeLvView = null;
    searchLlView.setOnClickListener(null);
    searchLlView = null;
    upIvView.setOnClickListener(null);
    upIvView = null;
    downIvView.setOnClickListener(null);
    downIvView = null;
  }
}
