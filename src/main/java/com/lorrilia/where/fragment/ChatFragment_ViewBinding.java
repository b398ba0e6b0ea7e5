/*
 * Connects ChatFragment's annotated fields to views in the inflated layout and routes taps to its
 * handlers, following ButterKnife's Unbinder contract. The constructor looks up, casts and stores
 * each view, then attaches listeners. The four view fields keep every view that has a listener, so
 * unbind can detach them. unbind clears the fragment's fields and the listeners, and it may run
 * only once.
 */
package com.lorrilia.where.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.personal.baseutils.widget.ListViewForScrollView;
import com.lorrilia.where.R;
import com.lorrilia.where.widget.ShowView;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  private View view7f0800be;

  private View view7f0800ec;

  private View view7f08013f;

  private View view7f0800d8;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_add_iv, "field 'mAddIv' and method 'onViewClicked'");
    target.mAddIv = Utils.castView(view, R.id.m_add_iv, "field 'mAddIv'", ImageView.class);
    view7f0800be = view;
    // DebouncingOnClickListener drops a click that follows another too closely. Both icons call
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_contact_iv, "field 'mContactIv' and method 'onViewClicked'");
    target.mContactIv = Utils.castView(view, R.id.m_contact_iv, "field 'mContactIv'", ImageView.class);
    view7f0800ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.m_option_gv, "field 'mOptionGv' and method 'OnOptionItemClick'");
    target.mOptionGv = Utils.castView(view, R.id.m_option_gv, "field 'mOptionGv'", GridView.class);
    view7f08013f = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.OnOptionItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_chat_lv, "field 'mChatLv' and method 'OnItemClick'");
    target.mChatLv = Utils.castView(view, R.id.m_chat_lv, "field 'mChatLv'", ListViewForScrollView.class);
    view7f0800d8 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.OnItemClick(p2);
      }
    });
    target.mShowLl = Utils.findRequiredViewAsType(source, R.id.m_show_ll, "field 'mShowLl'", ShowView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // target being null means unbind already ran, so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mAddIv = null;
    target.mContactIv = null;
    target.mRootLl = null;
    target.mOptionGv = null;
    target.mChatLv = null;
    target.mShowLl = null;
    target.line = null;

    // Detaching listeners keeps the views from holding references to the fragment after unbinding.
    view7f0800be.setOnClickListener(null);
    view7f0800be = null;
    view7f0800ec.setOnClickListener(null);
    view7f0800ec = null;
    ((AdapterView<?>) view7f08013f).setOnItemClickListener(null);
    view7f08013f = null;
    ((AdapterView<?>) view7f0800d8).setOnItemClickListener(null);
    view7f0800d8 = null;
  }
}
