/*
 * Sets up app-wide services once at start-up and hands them out through a static instance.
 * onCreate initialises ads, preferences, billing, Firebase, the image loader and the local
 * database in a fixed order, then keeps the Firebase handles for the getters. Interstitial and
 * rewarded ads are loaded on request and held in fields, which the getters hide while the user has
 * a subscription.
 */
package com.app.pureple.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.app.pureple.R;
import com.app.pureple.data.helpers.DatabaseHelper;
import com.app.pureple.firebase.firebase_helper.FirebaseDbHelper;
import com.app.pureple.utils.ext.ContextExtKt;
import com.app.pureple.utils.helper.BillingHelper;
import com.app.pureple.utils.helper.SharedPreferenceHelper;
import com.app.pureple.utils.image.ImageLoaderUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.nostra13.universalimageloader.core.ImageLoader;

public class App extends MultiDexApplication {

    /**
     * Set in onCreate. getInstance and hasNetwork read it, so they rely on onCreate having already
     * run.
     */
    private static App instance;
    private FirebaseFirestore firestoreDb;
    private FirebaseAuth mAuth;
    private FirebaseAnalytics mFirebaseAnalytics;
    private StorageReference storageRef;
    private SharedPreferenceHelper preferenceHelper;

    private InterstitialAd mInterstitialAd;
    private RewardedAd mRewardedVideoAd;

    private BillingHelper billingHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        //Time to initialize the Mobile Ads SDK
        MobileAds.initialize(this);
        // Preferences are set up before anything reads them; both the preferenceHelper assignment
        // below and the ad methods depend on this.
        SharedPreferenceHelper.init(this);
        instance = this;

        // If BillingHelper fails to construct, the error is logged and start-up continues with
        // billingHelper left null, which hasBillingHelper reports.
        try {
            billingHelper = new BillingHelper(this);
        } catch (Exception ex) {
            Log.e("App", "Failed to initialize BillingHelper: " + ex.getMessage());
        }
        initFirebaseDb();
        firestoreDb = FirebaseFirestore.getInstance();
        mAuth = FirebaseAuth.getInstance();
        storageRef = FirebaseStorage.getInstance().getReference();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        preferenceHelper = SharedPreferenceHelper.getInstance();
        initImageLoader();
        initDb();
        Filters.init();
        ContextExtKt.moveFilesFromCacheToStorageIfRequired(this);
    }

    public void createAndLoadInteretitalAd(Context context) {
        // Does nothing while subscribed. Loading is asynchronous: mInterstitialAd keeps its old
        // value until a callback sets it to the loaded ad, or to null on failure.
        if (!preferenceHelper.hasSubscription()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            InterstitialAd.load(context, getString(R.string.interstitial_unit_id), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.i("ContentValues", "createAndLoadInteretitalAd:" + loadAdError.getMessage());
                    mInterstitialAd = null;
                }
            });
        }
    }

    public void createAndLoadRewardedAd(Context context) {
        if (!preferenceHelper.hasSubscription()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            RewardedAd.load(context, getString(R.string.rewarded_ad_unit_id),
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            // The rewarded ad is stored first and then given server-side
                            // verification options that carry a user id.
                            mRewardedVideoAd = rewardedAd;
                            String customData = "userId";
                            ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                                    .setUserId(customData)
                                    .build();
                            mRewardedVideoAd.setServerSideVerificationOptions(options);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.i("ContentValues", "createAndLoadRewardedAd:" + loadAdError.getMessage());
                            mRewardedVideoAd = null;
                        }
                    });
        }
    }

    public InterstitialAd getInterstitialAd() {
        // Returns null while subscribed, even if an ad was loaded earlier, and also returns null
        // until a load has succeeded.
        return !preferenceHelper.hasSubscription() ? mInterstitialAd : null;
    }

    public RewardedAd getRewardedVideoAd() {
        // Follows the same rule as getInterstitialAd.
        return !preferenceHelper.hasSubscription() ? mRewardedVideoAd : null;
    }

    public static App getInstance() {
        return instance;
    }

    private void initDb() {
        // DatabaseHelper must be initialised before the cleaner runs, because the cleaner gets its
        // repository through DatabaseHelper.getInstance.
        DatabaseHelper.init(this);
        DatabaseCleaner.cleanNotExistedItems();
    }

    public FirebaseFirestore getFirebaseDatabase() {
        return firestoreDb;
    }

    private void initFirebaseDb() {
        FirebaseDbHelper.init();
    }

    public FirebaseAuth getAuth() {
        return mAuth;
    }

    public StorageReference getStorageRef() {
        return storageRef;
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    private void initImageLoader() {
        ImageLoader.getInstance().init(ImageLoaderUtils.getImageLoaderConfiguration(this));
    }

    public static boolean hasNetwork() {
        // Uses the static instance, so it can be called without a Context once onCreate has run.
        return instance.checkIfHasNetwork();
    }

    public boolean checkIfHasNetwork() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // A null active network counts as offline, and a network must also report itself connected
        // to count as online.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public BillingHelper getBillingHelper() {
        return billingHelper;
    }

    public boolean hasBillingHelper() {
        return billingHelper != null;
    }
}
