/*
 * Looks up the banner row's AdView in the inflated row and stores it on the BannerViewHolder, then
 * clears that field again when unbind runs.
 */
package com.app.pureple.ui.wardrobe.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pureple.R;
import com.google.android.gms.ads.AdView;

public class WardrobeListAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private WardrobeListAdapter.BannerViewHolder target;

  public WardrobeListAdapter$BannerViewHolder_ViewBinding(WardrobeListAdapter.BannerViewHolder target, View source) {
    this.target = target;

    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    WardrobeListAdapter.BannerViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared once
    // only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
  }
}
