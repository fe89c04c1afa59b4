/*
 * Finds a card's inner RecyclerView by id and stores it on the card holder; unbind clears that
 * field and throws if it is called a second time.
 */
package com.app.pureple.ui.tinder.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pureple.R;

public class TinderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TinderAdapter.ViewHolder target;

  @UiThread
  public TinderAdapter$ViewHolder_ViewBinding(TinderAdapter.ViewHolder target, View source) {
    this.target = target;

    // Binding fails here, with the quoted field in the message, if the layout lacks the id or the
    // view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_tinder, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TinderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
