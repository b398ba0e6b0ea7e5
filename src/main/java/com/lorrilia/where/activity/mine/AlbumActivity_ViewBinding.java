package com.lorrilia.where.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrilia.where.R;
import com.lorrilia.where.widget.ShowView;
import com.personal.baseutils.widget.ListViewForScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds AlbumActivity's views by id and routes its clicks, looking them up in the window's decor
 * view or in a given view. unbind() clears the fields and removes the listeners.
 */
public class AlbumActivity_ViewBinding implements Unbinder {
  private AlbumActivity target;

  private View rightTvView;

  private View backIvView;

  @UiThread
  public AlbumActivity_ViewBinding(AlbumActivity target) {
    // The lookup root is the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumActivity_ViewBinding(final AlbumActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
    target.mAlbumLv = Utils.findRequiredViewAsType(source, R.id.m_album_lv, "field 'mAlbumLv'", ListViewForScrollView.class);
    target.mShowLl = Utils.findRequiredViewAsType(source, R.id.m_show_ll, "field 'mShowLl'", ShowView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'mRightTv' and method 'onViewClicked'");
    target.mRightTv = Utils.castView(view, R.id.m_right_tv, "field 'mRightTv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backIvView = view;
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
    AlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRootCl = null;
    target.mAlbumLv = null;
    target.mShowLl = null;
    target.refreshLayout = null;
    target.mRightTv = null;

    rightTvView.setOnClickListener(null);
    rightTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
