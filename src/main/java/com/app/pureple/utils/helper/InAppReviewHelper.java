package com.app.pureple.utils.helper;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * Asks for a Play in-app review after the first outfit like and after the first created outfit,
 * each only once.
 */
public class InAppReviewHelper {

    private final ReviewManager reviewManager;
    private final SharedPreferenceHelper preferenceHelper;

    public InAppReviewHelper(Context context) {
        reviewManager = ReviewManagerFactory.create(context);
        preferenceHelper = SharedPreferenceHelper.getInstance();
    }

    public void checkFirstTimeLikeOutfit(Activity activity) {
        if (preferenceHelper.isFirstLikeOutfit()) {
            // The flag is set before the request, so a failed or unshown review is not asked for
            // again on a later like.
            preferenceHelper.setFirstLikeOutfit();
            launchReview(activity);
        }
    }

    public void checkFirstCreateOutfit(Activity activity) {
        if (preferenceHelper.isFirstCreateOutfit()) {
            // Marked before the request for the same reason: one attempt only, whatever Play does.
            preferenceHelper.setFirstCreateOutfit();
            launchReview(activity);
        }
    }

    /**
     * Play decides whether the review card is actually shown; a failed request is dropped.
     */
    private void launchReview(Activity activity) {
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) reviewManager.launchReviewFlow(activity, task.getResult());
        });
    }
}
