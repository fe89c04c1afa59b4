/*
 * Copies the two views with ids tv_message and view_message from a row's view into a
 * MessageAdapter.ViewHolder, and nulls them again on unbind.
 */
package com.app.pureple.ui.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pureple.R;

public class MessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.ViewHolder target;

  public MessageAdapter$ViewHolder_ViewBinding(MessageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view_message, "field 'view'");
  }

  @Override
  public void unbind() {
    MessageAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.view = null;
  }
}
