/*
 * Checks the premium part of the profile tab against the real billing library, which answers here
 * that billing is unavailable. A free user sees the subscribe entry and no purchase details. Every
 * way out of the plans dialog closes it without granting anything, and restoring ends in an error
 * toast. A subscription stored in SharedPreferenceHelper before the tab opens switches the screen
 * to the purchase details entry.
 */
package com.app.pureple.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.app.pureple.R;
import com.app.pureple.ui.main.MainActivity;
import com.app.pureple.utils.helper.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 3 of the profile tab: premium, with the real billing library answering "unavailable". */
public class PremiumTest extends ProfileTestCase {

    @Test
    public void subscribeShowsThePlansWithoutAnAdAndGrantsNothing() {
        MainActivity main = openProfile();
        View subscribe = main.findViewById(R.id.subscribe_pro);
        assertEquals(View.VISIBLE, subscribe.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.show_purchase_details).getVisibility());

        // Each pass reopens the plans dialog, because each of the four buttons, the two plans, the
        // free trial and close, dismisses it. Every time the ad section stays hidden and the
        // premium description is shown.
        for (int plan : new int[]{R.id.monthly_subs, R.id.yearly_subs, R.id.tv_free_trial, R.id.iv_close}) {
            click(subscribe);
            Dialog plans = dialog();
            assertTrue(plans.isShowing());
            assertEquals(View.GONE, plans.findViewById(R.id.ad_section).getVisibility());
            assertEquals(main.getString(R.string.premium_description), text(plans, R.id.information));
            click(plans.findViewById(plan));
            assertFalse(plans.isShowing());
        }
        // With billing unavailable, none of the choices stores a subscription, so the subscribe
        // entry stays visible.
        assertFalse(SharedPreferenceHelper.getInstance().hasSubscription());
        assertEquals(View.VISIBLE, subscribe.getVisibility());
    }

    @Test
    public void restoreReportsThatBillingIsUnavailable() throws Exception {
        MainActivity main = openProfile();
        click(main.findViewById(R.id.restore_purchase));
        // The billing answer arrives asynchronously. The loop waits up to 50 rounds of 100 ms,
        // about five seconds, and runs the main looper each round until a toast appears.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("An error occurred while retrieve purchases.", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPreferenceHelper.getInstance().hasSubscription());
        assertEquals(View.VISIBLE, main.findViewById(R.id.subscribe_pro).getVisibility());
    }

    @Test
    public void aSubscriberSeesThePurchaseDetails() {
        // Stored before the profile opens, so the screen reads it when it starts.
        SharedPreferenceHelper.getInstance().setHasSubscription(true);
        SharedPreferenceHelper.getInstance().setSubscriptionSku("yearly_subs");
        MainActivity main = openProfile();
        assertEquals(View.GONE, main.findViewById(R.id.subscribe_pro).getVisibility());
        click(main.findViewById(R.id.show_purchase_details));
        // The page is started through the application context, so it is read from the
        // application's shadow. Its URL carries the stored sku and the package name.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/account/subscriptions?sku=yearly_subs&package=com.app.pureple", page.getDataString());
    }
}
