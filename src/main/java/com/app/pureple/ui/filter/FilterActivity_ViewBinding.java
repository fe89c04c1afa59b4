/*
 * Connects FilterActivity to its layout. The constructor looks up the two RecyclerViews and routes
 * clicks on the clear and done views to onClickClear and onClickDone. unbind reverses this by
 * clearing the fields and listeners, and it may run only once.
 */
package com.app.pureple.ui.filter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pureple.R;

public class FilterActivity_ViewBinding implements Unbinder {
  private FilterActivity target;

  /**
   * Holds the clear view so unbind can remove its listener.
   */
  private View view7f0802e1;

  private View view7f0802f3;

  @UiThread
  public FilterActivity_ViewBinding(FilterActivity target) {
    // Lookups start from the window's decor view, so the activity's content must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterActivity_ViewBinding(final FilterActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or has the wrong type, naming the field in the message.
    target.recyclerFilter = Utils.findRequiredViewAsType(source, R.id.recycler_filter, "field 'recyclerFilter'", RecyclerView.class);
    target.recyclerSubFilter = Utils.findRequiredViewAsType(source, R.id.recycler_sub_filter, "field 'recyclerSubFilter'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClickClear'");
    view7f0802e1 = view;
    // DebouncingOnClickListener drops a second click that arrives right after the first, so Clear
    // cannot run twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'onClickDone'");
    view7f0802f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterActivity target = this.target;
    // A second unbind throws, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerFilter = null;
    target.recyclerSubFilter = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // click handlers.
    view7f0802e1.setOnClickListener(null);
    view7f0802e1 = null;
    view7f0802f3.setOnClickListener(null);
    view7f0802f3 = null;
  }
}
