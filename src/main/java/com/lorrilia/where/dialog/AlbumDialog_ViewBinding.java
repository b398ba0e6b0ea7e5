/*
 * Generated ButterKnife binding that wires the dialog's delete and cancel views to
 * AlbumDialog.onViewClicked. It keeps a reference to both views so that unbind can remove their
 * listeners and release them. unbind can run only once.
 */
package com.lorrilia.where.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrilia.where.R;

public class AlbumDialog_ViewBinding implements Unbinder {
  private AlbumDialog target;

  private View delTvView;

  private View cancleTvView;

  @UiThread
  public AlbumDialog_ViewBinding(AlbumDialog target) {
    // The one-argument form searches the dialog's decor view, so the content layout must already
    // be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumDialog_ViewBinding(final AlbumDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.m_del_tv, "method 'onViewClicked'");
    delTvView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a double tap does not reach onViewClicked twice.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listeners are cleared before the fields are nulled, so the views no longer call back
    // into the dialog.
    delTvView.setOnClickListener(null);
    delTvView = null;
    cancleTvView.setOnClickListener(null);
    cancleTvView = null;
  }
}
