/*
 * Connects SearchImageActivity to its layout by looking up the grid and the search field and
 * routing clicks on the done view to onClickDone. unbind clears the fields and the listener, and
 * it may run only once.
 */
package com.app.pureple.ui.filter;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pureple.R;

public class SearchImageActivity_ViewBinding implements Unbinder {
  private SearchImageActivity target;

  /**
   * Holds the done view so unbind can remove its click listener.
   */
  private View view7f0802f3;

  @UiThread
  public SearchImageActivity_ViewBinding(SearchImageActivity target) {
    // Lookups start from the decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchImageActivity_ViewBinding(final SearchImageActivity target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or of the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_search, "field 'recyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    View view;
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
    SearchImageActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etSearch = null;

    // Removing the listener drops the view's reference to the activity through the click handler.
    view7f0802f3.setOnClickListener(null);
    view7f0802f3 = null;
  }
}
