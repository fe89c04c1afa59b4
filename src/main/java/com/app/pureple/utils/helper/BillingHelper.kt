/*
 * Wraps a Play Billing client that checks for purchased subscriptions, stores the result in shared
 * preferences, queries the yearly and monthly subscription products and launches the purchase
 * flow. Construction builds the client and at once starts a connection and purchase query, and
 * every purchase update reruns that same query. retrieveSubscriptions opens a fresh connection on
 * each call and queries purchases only after setup reports OK. openSubscriptionPage reads only the
 * stored flag and product, so it depends on an earlier query having stored them.
 */
package com.app.pureple.utils.helper

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BillingHelper(
    var context: Context
) {

    private var TAG = "BillingHelper";
    private val billingClient: BillingClient

    /**
     * This class writes the subscription flag and product here, and openSubscriptionPage reads
     * them back.
     */
    private var preferenceHelper: SharedPreferenceHelper = SharedPreferenceHelper.getInstance()

    companion object {
        // These ids are used only by fetchProducts; the product id that gets stored comes from the
        // purchase itself.
        const val YEARLY_SKU = "yearly_subs"
        const val MONTHLY_SKU = "monthly_subs"
    }

    /**
     * The result and purchase list are ignored, and all subscription purchases are queried again,
     * so stored state always comes from a fresh query.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult: BillingResult, purchases: List<Purchase>? ->
            retrieveSubscriptions()
        }

    /**
     * Starts false and is only ever assigned true, when a query finds a purchased subscription;
     * each query result stores and reports its current value.
     */
    private var hasSubscription: Boolean = false

    init {
        // billingClient is a val with no initializer, so it must be assigned here before the
        // retrieveSubscriptions call below uses it.
        billingClient = BillingClient.newBuilder(context)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()

        // No callback is passed, so this first result only reaches preferences.
        retrieveSubscriptions()
    }

    /**
     * Used by init and the purchase listener, where no caller is waiting for the result.
     */
    private fun retrieveSubscriptions() {
        retrieveSubscriptions(null)
    }

    fun retrieveSubscriptions(callback: RetrieveSubscriptionCallback?) {
        // The result arrives later in onBillingSetupFinished, so state has not changed when this
        // method returns.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                    val queryPurchasesParams = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS).build()
                    // On a non-OK result, purchase becomes null and the flag keeps its previous
                    // value.
                    billingClient.queryPurchasesAsync(queryPurchasesParams) { result, purchases ->
                        val purchase = if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                            // Pending purchases are skipped; for example, with [pending monthly,
                            // purchased yearly], the yearly purchase is chosen.
                            purchases.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                        } else {
                            null
                        }
                        if (purchase != null) {
                            hasSubscription = true
                            // A purchase can hold several products, but only the first one is
                            // stored.
                            val queriedSku = purchase.products.firstOrNull();
                            queriedSku?.let { preferenceHelper.setSubscriptionSku(it) }

                            // If payment for the subscription product was successful but the subscription is not acknowledged, acknowledge the purchase.
                            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                                // The token tells the client which purchase to acknowledge; an
                                // unacknowledged purchase is acknowledged on each query until it
                                // succeeds.
                                val acknowledgePurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken()).build()

                                // Acknowledge the purchase off the main thread
                                CoroutineScope(Dispatchers.IO).launch {
                                    // acknowledgePurchase reports through its lambda, so the
                                    // coroutine only covers issuing the call.
                                    withContext(Dispatchers.IO) {
                                        billingClient.acknowledgePurchase(acknowledgePurchaseParams) { acknowledgeBillingResult ->
                                            if (acknowledgeBillingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                                                // A failure is only logged, and the next query will
                                                // find the purchase still unacknowledged and try
                                                // again.
                                                Log.e(TAG, "Failed to acknowledge purchase: ${acknowledgeBillingResult.responseCode}")
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Runs for every query result, OK or not, and stores the current field
                        // value.
                        preferenceHelper.setHasSubscription(hasSubscription);

                        /// Report the subscription status anyway, even if no sub was found
                        callback?.onComplete(true, hasSubscription);
                    }

                } else {
                    // A failed setup reports success false and leaves stored preferences
                    // unchanged.
                    callback?.onComplete(false, false);
                }
            }

            // Reports failure through the callback; no reconnect is attempted here.
            override fun onBillingServiceDisconnected() {
                callback?.onComplete(false, false);
                Log.i(TAG, "onBillingServiceDisconnected")
            }
        })
    }

    fun openSubscriptionPage() {
        // Does nothing until a query has stored true.
        if (preferenceHelper.hasSubscription()) {
            val packageName = context.packageName
            val subscriptionSku = preferenceHelper.getSubscriptionSku()
            try {
                val url = "https://play.google.com/store/account/subscriptions?sku=$subscriptionSku&package=$packageName"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                    // Needed because context may not be an Activity, and starting an activity from
                    // a non-Activity context requires a new task.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // If no app can open the URL, the error is printed and nothing else happens.
                e.printStackTrace()
            }
        }
    }

    fun fetchProducts(listener: ProductDetailsResponseListener?) {
        if (listener == null) {
            Log.e(TAG, "Cannot fetch products: listener is null")
            return
        }

        val productList: List<QueryProductDetailsParams.Product> = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(YEARLY_SKU)
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),

            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(MONTHLY_SKU)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )

        val queryParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        // The listener receives the result asynchronously, over whatever connection the last
        // retrieveSubscriptions opened.
        billingClient.queryProductDetailsAsync(queryParams, listener)
    }

    fun launchBilling(activity: Activity?, productDetails: ProductDetails) {
        if (activity == null) {
            Log.e(TAG, "Cannot launch billing flow: activity is null")
            return;
        }

        // Uses the first subscription offer's token, or an empty token if the product has no offer
        // list; an empty offer list makes get(0) throw, which the catch below logs.
        try {
            // Launch the billing flow with error handling
            val productDetailsParams =
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(
                        productDetails.subscriptionOfferDetails?.get(0)?.offerToken ?: ""
                    )
                    .build()

            val billingFlowParams =
                BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(listOf(productDetailsParams))
                    .build()

            // This result only says whether the flow opened; the purchase outcome arrives later in
            // purchasesUpdatedListener, which reruns retrieveSubscriptions.
            val result = billingClient.launchBillingFlow(activity, billingFlowParams)

            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // Successfully launched billing flow
                Log.d(TAG, "Billing flow launched successfully")
            } else {
                // Handle error
                Log.e(TAG, "Failed to launch billing flow: ${result.responseCode}")
            }
        } catch (e: Exception) {
            // Handle any exceptions that might occur during billing flow launch
            Log.e(TAG, "Error launching billing flow", e)
        }
    }

    fun isReady(): Boolean {
        // True only while the connection from the last startConnection is up.
        return billingClient.isReady
    }

    /**
     * success is false when setup failed or the service disconnected, and hasSubscription is then
     * always false.
     */
    interface RetrieveSubscriptionCallback {
        fun onComplete(success: Boolean, hasSubscription: Boolean);
    }
}
