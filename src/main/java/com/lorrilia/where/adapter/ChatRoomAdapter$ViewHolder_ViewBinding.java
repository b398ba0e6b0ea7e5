/*
 * Binds the fifteen views of a ChatRoomAdapter row to the matching fields of its ViewHolder, and
 * clears them again in unbind. The constructor runs once for each inflated row, reached through
 * ButterKnife.bind in the holder's constructor. It writes every field before the adapter reads any
 * of them. unbind reverses the work and may be called only once. The held target is the only
 * state, and a null target marks the bindings as already released.
 */
package com.lorrilia.where.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrilia.where.R;
import com.lorrilia.where.widget.GradientView;

public class ChatRoomAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this class writes; unbind sets it to null so a second call can be
   * detected.
   */
  private ChatRoomAdapter.ViewHolder target;

  @UiThread
  public ChatRoomAdapter$ViewHolder_ViewBinding(ChatRoomAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches the inflated row for the id and casts the result to the given class. If
    // the id is absent, the quoted field name goes into the error ButterKnife throws, so the row
    // layout must contain all fifteen ids.
    target.mPicIv = Utils.findRequiredViewAsType(source, R.id.m_pic_iv, "field 'mPicIv'", ImageView.class);
    target.mNoticeTv = Utils.findRequiredViewAsType(source, R.id.m_notice_tv, "field 'mNoticeTv'", TextView.class);
    target.mNoticeLl = Utils.findRequiredViewAsType(source, R.id.m_notice_ll, "field 'mNoticeLl'", LinearLayout.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mSexIv = Utils.findRequiredViewAsType(source, R.id.m_sex_iv, "field 'mSexIv'", ImageView.class);
    target.mAlbumIv = Utils.findRequiredViewAsType(source, R.id.m_album_iv, "field 'mAlbumIv'", ImageView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.m_time_tv, "field 'mTimeTv'", TextView.class);
    target.mMsgTv = Utils.findRequiredViewAsType(source, R.id.m_msg_tv, "field 'mMsgTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.m_status_tv, "field 'mStatusTv'", TextView.class);
    target.mStatus2Tv = Utils.findRequiredViewAsType(source, R.id.m_status2_tv, "field 'mStatus2Tv'", TextView.class);
    target.mBottomLl = Utils.findRequiredViewAsType(source, R.id.m_bottom_ll, "field 'mBottomLl'", LinearLayout.class);
    target.mTipLl = Utils.findRequiredViewAsType(source, R.id.m_tip_ll, "field 'mTipLl'", LinearLayout.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    // Both buttons are looked up as GradientView, so the layout must use that widget for these two
    // ids or the cast fails.
    target.mLeftTv = Utils.findRequiredViewAsType(source, R.id.m_left_tv, "field 'mLeftTv'", GradientView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.m_right_tv, "field 'mRightTv'", GradientView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomAdapter.ViewHolder target = this.target;
    // A second unbind fails here rather than clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.mPicIv = null;
    target.mNoticeTv = null;
    target.mNoticeLl = null;
    target.mNameTv = null;
    target.mSexIv = null;
    target.mAlbumIv = null;
    target.mTimeTv = null;
    target.mMsgTv = null;
    target.mStatusTv = null;
    target.mStatus2Tv = null;
    target.mBottomLl = null;
    target.mTipLl = null;
    target.mTipTv = null;
    target.mLeftTv = null;
    target.mRightTv = null;
  }
}
