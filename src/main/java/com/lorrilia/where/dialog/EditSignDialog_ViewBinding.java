/*
 * Links an EditSignDialog to its views. The constructor fills the title and input fields from
 * source and sends clicks on cancel and confirm to target.onViewClicked. The button views are kept
 * so unbind can detach their listeners, and target also marks whether the binding is still live.
 */
package com.lorrilia.where.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrilia.where.R;

/**
 * Binds EditSignDialog's views by id and routes its clicks. unbind() clears the fields and removes
 * the listeners.
 */
public class EditSignDialog_ViewBinding implements Unbinder {
  private EditSignDialog target;

  private View cancleTvView;

  private View sureTvView;

  @UiThread
  public EditSignDialog_ViewBinding(EditSignDialog target) {
    // The lookup root is the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSignDialog_ViewBinding(final EditSignDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view is not of
    // the given type.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.m_cancle_tv, "method 'onViewClicked'");
    cancleTvView = view;
    // The debouncing listener drops a click that arrives before the previous click has been
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_sure_tv, "method 'onViewClicked'");
    sureTvView = view;
    // Both buttons call the same method, which tells them apart by the view passed in.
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
    EditSignDialog target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mInputEt = null;

    // Removing the listeners drops the anonymous classes that hold the dialog.
    cancleTvView.setOnClickListener(null);
    cancleTvView = null;
    sureTvView.setOnClickListener(null);
    sureTvView = null;
  }
}
