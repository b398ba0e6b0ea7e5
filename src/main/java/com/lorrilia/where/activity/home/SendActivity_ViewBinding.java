/*
 * Wires SendActivity's views to its fields and click handler in the ButterKnife style. The
 * constructor looks up each view by id under a root view and casts it into the matching field of
 * the target. For six of the views it also attaches a debouncing listener that forwards to
 * target.onViewClicked, which has to tell the views apart by id. Views that carry a listener are
 * kept here so that unbind can detach them. unbind reverses the work once: it nulls the target's
 * fields, removes the listeners and drops the target, and a second call throws.
 */
package com.lorrilia.where.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.personal.baseutils.widget.GridViewForScrollView;
import com.lorrilia.where.R;

public class SendActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings were already cleared.
   */
  private SendActivity target;

  /**
   * This field and the other View fields below hold the clickable views only so that unbind can
   * remove their listeners.
   */
  private View chooseLlView;

  private View startTimeTvView;

  private View endTimeTvView;

  private View backIvView;

  private View addTagTvView;

  private View commitTvView;

  @UiThread
  public SendActivity_ViewBinding(SendActivity target) {
    // Searches the window's decor view, so it can only find the views after the activity's content
    // has been set. A required id that is absent makes the lookup throw instead of leaving a null
    // field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendActivity_ViewBinding(final SendActivity target, View source) {
    this.target = target;

    View view;
    // Finds the view and casts it to the field type; the quoted text only appears in the exception
    // message when the view is missing or has another type.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
    target.mTitleEt = Utils.findRequiredViewAsType(source, R.id.m_title_et, "field 'mTitleEt'", EditText.class);
    target.mTagEt = Utils.findRequiredViewAsType(source, R.id.m_tag_et, "field 'mTagEt'", EditText.class);
    target.mTagRv = Utils.findRequiredViewAsType(source, R.id.m_tag_rv, "field 'mTagRv'", RecyclerView.class);
    // A view that is both a field and a click target is looked up once, then cast for the field
    // and kept uncast in chooseLlView for unbind.
    view = Utils.findRequiredView(source, R.id.m_choose_ll, "field 'mChooseLl' and method 'onViewClicked'");
    target.mChooseLl = Utils.castView(view, R.id.m_choose_ll, "field 'mChooseLl'", LinearLayout.class);
    chooseLlView = view;
    // The debouncing listener drops a click that follows another one too quickly, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_start_time_tv, "field 'mStartTimeTv' and method 'onViewClicked'");
    target.mStartTimeTv = Utils.castView(view, R.id.m_start_time_tv, "field 'mStartTimeTv'", TextView.class);
    startTimeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_end_time_tv, "field 'mEndTimeTv' and method 'onViewClicked'");
    target.mEndTimeTv = Utils.castView(view, R.id.m_end_time_tv, "field 'mEndTimeTv'", TextView.class);
    endTimeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mJoinNumEt = Utils.findRequiredViewAsType(source, R.id.m_join_num_et, "field 'mJoinNumEt'", EditText.class);
    target.mCode1Et = Utils.findRequiredViewAsType(source, R.id.m_code1_et, "field 'mCode1Et'", EditText.class);
    target.mCode2Et = Utils.findRequiredViewAsType(source, R.id.m_code2_et, "field 'mCode2Et'", EditText.class);
    target.mCode3Et = Utils.findRequiredViewAsType(source, R.id.m_code3_et, "field 'mCode3Et'", EditText.class);
    target.mCode4Et = Utils.findRequiredViewAsType(source, R.id.m_code4_et, "field 'mCode4Et'", EditText.class);
    target.mDescEt = Utils.findRequiredViewAsType(source, R.id.m_desc_et, "field 'mDescEt'", EditText.class);
    target.mPicGv = Utils.findRequiredViewAsType(source, R.id.m_pic_gv, "field 'mPicGv'", GridViewForScrollView.class);
    target.mAddrEt = Utils.findRequiredViewAsType(source, R.id.m_addr_et, "field 'mAddrEt'", EditText.class);
    // The back, add-tag and commit views get only a listener; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_add_tag_tv, "method 'onViewClicked'");
    addTagTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_commit_tv, "method 'onViewClicked'");
    commitTvView = view;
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
    SendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail the null check above.
    this.target = null;

    target.mTitleTv = null;
    target.mRootCl = null;
    target.mTitleEt = null;
    target.mTagEt = null;
    target.mTagRv = null;
    target.mChooseLl = null;
    target.mStartTimeTv = null;
    target.mEndTimeTv = null;
    target.mJoinNumEt = null;
    target.mCode1Et = null;
    target.mCode2Et = null;
    target.mCode3Et = null;
    target.mCode4Et = null;
    target.mDescEt = null;
    target.mPicGv = null;
    target.mAddrEt = null;

    // Removing the listeners stops the views from holding on to the activity through the anonymous
    // listeners, which capture target.
    chooseLlView.setOnClickListener(null);
    chooseLlView = null;
    startTimeTvView.setOnClickListener(null);
    startTimeTvView = null;
    endTimeTvView.setOnClickListener(null);
    endTimeTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    addTagTvView.setOnClickListener(null);
    addTagTvView = null;
    commitTvView.setOnClickListener(null);
    commitTvView = null;
  }
}
