/*
 * Links a ShareDialog to its views. The cancel text and the grid are both fields and click
 * sources, each found once and then cast; a third view, found by a numeric id, only takes clicks.
 * Taps on cancel and on that view go to target.onViewClicked, and taps on a grid cell go to
 * target.onShareClick with the cell position. unbind undoes all of it.
 */
package com.lorrilia.where.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrilia.where.R;

/**
 * Binds ShareDialog's views by id and routes its clicks. unbind() clears the fields and removes the
 * listeners.
 */
public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View cancleTvView;

  private View shareGvView;

  /**
   * Named after the id it was found by, and kept only for unbind.
   */
  private View view7f0800d2;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    // The lookup root is the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, and castView then checks the type.
    view = Utils.findRequiredView(source, R.id.m_cancle_tv, "field 'mCancleTv' and method 'onViewClicked'");
    target.mCancleTv = Utils.castView(view, R.id.m_cancle_tv, "field 'mCancleTv'", TextView.class);
    cancleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_share_gv, "field 'mShareGv' and method 'onShareClick'");
    target.mShareGv = Utils.castView(view, R.id.m_share_gv, "field 'mShareGv'", GridView.class);
    shareGvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position p2 reaches onShareClick; the cell view and row id are dropped.
        target.onShareClick(p2);
      }
    });
    // The target names this view by its number (0x7f0800d2), not by an R.id name.
    view = Utils.findRequiredView(source, 2131230930, "method 'onViewClicked'");
    view7f0800d2 = view;
    // This listener is debounced like the cancel one, so quick repeat taps make one call.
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
    ShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancleTv = null;
    target.mShareGv = null;

    // Listeners are removed before the saved views are dropped. The grid is cast back to
    // AdapterView to clear its item listener.
    cancleTvView.setOnClickListener(null);
    cancleTvView = null;
    ((AdapterView<?>) shareGvView).setOnItemClickListener(null);
    shareGvView = null;
    view7f0800d2.setOnClickListener(null);
    view7f0800d2 = null;
  }
}
