/*
 * Keeps a reference to the row ViewHolder only until unbind, which throws if called again.
 */
package com.app.pureple.ui.outfit.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pureple.R;

/**
 * Binds the category row's check box by id and clears it on unbind.
 */
public class CategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryAdapter.ViewHolder target;

  public CategoryAdapter$ViewHolder_ViewBinding(CategoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if cb_category is missing or is not a CheckBox; the ViewHolder prints that and leaves
    // checkBox null.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_category, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    CategoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
  }
}
