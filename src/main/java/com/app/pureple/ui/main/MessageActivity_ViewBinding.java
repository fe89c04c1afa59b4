/*
 * Wires MessageActivity's views to its fields and methods through ButterKnife. The one-argument
 * constructor searches the window's decor view, so it needs the activity's content already set.
 * The two-argument one does the work, throwing if either required id is missing.
 */
package com.app.pureple.ui.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pureple.R;

/**
 * Binds the inbox list and the back click. unbind() reverses it and throws on a second call.
 */
public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  /**
   * Kept so unbind can detach the click listener, which holds the activity.
   */
  private View ivLeftView;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_message, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClickLeft'");
    ivLeftView = view;
    // The debouncing listener ignores repeat taps until the current frame finishes, so a quick
    // double tap runs onClickLeft once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeft();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
