/*
 * Gives the banner row holder its AdView, throwing if adView is missing or not an AdView. unbind
 * nulls its held target before the field, so a second call throws instead of clearing twice.
 */
package com.app.pureple.ui.outfit.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pureple.R;
import com.google.android.gms.ads.AdView;

public class OutfitAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private OutfitAdapter.BannerViewHolder target;

  public OutfitAdapter$BannerViewHolder_ViewBinding(OutfitAdapter.BannerViewHolder target, View source) {
    this.target = target;

    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    OutfitAdapter.BannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
  }
}
