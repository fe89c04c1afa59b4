/*
 * Connects a category row's views to WardrobeListAdapter.ViewHolder. Each required view is looked
 * up by id in the row and stored in the holder's fields, and the edit icon gets a click listener
 * that calls the holder's onClickEdit. unbind reverses this by nulling every field and detaching
 * the listener, and it can run once per binding.
 */
package com.app.pureple.ui.wardrobe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pureple.R;

public class WardrobeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WardrobeListAdapter.ViewHolder target;

  private View ivEditView;

  public WardrobeListAdapter$ViewHolder_ViewBinding(final WardrobeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.layoutCategory = Utils.findRequiredViewAsType(source, R.id.layout_category, "field 'layoutCategory'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_wardrobe_image, "field 'recyclerView'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvName'", TextView.class);
    target.tvImagesCount = Utils.findRequiredViewAsType(source, R.id.tv_images_count, "field 'tvImagesCount'", TextView.class);
    // The edit icon is fetched as a plain View first so that the same reference can be kept in
    // ivEditView; unbind needs it to remove the click listener after the holder's field has been
    // nulled.
    View view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    ivEditView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap reaches onClickEdit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEdit();
      }
    });
    target.ivMinmize = Utils.findRequiredViewAsType(source, R.id.iv_minimize, "field 'ivMinmize'", ImageView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    WardrobeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutCategory = null;
    target.recyclerView = null;
    target.tvName = null;
    target.tvImagesCount = null;
    target.ivEdit = null;
    target.ivMinmize = null;
    target.view = null;

    ivEditView.setOnClickListener(null);
    ivEditView = null;
  }
}
