/*
 * Fills the two image fields of an inner grid cell's holder from the cell's inflated view, and on
 * unbind clears them so the holder stops referring to those views.
 */
package com.app.pureple.ui.tinder.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pureple.R;

public class InnerTinderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InnerTinderAdapter.ViewHolder target;

  @UiThread
  public InnerTinderAdapter$ViewHolder_ViewBinding(InnerTinderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not an ImageView, and the error
    // message names the quoted field.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'imageView'", ImageView.class);
    target.ivRecycle = Utils.findRequiredViewAsType(source, R.id.iv_recycle, "field 'ivRecycle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InnerTinderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.ivRecycle = null;
  }
}
