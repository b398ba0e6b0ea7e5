/*
 * Links an EvaDialog to its views. mChooseIv is filled from source, and the choose row, cancel and
 * confirm each send clicks to target.onViewClicked through a debouncing listener. unbind nulls
 * mChooseIv, detaches the three listeners and clears target, so a second call throws.
 */
package com.lorrilia.where.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrilia.where.R;

/**
 * Binds EvaDialog's views by id and routes its clicks. unbind() clears the fields and removes the
 * listeners.
 */
public class EvaDialog_ViewBinding implements Unbinder {
  private EvaDialog target;

  private View chooseLlView;

  private View cancleTvView;

  private View sureTvView;

  @UiThread
  public EvaDialog_ViewBinding(EvaDialog target) {
    // The lookup root is the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaDialog_ViewBinding(final EvaDialog target, View source) {
    this.target = target;

    View view;
    // Only the image is a field. The row that holds it is looked up just to take clicks.
    target.mChooseIv = Utils.findRequiredViewAsType(source, R.id.m_choose_iv, "field 'mChooseIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.m_choose_ll, "method 'onViewClicked'");
    chooseLlView = view;
    // All three listeners call the same method, which tells the views apart by its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_cancle_tv, "method 'onViewClicked'");
    cancleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_sure_tv, "method 'onViewClicked'");
    sureTvView = view;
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
    EvaDialog target = this.target;
    // target is the only mark of a live binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChooseIv = null;

    // The saved views exist only so these listeners can be removed.
    chooseLlView.setOnClickListener(null);
    chooseLlView = null;
    cancleTvView.setOnClickListener(null);
    cancleTvView = null;
    sureTvView.setOnClickListener(null);
    sureTvView = null;
  }
}
