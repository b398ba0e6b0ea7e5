/*
 * Fills the view fields of a ChatAdapter.ViewHolder from an inflated chat row, and clears them
 * again later. The constructor looks up twenty ids under the given source view and assigns each
 * result to the matching holder field. ButterKnife.bind in the holder's constructor finds this
 * class by the holder's class name plus "_ViewBinding" and runs it. unbind reverses that work
 * once, nulling every field the constructor set, and refuses a second call.
 */
package com.lorrilia.where.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrilia.where.R;

public class ChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private ChatAdapter.ViewHolder target;

  @UiThread
  public ChatAdapter$ViewHolder_ViewBinding(ChatAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, when the id is missing
    // under source or the view is not of the requested class. A layout lacking any of these ids
    // therefore fails when the row is bound, not later when the field is first used.
    target.mHead1Iv = Utils.findRequiredViewAsType(source, R.id.m_head1_iv, "field 'mHead1Iv'", ImageView.class);
    target.mContent1Tv = Utils.findRequiredViewAsType(source, R.id.m_content1_tv, "field 'mContent1Tv'", TextView.class);
    target.mLeftRl = Utils.findRequiredViewAsType(source, R.id.m_left_rl, "field 'mLeftRl'", RelativeLayout.class);
    target.mHead2Iv = Utils.findRequiredViewAsType(source, R.id.m_head2_iv, "field 'mHead2Iv'", ImageView.class);
    target.mContent2Tv = Utils.findRequiredViewAsType(source, R.id.m_content2_tv, "field 'mContent2Tv'", TextView.class);
    target.mRightRl = Utils.findRequiredViewAsType(source, R.id.m_right_rl, "field 'mRightRl'", RelativeLayout.class);
    target.mPic1Iv = Utils.findRequiredViewAsType(source, R.id.m_pic1_iv, "field 'mPic1Iv'", ImageView.class);
    target.mPic2Iv = Utils.findRequiredViewAsType(source, R.id.m_pic2_iv, "field 'mPic2Iv'", ImageView.class);
    target.mTip1Iv = Utils.findRequiredViewAsType(source, R.id.m_tip1_iv, "field 'mTip1Iv'", ImageView.class);
    target.mTip2Iv = Utils.findRequiredViewAsType(source, R.id.m_tip2_iv, "field 'mTip2Iv'", ImageView.class);
    target.mVoice1Ll = Utils.findRequiredViewAsType(source, R.id.m_voice1_ll, "field 'mVoice1Ll'", LinearLayout.class);
    target.mVoice1Iv = Utils.findRequiredViewAsType(source, R.id.m_voice1_iv, "field 'mVoice1Iv'", ImageView.class);
    target.mStatus1Ll = Utils.findRequiredViewAsType(source, R.id.m_status1_ll, "field 'mStatus1Ll'", LinearLayout.class);
    target.mMin1Tv = Utils.findRequiredViewAsType(source, R.id.m_min1_tv, "field 'mMin1Tv'", TextView.class);
    target.mStatus1Iv = Utils.findRequiredViewAsType(source, R.id.m_status1_iv, "field 'mStatus1Iv'", ImageView.class);
    target.mVoice2Ll = Utils.findRequiredViewAsType(source, R.id.m_voice2_ll, "field 'mVoice2Ll'", LinearLayout.class);
    target.mVoice2Iv = Utils.findRequiredViewAsType(source, R.id.m_voice2_iv, "field 'mVoice2Iv'", ImageView.class);
    target.mStatus2Ll = Utils.findRequiredViewAsType(source, R.id.m_status2_ll, "field 'mStatus2Ll'", LinearLayout.class);
    target.mMin2Tv = Utils.findRequiredViewAsType(source, R.id.m_min2_tv, "field 'mMin2Tv'", TextView.class);
    target.mStatus2Iv = Utils.findRequiredViewAsType(source, R.id.m_status2_iv, "field 'mStatus2Iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the holder from keeping the row's view tree reachable.
    target.mHead1Iv = null;
    target.mContent1Tv = null;
    target.mLeftRl = null;
    target.mHead2Iv = null;
    target.mContent2Tv = null;
    target.mRightRl = null;
    target.mPic1Iv = null;
    target.mPic2Iv = null;
    target.mTip1Iv = null;
    target.mTip2Iv = null;
    target.mVoice1Ll = null;
    target.mVoice1Iv = null;
    target.mStatus1Ll = null;
    target.mMin1Tv = null;
    target.mStatus1Iv = null;
    target.mVoice2Ll = null;
    target.mVoice2Iv = null;
    target.mStatus2Ll = null;
    target.mMin2Tv = null;
    target.mStatus2Iv = null;
  }
}
