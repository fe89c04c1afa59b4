/*
 * Fills the five view fields of OutfitAdapter's occasion holder from the inflated item_outfit_list
 * row and clears them all on unbind.
 */
package com.app.pureple.ui.outfit.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pureple.R;

/**
 * Finds each required view of an occasion row, throwing if any one is missing.
 */
public class OutfitAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OutfitAdapter.ViewHolder target;

  public OutfitAdapter$ViewHolder_ViewBinding(OutfitAdapter.ViewHolder target, View source) {
    this.target = target;

    // Lookups run in order; a failure partway leaves the fields before it set and the rest null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_outfit_image, "field 'recyclerView'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_occasion_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_outfits_count, "field 'tvCount'", TextView.class);
    target.ivMinimize = Utils.findRequiredViewAsType(source, R.id.iv_minimize, "field 'ivMinimize'", ImageView.class);
    // The spacer is found as a plain View, so any view type with this id is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    OutfitAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw here.
    this.target = null;

    target.recyclerView = null;
    target.tvName = null;
    target.tvCount = null;
    target.ivMinimize = null;
    target.view = null;
  }
}
