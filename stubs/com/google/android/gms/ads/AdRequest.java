// Stand-in for Google Mobile Ads' AdRequest: an ad request that no network on this machine will fill.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
