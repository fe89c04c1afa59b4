/*
 * Holds the row ViewHolder from construction until unbind, then drops it and nulls tvName.
 */
package com.app.pureple.ui.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pureple.R;

/**
 * Binds the ViewHolder's name view in the item layout. A missing id throws.
 */
public class CategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryAdapter.ViewHolder target;

  public CategoryAdapter$ViewHolder_ViewBinding(CategoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // A view with this id that is not a TextView also throws.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryAdapter.ViewHolder target = this.target;
    // target is nulled before the field, so calling unbind twice lands on this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
