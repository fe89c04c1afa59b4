/*
 * Binds the single image view of a CollageOtherAdapter row into its view holder and clears it on
 * unbind. The lookup throws when the row layout lacks image_container or it is not an ImageView,
 * and a second unbind throws IllegalStateException.
 */
package com.app.pureple.ui.community.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pureple.R;

public class CollageOtherAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollageOtherAdapter.ViewHolder target;

  @UiThread
  public CollageOtherAdapter$ViewHolder_ViewBinding(CollageOtherAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollageOtherAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
