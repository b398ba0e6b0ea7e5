/*
 * Binds the title view of a MailAdapter section header to HeaderViewHolder.title and sets it back
 * to null on unbind; the constructor throws when the header layout lacks a TextView with that id.
 */
package com.lorrilia.where.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrilia.where.R;

public class MailAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private MailAdapter.HeaderViewHolder target;

  @UiThread
  public MailAdapter$HeaderViewHolder_ViewBinding(MailAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MailAdapter.HeaderViewHolder target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
