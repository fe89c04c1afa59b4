/*
 * Builds a full-screen paywall dialog that offers either a rewarded ad or a subscription purchase.
 * It is always populated in the same way: inflate the layout, wire the ad and close buttons, then
 * fill the subscription buttons. If billing is ready, the subscription buttons are filled from an
 * asynchronous product fetch, and the dialog is shown from that callback on the UI thread.
 * Otherwise fixed labels are used and the dialog is shown at once. The returned Dialog may
 * therefore not be visible yet when show returns.
 */
package com.app.pureple.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.app.pureple.R;
import com.app.pureple.utils.App;
import com.app.pureple.utils.helper.BillingHelper;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.Objects;

public class AdDialog {

    /**
     * Every listener below reads this field rather than a local variable, so each one acts on
     * whichever dialog the most recent show call built.
     */
    private Dialog mAddDialog;
    /**
     * Read once, when this object is constructed; it may be null, which the check before fetching
     * handles.
     */
    private final BillingHelper billingHelper = App.getInstance().getBillingHelper();

    /**
     * Passes a null reward listener and hides the ad section, so only the subscription offers
     * remain.
     */
    public Dialog showWithoutAd(Activity activity) {
        return show(activity, null, false);
    }

    public Dialog show(Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener) {
        return show(activity, onUserEarnedRewardListener, true);
    }

    public Dialog show(Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener, boolean isWithAd) {
        mAddDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mAddDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAddDialog.setCancelable(true);
        mAddDialog.setContentView(R.layout.dialog_add);

        // requireNonNull throws if the dialog has no window; the next line relies on this check
        // having passed.
        Objects.requireNonNull(mAddDialog.getWindow()).setBackgroundDrawableResource(android.R.color.white);
        mAddDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        TextView watchAd = mAddDialog.findViewById(R.id.tv_watch_ad);
        View close = mAddDialog.findViewById(R.id.iv_close);
        TextView monthlySubs = mAddDialog.findViewById(R.id.monthly_subs);
        TextView yearlySubs = mAddDialog.findViewById(R.id.yearly_subs);
        TextView freeTrial = mAddDialog.findViewById(R.id.tv_free_trial);
        View items = mAddDialog.findViewById(R.id.in_app_purchase_items);
        View adSection = mAddDialog.findViewById(R.id.ad_section);
        View information = mAddDialog.findViewById(R.id.information);
        TextView title = mAddDialog.findViewById(R.id.title);

        // With no ad, the information text is replaced by the premium description so that it no
        // longer refers to watching an ad.
        if(!isWithAd) {
            adSection.setVisibility(View.GONE);
            ((TextView) information).setText(R.string.premium_description);
        }

        // The dialog is dismissed before the ad is shown, so the ad is not drawn underneath it.
        watchAd.setOnClickListener(v -> {
            mAddDialog.dismiss();
            RewardedAd rewardedAd = App.getInstance().getRewardedVideoAd();
            // When no rewarded ad is loaded, a new load is started and the listener is told the
            // reward was earned, with a null reward item, without any ad being shown.
            if (rewardedAd != null)
                rewardedAd.show(activity, onUserEarnedRewardListener);
            else {
                App.getInstance().createAndLoadRewardedAd(activity);
                onUserEarnedRewardListener.onUserEarnedReward(null);
            }
        });

        close.setOnClickListener(v -> mAddDialog.dismiss());

        if (billingHelper != null && billingHelper.isReady()) {
            // The response code is checked before the list is used; on a non-OK code nothing in
            // this callback runs.
            billingHelper.fetchProducts((billingResult, productDetailsList) -> {

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){

                    for (ProductDetails productDetails : productDetailsList){

                        // Takes the first pricing phase of the first offer, so each product is
                        // expected to be a subscription with at least one offer and phase; get(0)
                        // throws on an empty list.
                        ProductDetails.PricingPhase pricingPhase = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0);
                        // For a title "Monthly", price "$4.99" and code "USD", the result is
                        // "Monthly <b>$4.99 USD</b>", which shows the price in bold; the replace
                        // call strips the app-name suffix from the title.
                        String priceText = String.format(
                                "%s <b>%s %s</b>",
                                productDetails.getTitle().replace("(Pureple Outfit Planner)", ""),
                                pricingPhase.getFormattedPrice(),
                                pricingPhase.getPriceCurrencyCode()
                        );
                        Spanned text = Html.fromHtml(priceText);


                        // Only these two product ids are handled, and any other id is skipped. The
                        // free-trial button launches the yearly product.
                        switch (productDetails.getProductId()) {
                            case "monthly_subs":
                                monthlySubs.setText(text);
                                monthlySubs.setOnClickListener(v -> {
                                    mAddDialog.dismiss();
                                    billingHelper.launchBilling(activity, productDetails);
                                });
                                break;
                            case "yearly_subs":
                                yearlySubs.setText(text);
                                yearlySubs.setOnClickListener(v -> {
                                    mAddDialog.dismiss();
                                    billingHelper.launchBilling(activity, productDetails);
                                });
                                freeTrial.setOnClickListener(v -> {
                                    mAddDialog.dismiss();
                                    billingHelper.launchBilling(activity, productDetails);
                                });
                                break;
                        }

                    }

                    // An empty product list still gets plain labels and buttons that only dismiss.
                    // If the list is non-empty but neither id matches, the buttons keep their
                    // layout text and get no listener.
                    if (productDetailsList.isEmpty()) {
                        monthlySubs.setText("Monthly Subscription");
                        yearlySubs.setText("Yearly Subscription");

                        monthlySubs.setOnClickListener(v -> mAddDialog.dismiss());
                        yearlySubs.setOnClickListener(v -> mAddDialog.dismiss());
                        freeTrial.setOnClickListener(v -> mAddDialog.dismiss());
                    }

                    // Showing goes through runOnUiThread so that it happens on the UI thread
                    // whichever thread delivers the billing callback.
                    activity.runOnUiThread(() -> mAddDialog.show());
                }

            });
        } else {

                // This is the same fallback as the empty-list case, used when the billing helper
                // is null or not ready; here the dialog is shown immediately.
                monthlySubs.setText("Monthly Subscription");
                yearlySubs.setText("Yearly Subscription");

                monthlySubs.setOnClickListener(v -> mAddDialog.dismiss());
                yearlySubs.setOnClickListener(v -> mAddDialog.dismiss());
                freeTrial.setOnClickListener(v -> mAddDialog.dismiss());


                mAddDialog.show();

        }

        // On the billing path the dialog is returned before it has been shown.
        return mAddDialog;
    }
}
