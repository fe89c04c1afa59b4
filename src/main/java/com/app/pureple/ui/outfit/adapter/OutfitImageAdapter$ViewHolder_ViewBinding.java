/*
 * Sets the single image field of an OutfitImageAdapter.ViewHolder from its item view, and nulls it
 * again on unbind so the holder no longer holds the view after release.
 */
package com.app.pureple.ui.outfit.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pureple.R;

/**
 * Binds the outfit cell's image by id and clears it on unbind.
 */
public class OutfitImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OutfitImageAdapter.ViewHolder target;

  public OutfitImageAdapter$ViewHolder_ViewBinding(OutfitImageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout has no image_container or that view is not an ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    OutfitImageAdapter.ViewHolder target = this.target;
    // Because target is cleared before the field, a second unbind fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
