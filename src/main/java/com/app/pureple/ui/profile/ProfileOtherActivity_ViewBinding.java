/*
 * Connects a ProfileOtherActivity to its views. Seven views are stored as activity fields, seven
 * get debounced click handlers that call activity methods, and four error strings are copied from
 * resources. Three views are both fields and click targets. The other four are handler-only and
 * are kept only in this class, so their listeners can be removed later.
 */
package com.app.pureple.ui.profile;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pureple.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the other user's labels and the back, follow, message, styling, shares, designs and
 * create-outfit clicks. unbind() reverses it and throws on a second call.
 */
public class ProfileOtherActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and the cleared check relies on that null.
   */
  private ProfileOtherActivity target;

  /**
   * The activity has no field for the handler-only views, so they are kept here and unbind uses
   * them to detach listeners.
   */
  private View ivLeftView;

  private View tvSendMessageView;

  private View tvCreateOutfitView;

  private View tvFollowStatusView;

  private View tvAskStylingView;

  private View layoutCommunityShreView;

  private View layoutCommunityDesignView;

  /**
   * Searches from the window's decor view, so the activity's content must already be set when this
   * runs.
   */
  @UiThread
  public ProfileOtherActivity_ViewBinding(ProfileOtherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileOtherActivity_ViewBinding(final ProfileOtherActivity target, View source) {
    this.target = target;

    View view;
    // Throws if iv_profile is missing from the layout or is not a CircleImageView.
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // The view is found once, cast into tvSend, and then given the handler, so the field and the
    // handler refer to the same view.
    view = Utils.findRequiredView(source, R.id.tv_send_message, "field 'tvSend' and method 'onClickSendMessage'");
    target.tvSend = Utils.castView(view, R.id.tv_send_message, "field 'tvSend'", TextView.class);
    tvSendMessageView = view;
    // The listener is debounced, so a second tap that arrives before the first is handled is
    // dropped, and a double tap calls onClickSendMessage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendMessage();
      }
    });
    // tvShare and tvDesign are fields only and get no handler of their own.
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_community_share, "field 'tvShare'", TextView.class);
    target.tvDesign = Utils.findRequiredViewAsType(source, R.id.tv_community_design, "field 'tvDesign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_create_outfit, "field 'tvOutfit' and method 'onClickCreateOutfit'");
    target.tvOutfit = Utils.castView(view, R.id.tv_create_outfit, "field 'tvOutfit'", TextView.class);
    tvCreateOutfitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCreateOutfit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow_status, "field 'tvFollowStatus' and method 'onClickFollow'");
    target.tvFollowStatus = Utils.castView(view, R.id.tv_follow_status, "field 'tvFollowStatus'", TextView.class);
    tvFollowStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFollow();
      }
    });
    // From here on the views have no activity field, and each handler is that view's only binding.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClickLeft'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ask_styling, "method 'onClickRequestOutfit'");
    tvAskStylingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRequestOutfit();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_community_shre, "method 'onClickCommunityShares'");
    layoutCommunityShreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommunityShares();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_community_design, "method 'onClickLayoutOtherDesignForMe'");
    layoutCommunityDesignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLayoutOtherDesignForMe();
      }
    });

    // The strings come from the source view's context, and unbind does not clear them.
    Resources res = source.getContext().getResources();
    target.errorEmail = res.getString(R.string.error_email);
    target.errorEmailPassword = res.getString(R.string.error_email_password);
    target.errorEmailPassUsername = res.getString(R.string.error_email_pass_user_name);
    target.errorValidEmail = res.getString(R.string.error_valid_email);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileOtherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a repeated unbind throw instead of reaching
    // the view fields again.
    this.target = null;

    target.ivProfile = null;
    target.tvUserName = null;
    target.tvSend = null;
    target.tvShare = null;
    target.tvDesign = null;
    target.tvOutfit = null;
    target.tvFollowStatus = null;

    // Each listener is removed before its reference is dropped, so a view that outlives the
    // activity no longer calls it.
    tvSendMessageView.setOnClickListener(null);
    tvSendMessageView = null;
    tvCreateOutfitView.setOnClickListener(null);
    tvCreateOutfitView = null;
    tvFollowStatusView.setOnClickListener(null);
    tvFollowStatusView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvAskStylingView.setOnClickListener(null);
    tvAskStylingView = null;
    layoutCommunityShreView.setOnClickListener(null);
    layoutCommunityShreView = null;
    layoutCommunityDesignView.setOnClickListener(null);
    layoutCommunityDesignView = null;
  }
}
