/*
 * Connects CreateCollageActivity to its views: the constructor fills mPhotoLayout and recyclerView
 * from the given root and sends taps on the cancel, filter and save views to their handlers.
 * unbind reverses this; a second call throws.
 */
package com.app.pureple.ui.collage;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pureple.R;

/**
 * Binds the collage screen's canvas holder, item list and its cancel, filter and save clicks.
 */
public class CreateCollageActivity_ViewBinding implements Unbinder {
  private CreateCollageActivity target;

  private View tvCancelView;

  private View tvFilterView;

  private View tvSaveView;

  @UiThread
  public CreateCollageActivity_ViewBinding(CreateCollageActivity target) {
    // With no root given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateCollageActivity_ViewBinding(final CreateCollageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is missing or the view
    // is of another type.
    target.mPhotoLayout = Utils.findRequiredViewAsType(source, R.id.photoLayout, "field 'mPhotoLayout'", ViewGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
    // The clicked views are kept only so unbind can detach their listeners.
    tvCancelView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "method 'onClickFilter'");
    tvFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClickSave'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateCollageActivity target = this.target;
    // target is nulled right after this check, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoLayout = null;
    target.recyclerView = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
