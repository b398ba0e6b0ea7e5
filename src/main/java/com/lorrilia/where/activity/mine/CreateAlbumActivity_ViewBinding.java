/*
 * Connects CreateAlbumActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up four views and assigns them to the activity's fields. It then routes the
 * back and commit buttons to onViewClicked through debouncing listeners. unbind undoes all of this
 * and may be called only once.
 */
package com.lorrilia.where.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrilia.where.R;

public class CreateAlbumActivity_ViewBinding implements Unbinder {
  private CreateAlbumActivity target;

  private View backView;
  private View commitView;

  @UiThread
  public CreateAlbumActivity_ViewBinding(CreateAlbumActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateAlbumActivity_ViewBinding(CreateAlbumActivity target, View source) {
    this.target = target;

    // Fails if the id is missing or the view has another type. The quoted text names the field in
    // that error.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
    target.mPicGv = Utils.findRequiredViewAsType(source, R.id.m_pic_gv, "field 'mPicGv'", GridView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap on commit calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_commit_tv, "method 'onViewClicked'");
    commitView = view;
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
    CreateAlbumActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRootCl = null;
    target.mInputEt = null;
    target.mPicGv = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
