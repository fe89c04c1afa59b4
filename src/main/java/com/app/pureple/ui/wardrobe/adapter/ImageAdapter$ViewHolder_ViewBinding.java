/*
 * Stores an ImageAdapter.ViewHolder's image view, found as iv_image in the row, and nulls it again
 * on unbind.
 */
package com.app.pureple.ui.wardrobe.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pureple.R;

/**
 * Finds the image row's view by id. unbind() clears it and may run only once.
 */
public class ImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImageAdapter.ViewHolder target;

  @UiThread
  public ImageAdapter$ViewHolder_ViewBinding(ImageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if iv_image is missing from the row or is not an ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the field, so a second call fails at the check above.
    this.target = null;

    target.imageView = null;
  }
}
