/*
 * Butter Knife binding for MailListActivity: the constructor finds each required view under the
 * given root and assigns the activity's fields. It connects the search and back icons to
 * onViewClicked, and the menu list and blacklist to their item-click handlers. The four views that
 * carry listeners are also kept here, so that unbind can remove those listeners after clearing the
 * fields.
 */
package com.lorrilia.where.activity.chat;

import android.view.View;
import android.widget.AdapterView;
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
import com.lorrilia.where.widget.LetterIndexView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MailListActivity_ViewBinding implements Unbinder {
  private MailListActivity target;

  private View rightIvView;

  private View functionLvView;

  private View blackLvView;

  private View backIvView;

  @UiThread
  public MailListActivity_ViewBinding(MailListActivity target) {
    // The window's decor view is used as the root for the search, so the activity's content must
    // already be in place when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MailListActivity_ViewBinding(final MailListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_right_iv, "field 'mRightIv' and method 'onViewClicked'");
    target.mRightIv = Utils.castView(view, R.id.m_right_iv, "field 'mRightIv'", ImageView.class);
    rightIvView = view;
    // Clicks on the search and back icons pass through DebouncingOnClickListener, which ignores
    // clicks that follow one another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.m_function_lv, "field 'mFunctionLv' and method 'OnOptionItemClick'");
    target.mFunctionLv = Utils.castView(view, R.id.m_function_lv, "field 'mFunctionLv'", ListViewForScrollView.class);
    functionLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position p2 is passed on; the clicked view p1 and the row id p3 are dropped, so
        // each handler must index its own list.
        target.OnOptionItemClick(p2);
      }
    });
    target.mMailLv = Utils.findRequiredViewAsType(source, R.id.m_mail_lv, "field 'mMailLv'", StickyListHeadersListView.class);
    target.letterIndexView = Utils.findRequiredViewAsType(source, R.id.letter_index, "field 'letterIndexView'", LetterIndexView.class);
    target.mLetterTv = Utils.findRequiredViewAsType(source, R.id.m_letter_tv, "field 'mLetterTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_black_lv, "field 'mBlackLv' and method 'OnBlackItemClick'");
    target.mBlackLv = Utils.castView(view, R.id.m_black_lv, "field 'mBlackLv'", ListViewForScrollView.class);
    blackLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The blacklist click is wired the same way, with no debouncing, so the activity's own
        // fast-click check is its only guard against repeats.
        target.OnBlackItemClick(p2);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The back icon has no field, only a click binding, so its view is kept only in backIvView for
    // unbind.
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
    MailListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRightIv = null;
    target.mRootCl = null;
    target.mFunctionLv = null;
    target.mMailLv = null;
    target.letterIndexView = null;
    target.mLetterTv = null;
    target.mBlackLv = null;
    target.refreshLayout = null;

    // Listeners are removed from the kept views so that those views no longer reach the activity;
    // the two list views are cast back to AdapterView to clear their item listeners.
    rightIvView.setOnClickListener(null);
    rightIvView = null;
    ((AdapterView<?>) functionLvView).setOnItemClickListener(null);
    functionLvView = null;
    ((AdapterView<?>) blackLvView).setOnItemClickListener(null);
    blackLvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
