// Stand-in for Google Mobile Ads' AdView: a banner view on this machine that never gets an ad to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The library's AdView is a ViewGroup; this one extends only View.
 */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad is ever filled here, so the view stays empty. */
    public void loadAd(AdRequest adRequest) {
    }
}
