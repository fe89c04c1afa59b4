/*
 * Fills OutfitFragment's two view fields and wires four text views to its click methods, one
 * DebouncingOnClickListener each. Lookups run in order, and any missing or mistyped id throws at
 * that point, leaving the earlier fields already set. Each clickable view is kept in a field so
 * unbind can remove its listener, since each listener holds the fragment.
 */
package com.app.pureple.ui.outfit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pureple.R;

/**
 * Binds the outfit list and the help, filter, create and Style Me click handlers, and removes them
 * on unbind.
 */
public class OutfitFragment_ViewBinding implements Unbinder {
  private OutfitFragment target;

  private View tvHelpView;

  private View tvFilterView;

  private View tvCreateView;

  private View tvStyleMeView;

  @UiThread
  public OutfitFragment_ViewBinding(final OutfitFragment target, View source) {
    this.target = target;

    // view is reused for each clickable lookup before being stored in its own field.
    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_outfit, "field 'recyclerView'", RecyclerView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onClickInfo'");
    tvHelpView = view;
    // Debouncing drops repeat taps until the current frame ends, so a quick double tap opens help
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "method 'onClickFilter'");
    tvFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create, "method 'onClickCreate'");
    tvCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCreate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_style_me, "method 'onClickStyleMe'");
    tvStyleMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStyleMe();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OutfitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw above instead of touching the views again.
    this.target = null;

    target.recyclerView = null;
    target.tvSelect = null;

    // Detaching the listeners removes the views' references to the fragment.
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
    tvCreateView.setOnClickListener(null);
    tvCreateView = null;
    tvStyleMeView.setOnClickListener(null);
    tvStyleMeView = null;
  }
}
