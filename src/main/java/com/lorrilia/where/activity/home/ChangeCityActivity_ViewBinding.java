/*
 * Binds a ChangeCityActivity to the views in its layout and later releases them. The two-argument
 * constructor looks up each required view by id and stores it in the activity's fields. It
 * attaches debounced click listeners that send taps on the city label, back icon and confirm label
 * to onViewClicked, and history-grid taps to OnItemClick with the tapped position. The views that
 * carry listeners are also kept here, so unbind can detach those listeners after it has nulled the
 * activity's fields. unbind may run only once per binding.
 */
package com.lorrilia.where.activity.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.personal.baseutils.widget.GridViewForScrollView;
import com.personal.baseutils.widget.wheelview.WheelView;
import com.lorrilia.where.R;
import com.lorrilia.where.widget.GradientView;

public class ChangeCityActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, and that null is how a second unbind call is
   * detected.
   */
  private ChangeCityActivity target;

  private View mCityView;

  private View mHistoryView;

  /**
   * The back and confirm views have no matching activity field. These references are the only
   * handle unbind has for removing their listeners.
   */
  private View mBackView;

  private View mSureView;

  @UiThread
  public ChangeCityActivity_ViewBinding(ChangeCityActivity target) {
    // Searches from the window's decor view, so each id below must exist somewhere in the
    // activity's current window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeCityActivity_ViewBinding(final ChangeCityActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
    View view;
    // findRequiredView throws when the id is absent, with a message naming the field and method. A
    // layout that lacks any of these ids therefore stops binding at that view.
    view = Utils.findRequiredView(source, R.id.m_city_tv, "field 'mCityTv' and method 'onViewClicked'");
    target.mCityTv = Utils.castView(view, R.id.m_city_tv, "field 'mCityTv'", GradientView.class);
    mCityView = view;
    // The debouncing listener is used so that a burst of rapid taps reaches onViewClicked once
    // rather than several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_history_gv, "field 'mHistoryGv' and method 'OnItemClick'");
    target.mHistoryGv = Utils.castView(view, R.id.m_history_gv, "field 'mHistoryGv'", GridViewForScrollView.class);
    mHistoryView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position is forwarded. The adapter view, row view and row id are dropped,
        // so OnItemClick must resolve the row from its own data.
        target.OnItemClick(p2);
      }
    });
    target.mHistoryLl = Utils.findRequiredViewAsType(source, R.id.m_history_ll, "field 'mHistoryLl'", LinearLayout.class);
    // The two wheel views are bound as plain fields with no listener, so the activity handles any
    // scroll reaction itself.
    target.wvProvince = Utils.findRequiredViewAsType(source, R.id.first_wv, "field 'wvProvince'", WheelView.class);
    target.wvCity = Utils.findRequiredViewAsType(source, R.id.second_wv, "field 'wvCity'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_sure_tv, "method 'onViewClicked'");
    mSureView = view;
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
    ChangeCityActivity target = this.target;
    // A second call fails loudly because the stored view references below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRootCl = null;
    target.mCityTv = null;
    target.mHistoryGv = null;
    target.mHistoryLl = null;
    target.wvProvince = null;
    target.wvCity = null;

    // Listeners are cleared before the references are dropped, so the views stop holding callbacks
    // that capture the activity.
    mCityView.setOnClickListener(null);
    mCityView = null;
    ((AdapterView<?>) mHistoryView).setOnItemClickListener(null);
    mHistoryView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
    mSureView.setOnClickListener(null);
    mSureView = null;
  }
}
