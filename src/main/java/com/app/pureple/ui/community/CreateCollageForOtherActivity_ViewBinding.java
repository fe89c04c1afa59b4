/*
 * Connects CreateCollageForOtherActivity to its layout. The constructor looks up the photo layout,
 * the list and the filter icon and stores them in the activity's fields. It also attaches
 * debounced click listeners that forward taps on the filter icon, filter, cancel and save views to
 * the activity's handlers. unbind undoes all of this once: it nulls the activity's view fields,
 * detaches every listener it added and drops its own references.
 */
package com.app.pureple.ui.community;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pureple.R;

public class CreateCollageForOtherActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity's fields; it is set to null by unbind, which is how
   * a second unbind is detected.
   */
  private CreateCollageForOtherActivity target;

  /**
   * Kept so unbind can remove the click listener; the same view is also stored in the activity's
   * tvFilterIcon field.
   */
  private View tvFilterIconView;

  private View tvFilterView;

  private View tvCancelView;

  private View tvSaveView;

  @UiThread
  public CreateCollageForOtherActivity_ViewBinding(CreateCollageForOtherActivity target) {
    // Searches from the window's decor view, so the lookup covers the whole activity content; the
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateCollageForOtherActivity_ViewBinding(final CreateCollageForOtherActivity target,
      View source) {
    this.target = target;

    View view;
    target.mPhotoLayout = Utils.findRequiredViewAsType(source, R.id.photoLayout, "field 'mPhotoLayout'", ViewGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click handler, and the description names both, so a
    // missing view reports every binding that needed it.
    view = Utils.findRequiredView(source, R.id.tv_filter_icon, "field 'tvFilterIcon' and method 'onClickFilterIcon'");
    target.tvFilterIcon = Utils.castView(view, R.id.tv_filter_icon, "field 'tvFilterIcon'", TextView.class);
    tvFilterIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilterIcon();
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
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    // The save view forwards to the activity's plain onClick method rather than a save-specific
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateCollageForOtherActivity target = this.target;
    // A second unbind fails fast here instead of dereferencing views already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoLayout = null;
    target.recyclerView = null;
    target.tvFilterIcon = null;

    tvFilterIconView.setOnClickListener(null);
    tvFilterIconView = null;
    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
