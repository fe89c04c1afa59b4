/*
 * Connects CommunityOtherActivity to its layout. The constructor stores the swipe-refresh layout
 * and the community list in the activity's fields. It attaches debounced click listeners that
 * forward taps on the left icon, the two style views, the other-design-for-me view and the share
 * view to the matching activity methods. unbind nulls those fields, removes all five listeners and
 * drops its references, and it may run only once.
 */
package com.app.pureple.ui.community.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pureple.R;

public class CommunityOtherActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null value marks the binding as already released.
   */
  private CommunityOtherActivity target;

  /**
   * This and the next four view fields exist only so unbind can detach the listeners; none of them
   * is given to the activity.
   */
  private View ivLeftView;

  private View tvStyleOtherView;

  private View tvStyleMeView;

  private View tvOtherDesignForMeView;

  private View tvCommunityShareView;

  @UiThread
  public CommunityOtherActivity_ViewBinding(CommunityOtherActivity target) {
    // Searches from the window's decor view, so the activity must have set its content view before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityOtherActivity_ViewBinding(final CommunityOtherActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_community, "field 'recyclerView'", RecyclerView.class);
    // Views used only for clicks are looked up without a type check, since setOnClickListener
    // works on any View.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClickLeft'");
    ivLeftView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not run the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_style_other, "method 'onClickStyleOther'");
    tvStyleOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStyleOther();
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
    view = Utils.findRequiredView(source, R.id.tv_other_design_for_me, "method 'onClickOtherDesignForMe'");
    tvOtherDesignForMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOtherDesignForMe();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_community_share, "method 'onClickCommunityShare'");
    tvCommunityShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommunityShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityOtherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    // Listeners are removed before the references are dropped, so these views no longer point back
    // into the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvStyleOtherView.setOnClickListener(null);
    tvStyleOtherView = null;
    tvStyleMeView.setOnClickListener(null);
    tvStyleMeView = null;
    tvOtherDesignForMeView.setOnClickListener(null);
    tvOtherDesignForMeView = null;
    tvCommunityShareView.setOnClickListener(null);
    tvCommunityShareView = null;
  }
}
