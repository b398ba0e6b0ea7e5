/*
 * Binds a ChatMapActivity to its layout: title, map, text input, chat list, drawer, emoji-style
 * board grid, record and switch buttons and several containers. The constructor resolves each
 * required view by id and assigns it to the matching activity field. It then wires the add, send,
 * up, back, down, group and voice views to a single onViewClicked(View) handler through debounced
 * click listeners, and wires the board grid to OnItemClick with the tapped position. Every view
 * that receives a listener is also stored in a private field here. unbind first nulls all eighteen
 * activity fields, then detaches and drops those eight listener views, and throws if called twice.
 */
package com.lorrilia.where.activity.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.personal.baseutils.widget.GridViewForScrollView;
import com.personal.baseutils.widget.ListViewForScrollView;
import com.lorrilia.where.R;
import com.lorrilia.where.widget.RecordButton;
import com.lorrilia.where.widget.VerticalDrawerLayout;
import com.suke.widget.SwitchButton;

public class ChatMapActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. The null check there relies on this being the only cleared-state marker.
   */
  private ChatMapActivity target;

  /**
   * Listener-bearing views are kept here, separate from the activity fields, because unbind nulls
   * the activity fields first and still needs these to detach listeners.
   */
  private View mAddView;

  private View mSendView;

  private View mBoardView;

  private View mUpView;

  private View mBackView;

  private View mDownView;

  private View mGroupView;

  private View mVoiceView;

  @UiThread
  public ChatMapActivity_ViewBinding(ChatMapActivity target) {
    // Uses the decor view as the lookup root, so the ids may live anywhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatMapActivity_ViewBinding(final ChatMapActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds the view and casts it. A missing id or a view of another
    // class raises an exception whose message names the field.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
    // The map view is bound only as a field. Its lifecycle calls are left to the activity.
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
    View view;
    // The add icon is both stored in mAddIv and given a click listener, which is why the lookup
    // message mentions a field and a method.
    view = Utils.findRequiredView(source, R.id.m_add_iv, "field 'mAddIv' and method 'onViewClicked'");
    target.mAddIv = Utils.castView(view, R.id.m_add_iv, "field 'mAddIv'", ImageView.class);
    mAddView = view;
    // All seven clickable views share onViewClicked, so that method has to tell them apart by the
    // view passed in (p0).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_send_tv, "field 'mSendTv' and method 'onViewClicked'");
    target.mSendTv = Utils.castView(view, R.id.m_send_tv, "field 'mSendTv'", TextView.class);
    mSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mChatLv = Utils.findRequiredViewAsType(source, R.id.m_chat_lv, "field 'mChatLv'", ListViewForScrollView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", VerticalDrawerLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    // The board grid is an AdapterView, so it gets an item-click listener rather than a click
    // listener, and the cast below relies on that.
    view = Utils.findRequiredView(source, R.id.m_board_gv, "field 'mBoardGv' and method 'OnItemClick'");
    target.mBoardGv = Utils.castView(view, R.id.m_board_gv, "field 'mBoardGv'", GridViewForScrollView.class);
    mBoardView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position p2 is passed on. The activity has to map it to the board entry itself.
        target.OnItemClick(p2);
      }
    });
    target.mBoardLl = Utils.findRequiredViewAsType(source, R.id.m_board_ll, "field 'mBoardLl'", LinearLayout.class);
    target.mRecordBtn = Utils.findRequiredViewAsType(source, R.id.m_record_btn, "field 'mRecordBtn'", RecordButton.class);
    target.mCheckBtn = Utils.findRequiredViewAsType(source, R.id.m_check_btn, "field 'mCheckBtn'", SwitchButton.class);
    target.mUpLl = Utils.findRequiredViewAsType(source, R.id.m_up_ll, "field 'mUpLl'", LinearLayout.class);
    target.mChatLl = Utils.findRequiredViewAsType(source, R.id.m_chat_ll, "field 'mChatLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.m_up_iv, "field 'mUpIv' and method 'onViewClicked'");
    target.mUpIv = Utils.castView(view, R.id.m_up_iv, "field 'mUpIv'", ImageView.class);
    mUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBottomRl = Utils.findRequiredViewAsType(source, R.id.m_bottom_rl, "field 'mBottomRl'", RelativeLayout.class);
    target.mDrawRl = Utils.findRequiredViewAsType(source, R.id.m_draw_rl, "field 'mDrawRl'", RelativeLayout.class);
    // The back, down, group and voice views have no activity field. Their only reference is the
    // private field set right after each lookup.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_down_iv, "method 'onViewClicked'");
    mDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_group_iv, "method 'onViewClicked'");
    mGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_voice_iv, "method 'onViewClicked'");
    mVoiceView = view;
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
    ChatMapActivity target = this.target;
    // Calling unbind twice throws because the cached listener views would already be null on the
    // second pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared first so the activity no longer refers to any view of the
    // torn-down layout.
    target.mTitleTv = null;
    target.mRootCl = null;
    target.map = null;
    target.mInputEt = null;
    target.mAddIv = null;
    target.mSendTv = null;
    target.mChatLv = null;
    target.drawerLayout = null;
    target.root = null;
    target.mBoardGv = null;
    target.mBoardLl = null;
    target.mRecordBtn = null;
    target.mCheckBtn = null;
    target.mUpLl = null;
    target.mChatLl = null;
    target.mUpIv = null;
    target.mBottomRl = null;
    target.mDrawRl = null;

    // Each listener is set to null before its reference is dropped, so no view keeps the anonymous
    // listener that captures the activity.
    mAddView.setOnClickListener(null);
    mAddView = null;
    mSendView.setOnClickListener(null);
    mSendView = null;
    ((AdapterView<?>) mBoardView).setOnItemClickListener(null);
    mBoardView = null;
    mUpView.setOnClickListener(null);
    mUpView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
    mDownView.setOnClickListener(null);
    mDownView = null;
    mGroupView.setOnClickListener(null);
    mGroupView = null;
    mVoiceView.setOnClickListener(null);
    mVoiceView = null;
  }
}
