/*
 * Connects NearActivity's views and listeners for ButterKnife. Each required view is looked up by
 * id into the activity's fields. A row-click listener goes on the list and a debounced click
 * listener on the back button. unbind reverses all of this, and it may run only once.
 */
package com.lorrilia.where.activity.chat;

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

import com.lorrilia.where.R;
import com.lorrilia.where.widget.ShowView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NearActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks these bindings as cleared.
   */
  private NearActivity target;

  /**
   * Kept only so that unbind can detach the listeners attached here.
   */
  private View chatLvView;
  private View backView;

  @UiThread
  public NearActivity_ViewBinding(NearActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearActivity_ViewBinding(final NearActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
    // A single lookup serves both the field and the item-click listener.
    view = Utils.findRequiredView(source, R.id.m_chat_lv, "field 'mChatLv' and method 'OnOptionItemClick'");
    target.mChatLv = Utils.castView(view, R.id.m_chat_lv, "field 'mChatLv'", ListView.class);
    chatLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position is forwarded to the activity.
        target.OnOptionItemClick(p2);
      }
    });
    target.mShowLl = Utils.findRequiredViewAsType(source, R.id.m_show_ll, "field 'mShowLl'", ShowView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    // Ignores a click that arrives too soon after the previous one, so finish() is not triggered
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NearActivity target = this.target;
    // A second call throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null and any use of them fails.
    target.mTitleTv = null;
    target.mRootCl = null;
    target.mChatLv = null;
    target.mShowLl = null;
    target.refreshLayout = null;

    ((AdapterView<?>) chatLvView).setOnItemClickListener(null);
    chatLvView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
