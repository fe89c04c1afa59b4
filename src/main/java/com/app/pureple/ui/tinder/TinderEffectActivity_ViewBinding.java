/*
 * Stores recyclerView in the activity and routes taps on three views to its like, dislike and
 * cancel methods. Those three views are kept only here, so unbind can detach their listeners. The
 * binding must be made after the content is set, since every lookup throws on a missing id.
 */
package com.app.pureple.ui.tinder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pureple.R;

/**
 * Binds the card list and the like, dislike and cancel clicks of the Style Me screen.
 */
public class TinderEffectActivity_ViewBinding implements Unbinder {
  private TinderEffectActivity target;

  private View tvLikeView;

  private View tvDislikeView;

  private View tvCancelView;

  /**
   * Searches from the window's decor view, so the whole window's view tree is covered.
   */
  @UiThread
  public TinderEffectActivity_ViewBinding(TinderEffectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TinderEffectActivity_ViewBinding(final TinderEffectActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_tinder, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_like, "method 'onClickLike'");
    tvLikeView = view;
    // The listener is debounced, so a fast double tap on Like rates one card, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLike();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dislike, "method 'onClickDislike'");
    tvDislikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDislike();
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
  }

  @Override
  @CallSuper
  public void unbind() {
    TinderEffectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind throws at the check above.
    this.target = null;

    target.recyclerView = null;

    // Removing the listeners stops a view that outlives the activity from rating cards or closing
    // the screen.
    tvLikeView.setOnClickListener(null);
    tvLikeView = null;
    tvDislikeView.setOnClickListener(null);
    tvDislikeView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
