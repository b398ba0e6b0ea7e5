/*
 * Wires PersonalActivity to its layout: fourteen fields come from view ids, and eight views report
 * clicks. Every click goes through onViewClicked with the clicked view, so that method tells the
 * name, album, delete, send-message, pull-black, shield, report and back views apart by id. Seven
 * of the clickable views are also fields, while the back view is found only to take a listener.
 * unbind reverses both steps in the same groups.
 */
package com.lorrilia.where.activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrilia.where.R;

/**
 * Binds PersonalActivity's views by id and routes its clicks, looking them up in the window's decor
 * view or in a given view. unbind() clears the fields and removes the listeners.
 */
public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  private View nameTvView;

  private View albumLlView;

  private View deleteTvView;

  private View sendMsgTvView;

  private View pullBlackTvView;

  private View shieldTvView;

  private View reportTvView;

  private View backIvView;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // The lookup root is the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // partLine is looked up with findRequiredView and kept as a plain View, so any view type works
    // for that id; a missing id still fails at bind time.
    target.partLine = Utils.findRequiredView(source, R.id.part_line, "field 'partLine'");
    // findRequiredViewAsType fails at bind time when the id is missing or the view is not the
    // named class, so these ids and types must match the layout.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.m_head_iv, "field 'mHeadIv'", ImageView.class);
    target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.m_age_tv, "field 'mAgeTv'", TextView.class);
    // The name view is both a field and a click source: it is found once, cast to TextView, and
    // kept in nameTvView for unbind.
    view = Utils.findRequiredView(source, R.id.m_name_tv, "field 'mNameTv' and method 'onViewClicked'");
    target.mNameTv = Utils.castView(view, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    nameTvView = view;
    // Debouncing ignores a quick repeat tap, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIntroTv = Utils.findRequiredViewAsType(source, R.id.m_intro_tv, "field 'mIntroTv'", TextView.class);
    target.mSexIv = Utils.findRequiredViewAsType(source, R.id.m_sex_iv, "field 'mSexIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.m_album_ll, "field 'mAlbumLl' and method 'onViewClicked'");
    target.mAlbumLl = Utils.castView(view, R.id.m_album_ll, "field 'mAlbumLl'", LinearLayout.class);
    albumLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_delete_tv, "field 'mDeleteTv' and method 'onViewClicked'");
    target.mDeleteTv = Utils.castView(view, R.id.m_delete_tv, "field 'mDeleteTv'", TextView.class);
    deleteTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_send_msg_tv, "field 'mSendMsgTv' and method 'onViewClicked'");
    target.mSendMsgTv = Utils.castView(view, R.id.m_send_msg_tv, "field 'mSendMsgTv'", TextView.class);
    sendMsgTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mRootCl is bound between the click views but takes no listener, so unbind only nulls it.
    target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.m_pull_black_tv, "field 'mPullBlackTv' and method 'onViewClicked'");
    target.mPullBlackTv = Utils.castView(view, R.id.m_pull_black_tv, "field 'mPullBlackTv'", TextView.class);
    pullBlackTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_shield_tv, "field 'mShieldTv' and method 'onViewClicked'");
    target.mShieldTv = Utils.castView(view, R.id.m_shield_tv, "field 'mShieldTv'", TextView.class);
    shieldTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The report view follows the same find, cast, keep and listen steps as the other clickable
    // fields.
    view = Utils.findRequiredView(source, R.id.m_report_tv, "field 'mReportTv' and method 'onViewClicked'");
    target.mReportTv = Utils.castView(view, R.id.m_report_tv, "field 'mReportTv'", TextView.class);
    reportTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view gets no field; backIvView is its only reference, kept so unbind can remove the
    // listener.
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
    PersonalActivity target = this.target;
    // Nulling target before the rest makes a second unbind throw instead of running on a cleared
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fourteen fields are nulled so the activity does not hold views after unbind.
    target.partLine = null;
    target.mTitleTv = null;
    target.mHeadIv = null;
    target.mAgeTv = null;
    target.mNameTv = null;
    target.mIntroTv = null;
    target.mSexIv = null;
    target.mAlbumLl = null;
    target.mDeleteTv = null;
    target.mSendMsgTv = null;
    target.mRootCl = null;
    target.mPullBlackTv = null;
    target.mShieldTv = null;
    target.mReportTv = null;

    // Each of the eight listeners is removed and its view reference dropped, so no view keeps the
    // anonymous listener and, through it, the activity.
    nameTvView.setOnClickListener(null);
    nameTvView = null;
    albumLlView.setOnClickListener(null);
    albumLlView = null;
    deleteTvView.setOnClickListener(null);
    deleteTvView = null;
    sendMsgTvView.setOnClickListener(null);
    sendMsgTvView = null;
    pullBlackTvView.setOnClickListener(null);
    pullBlackTvView = null;
    shieldTvView.setOnClickListener(null);
    shieldTvView = null;
    reportTvView.setOnClickListener(null);
    reportTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
