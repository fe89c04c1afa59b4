/*
 * Connects CropImageActivity's cancel button, crop button, left icon and crop view to its fields
 * and click handlers, and unbind undoes all of it. Views are looked up by id inside a source view,
 * and Butter Knife's findRequiredView throws if an id is absent. Each listener is a
 * DebouncingOnClickListener, which ignores clicks that arrive in quick succession.
 */
package com.app.pureple.utils.image;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pureple.R;
import com.canhub.cropper.CropImageView;

public class CropImageActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which also marks the bindings as cleared.
   */
  private CropImageActivity target;

  private View cancelBtnView;

  private View cropBtnView;

  private View ivLeftView;

  public CropImageActivity_ViewBinding(CropImageActivity target) {
    // Binds against the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CropImageActivity_ViewBinding(final CropImageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'tvCancel' and method 'onClickCancel'");
    target.tvCancel = Utils.castView(view, R.id.cancel_btn, "field 'tvCancel'", TextView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.crop_btn, "field 'tvCrop' and method 'onClickDone'");
    target.tvCrop = Utils.castView(view, R.id.crop_btn, "field 'tvCrop'", TextView.class);
    cropBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDone();
      }
    });
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'cropImageView'", CropImageView.class);
    // The left icon gets no field, only a listener, and it shares onClickCancel with the cancel
    // button.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClickCancel'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    CropImageActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvCrop = null;
    target.cropImageView = null;

    // Clearing the listeners stops these views from holding the activity through the anonymous
    // listeners.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    cropBtnView.setOnClickListener(null);
    cropBtnView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
