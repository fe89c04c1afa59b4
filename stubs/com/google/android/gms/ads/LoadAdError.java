// Stand-in for Google Mobile Ads' LoadAdError: why an ad load failed on this machine (always "No fill.").
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
