/*
 * Fills the collage cell holder's imageView from the cell view and clears it again in unbind,
 * which throws if called a second time.
 */
package com.app.pureple.ui.collage.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pureple.R;

/**
 * Binds the wardrobe item cell's image by id and clears it on unbind.
 */
public class CollageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollageAdapter.ViewHolder target;

  @UiThread
  public CollageAdapter$ViewHolder_ViewBinding(CollageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails with the quoted description if the cell has no image_container ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
