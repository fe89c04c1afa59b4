/*
 * Binds the wardrobe fragment's list and its filter, info and camera controls from the fragment's
 * root view. The list goes into the fragment's field, and each control's tap goes through a
 * debounced listener to its handler. unbind clears the field, detaches the three listeners and
 * marks the binding as used, so a second call throws.
 */
package com.app.pureple.ui.wardrobe;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pureple.R;

public class WardrobeFragment_ViewBinding implements Unbinder {
  private WardrobeFragment target;

  private View tvFilterView;

  private View ivInfoView;

  private View ivCameraView;

  /**
   * Unlike an activity binding, there is no window to search, so the caller passes the inflated
   * root view as source.
   */
  @UiThread
  public WardrobeFragment_ViewBinding(final WardrobeFragment target, View source) {
    this.target = target;

    View view;
    // Binding throws at once if the layout lacks this id or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_wardrobe, "field 'recyclerView'", RecyclerView.class);
    // Each clickable control is kept in its own field so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.tv_filter, "method 'onClickFilter'");
    tvFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_info, "method 'onClickInfo'");
    ivInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "method 'onClickCamera'");
    ivCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCamera();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WardrobeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind throw before it touches the views.
    this.target = null;

    target.recyclerView = null;

    // Removing the listeners drops their hold on the fragment, so the views no longer reach it
    // after unbind.
    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
    ivInfoView.setOnClickListener(null);
    ivInfoView = null;
    ivCameraView.setOnClickListener(null);
    ivCameraView = null;
  }
}
