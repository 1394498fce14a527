/*
 * Runs the billing steps for the one product id. launchPurchase starts a SKU-details query once
 * setup succeeds. onSkuDetails caches the first SKU on the activity and then requests purchase
 * history with this same listener, and onPurchaseHistoryResponse hands each record to the
 * activity. onPurchaseResult separately records a successful purchase in the activity's
 * preferences, using the product id string as the preference key.
 */
package app.attorney;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.drarerio.powerofattorney.DocViewActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Billing callbacks for the activity's single in-app product
 * {@code "powerofattorney_maker"}.
 */
public final class PurchaseListener implements PurchaseHistoryResponseListener {
    public final DocViewActivity activity;

    public PurchaseListener(DocViewActivity activity) {
        this.activity = activity;
    }

    /** Purchase outcome: stores the entitlement on success and tells the user. */
    public final void onPurchaseResult(BillingResult result) {
        // Code 0 stores the entitlement and shows a toast; code 7 only shows its toast and leaves
        // the preferences alone; any other code does nothing.
        switch (result.responseCode) {
            case 0:
                final DocViewActivity activity = this.activity;

                final SharedPreferences.Editor edit = activity.prefs.edit();
                edit.putString("powerofattorney_maker", "OK");
                // apply() updates the in-memory preferences at once and writes them to disk in the
                // background, without reporting any failure.
                edit.apply();

                Toast.makeText(activity.getApplicationContext(), "You have purchased the product!", Toast.LENGTH_LONG).show();
                break;

            case 7:
                Toast.makeText(this.activity.getApplicationContext(), "You had already purchased the product!", Toast.LENGTH_LONG).show();
                break;

            default:
                break;
        }
    }

    /**
     * Once billing is set up, queries the details of the in-app product
     * and reports them to a new listener; failures are logged and
     * reported to that listener without details.
     */
    public final void launchPurchase(BillingResult result) {
        // Any setup result other than 0 does nothing: no query is made and no callback runs.
        if (result.responseCode == 0) {
            final DocViewActivity activity = this.activity;
            final ArrayList<String> skuList = new ArrayList<>();
            skuList.add("powerofattorney_maker");
            ArrayList<String> skus = new ArrayList<>(skuList);
            BillingClient billingClient = activity.billingClient;
            // A fresh listener, not this one, receives the details on both success and failure.
            PurchaseListener listener = new PurchaseListener(activity);
            k1.c_2 logger;
            BillingResult billingResult;
            int reason;
            // Each failure branch sets a result and a numeric reason; both are logged together
            // below, then reported to the listener with a null list.
            if (!billingClient.isReady()) {
                logger = billingClient.f;
                billingResult = p1.k_2.j;
                reason = 2;
            } else if (TextUtils.isEmpty("inapp")) {
                Log.w("BillingClient",
                        "Please fix the input params. SKU type can't be empty.");
                logger = billingClient.f;
                billingResult = p1.k_2.e;
                reason = 49;
            } else {
                // On a non-null return from h the method ends here, with nothing logged or
                // reported; a null return falls through to the logged failure with reason 25.
                if (billingClient.h(new p1.m_2(billingClient, "inapp", skus, listener), 30000L,
                        new j.j_2(billingClient, listener, 13), billingClient.d()) != null) {
                    return;
                }
                billingResult = billingClient.f();
                logger = billingClient.f;
                reason = 25;
            }
            logger.g(k1.f_2.j(reason, 8, billingResult));
            // onSkuDetails still runs with the failure result, and that also leads to the
            // purchase-history query.
            listener.onSkuDetails(billingResult, null);
        }
    }

    /**
     * SKU-details callback. Caches the first SKU's details on the
     * activity, then hands a follow-up callback to the billing client.
     */
    public final void onSkuDetails(BillingResult result, ArrayList list) {
        int responseCode = result.responseCode;
        final DocViewActivity activity = this.activity;
        // Only a successful response with a list updates selectedSku, and only from its first
        // element; a failure keeps the earlier value.
        if (responseCode == 0 && list != null) {
            if (list.size() > 0) {
                activity.selectedSku = (SkuDetails) list.get(0);
            }
            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                SkuDetails skuDetails = (SkuDetails) iterator.next();
                String sku = skuDetails.b.optString("productId");
                String price = skuDetails.b.optString("price");

                if ("powerofattorney_maker".equals(sku)) {
                }
            }
        }
        // The history query runs whatever the SKU result was, with this listener as callback, so
        // purchase records still reach the activity after a failed details query.
        activity.billingClient.queryPurchaseHistoryAsync(this);
    }

    /**
     * Purchase-history callback. Hands each record to the activity.
     */
    @Override
    public final void onPurchaseHistoryResponse(BillingResult result, List list) {
        int responseCode = result.responseCode;
        // Records go to the activity one at a time in list order; a failed response or a null list
        // hands over nothing.
        if (responseCode == 0 && list != null) {
            final Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                PurchaseHistoryRecord purchase = (PurchaseHistoryRecord) iterator.next();
                this.activity.handlePurchaseHistory(purchase);
            }
        }
    }
}
