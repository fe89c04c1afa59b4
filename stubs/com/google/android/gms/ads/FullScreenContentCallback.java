// Stand-in for Google Mobile Ads' FullScreenContentCallback: events of a full-screen ad, none of which happen on this machine.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
