/*
 * Wires ChatActivity to its layout: eleven fields are filled from view ids, and six views take
 * input. A tap on a cell of the board grid passes its position to OnItemClick. The send, right,
 * add, back and voice views all call onViewClicked with the clicked view, so that one method
 * branches on the view's id. The add, back and voice views get no field and are held only so
 * unbind can detach them.
 */
package com.lorrilia.where.activity.chat;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrilia.where.R;
import com.lorrilia.where.widget.RecordButton;
import com.personal.baseutils.widget.GridViewForScrollView;
import com.personal.baseutils.widget.ListViewForScrollView;

/**
 * Binds ChatActivity's views by id and routes its clicks, looking them up in the window's decor
 * view or in a given view. unbind() clears the fields and removes the listeners.
 */
public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View sendTvView;

  private View boardGvView;

  private View rightIvView;

  private View addIvView;

  private View backIvView;

  private View voiceIvView;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // The lookup root is the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType fails at bind time if the id is absent or the view has another
    // type, so a layout change must keep these ids and classes.
    target.mChatLv = Utils.findRequiredViewAsType(source, R.id.m_chat_lv, "field 'mChatLv'", ListViewForScrollView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.m_send_tv, "field 'mSendTv' and method 'onViewClicked'");
    target.mSendTv = Utils.castView(view, R.id.m_send_tv, "field 'mSendTv'", TextView.class);
    sendTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The grid is both a field and a click source, so it is found once, cast, and then given a row
    // listener.
    view = Utils.findRequiredView(source, R.id.m_board_gv, "field 'mBoardGv' and method 'OnItemClick'");
    target.mBoardGv = Utils.castView(view, R.id.m_board_gv, "field 'mBoardGv'", GridViewForScrollView.class);
    boardGvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the cell position p2 is passed on; the cell view and id are dropped.
        target.OnItemClick(p2);
      }
    });
    target.mBoardLl = Utils.findRequiredViewAsType(source, R.id.m_board_ll, "field 'mBoardLl'", LinearLayout.class);
    target.mBottomLl = Utils.findRequiredViewAsType(source, R.id.m_bottom_ll, "field 'mBottomLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRecordBtn = Utils.findRequiredViewAsType(source, R.id.m_record_btn, "field 'mRecordBtn'", RecordButton.class);
    // The field mRootRl is filled from the view with id m_root_cl, so the field name and the id
    // differ while the type is LinearLayout.
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootRl'", LinearLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.m_right_iv, "field 'mRightIv' and method 'onViewClicked'");
    target.mRightIv = Utils.castView(view, R.id.m_right_iv, "field 'mRightIv'", ImageView.class);
    rightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The add view has no field; keeping it in addIvView is what lets unbind remove its listener.
    view = Utils.findRequiredView(source, R.id.m_add_iv, "method 'onViewClicked'");
    addIvView = view;
    // Debouncing ignores a quick repeat tap, so one double tap does not run onViewClicked twice.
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
    view = Utils.findRequiredView(source, R.id.m_voice_iv, "method 'onViewClicked'");
    voiceIvView = view;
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
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw rather than repeat the work.
    this.target = null;

    // All eleven bound fields are nulled so the activity does not keep its views after unbind.
    target.mChatLv = null;
    target.mInputEt = null;
    target.mSendTv = null;
    target.mBoardGv = null;
    target.mBoardLl = null;
    target.mBottomLl = null;
    target.mTitleTv = null;
    target.mRecordBtn = null;
    target.mRootRl = null;
    target.root = null;
    target.mRightIv = null;

    // Removing each listener drops the anonymous classes that refer to the activity, so the views
    // no longer hold it.
    sendTvView.setOnClickListener(null);
    sendTvView = null;
    ((AdapterView<?>) boardGvView).setOnItemClickListener(null);
    boardGvView = null;
    rightIvView.setOnClickListener(null);
    rightIvView = null;
    addIvView.setOnClickListener(null);
    addIvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    voiceIvView.setOnClickListener(null);
    voiceIvView = null;
  }
}
