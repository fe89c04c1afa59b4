/*
 * Connects a ProfileFragment to its inflated layout. Each annotated view is looked up by id and
 * stored in a fragment field, five views get debounced click handlers that call fragment methods,
 * and four error strings are read from resources. The views that carry handlers are also kept
 * here, because unbind must remove those listeners after it has nulled the fragment's fields. The
 * binding can only be made once the layout exists, since every lookup throws on a missing id.
 */
package com.app.pureple.ui.profile;

import android.content.res.Resources;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pureple.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the profile labels, the sharing switch, the purchase entries and the click handlers, and
 * removes them on unbind.
 */
public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what the already-cleared check tests.
   */
  private ProfileFragment target;

  /**
   * Kept only so unbind can detach this view's listener after the fragment's own field has been
   * nulled.
   */
  private View tvProfileMessageView;

  private View tvLogoutView;

  private View switchOutfitView;

  private View tvMyCommunitySharesView;

  private View tvCommunitySharesForMeView;

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong type. A layout
   * change that drops one of these ids therefore fails at bind time, not later inside the
   * fragment.
   */
  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once, cast for the field, and reused
    // for the listener.
    view = Utils.findRequiredView(source, R.id.tv_profile_message, "field 'tvMessage' and method 'onClickMessage'");
    target.tvMessage = Utils.castView(view, R.id.tv_profile_message, "field 'tvMessage'", TextView.class);
    tvProfileMessageView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap calls onClickMessage only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMessage();
      }
    });
    target.tvCalendar = Utils.findRequiredViewAsType(source, R.id.tv_profile_calendar, "field 'tvCalendar'", TextView.class);
    target.tvWardrobe = Utils.findRequiredViewAsType(source, R.id.tv_profile_wardrobe, "field 'tvWardrobe'", TextView.class);
    target.tvList = Utils.findRequiredViewAsType(source, R.id.tv_profile_list, "field 'tvList'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClickLogOut'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogOut();
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", CircleImageView.class);
    // The switch toggles itself before the click listener runs, so onClickSwitch reads the new
    // state.
    view = Utils.findRequiredView(source, R.id.switch_outfit, "field 'switchOutfit' and method 'onClickSwitch'");
    target.switchOutfit = Utils.castView(view, R.id.switch_outfit, "field 'switchOutfit'", Switch.class);
    switchOutfitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSwitch();
      }
    });
    // The three purchase entries are stored as plain View and get no click handler here.
    target.purchaseDetails = Utils.findRequiredView(source, R.id.show_purchase_details, "field 'purchaseDetails'");
    target.restorePurchase = Utils.findRequiredView(source, R.id.restore_purchase, "field 'restorePurchase'");
    target.subscribePro = Utils.findRequiredView(source, R.id.subscribe_pro, "field 'subscribePro'");
    // These two entries have no fragment field, only a handler, so this binding is the only place
    // their views are kept.
    view = Utils.findRequiredView(source, R.id.tv_my_community_shares, "method 'onClickMyCommunityShares'");
    tvMyCommunitySharesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMyCommunityShares();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_community_shares_for_me, "method 'onClickCommunitySharesForMe'");
    tvCommunitySharesForMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommunitySharesForMe();
      }
    });

    // The strings are read once, at bind time, from the source view's context, and unbind leaves
    // them in place.
    Resources res = source.getContext().getResources();
    target.errorEmail = res.getString(R.string.error_email);
    target.errorValidEmail = res.getString(R.string.error_valid_email);
    target.errorEmailPassword = res.getString(R.string.error_email_password);
    target.errorEmailPassUsername = res.getString(R.string.error_email_pass_user_name);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a second call throws above instead of reaching the
    // views again.
    this.target = null;

    target.tvMessage = null;
    target.tvCalendar = null;
    target.tvWardrobe = null;
    target.tvList = null;
    target.tvLogout = null;
    target.tvUserName = null;
    target.ivProfile = null;
    target.switchOutfit = null;
    target.purchaseDetails = null;
    target.restorePurchase = null;
    target.subscribePro = null;

    // Each listener is removed before its reference is dropped, so a view that outlives the
    // binding no longer calls into the fragment.
    tvProfileMessageView.setOnClickListener(null);
    tvProfileMessageView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    switchOutfitView.setOnClickListener(null);
    switchOutfitView = null;
    tvMyCommunitySharesView.setOnClickListener(null);
    tvMyCommunitySharesView = null;
    tvCommunitySharesForMeView.setOnClickListener(null);
    tvCommunitySharesForMeView = null;
  }
}
