// Stand-in for com.android.billingclient.api.BillingClient (Play Billing library). There is no store service here:
// DocViewActivity's setup finds none and ends "billing unavailable"; flows and queries answer without any
// purchase. Only a test's explicit call of testDeliverPurchaseHistory(...) makes a history query answer
// with records.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.PurchaseHistoryRecord;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class BillingClient {
    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    /** Library version sent to the store service when binding. */
    public final String b = "stand-in";
    /** Context and purchases receiver. */
    public final k1.e_2 d;
    public final Context e;
    /** Billing log. */
    public final k1.c_2 f = new k1.c_2();
    /** Connection to the store service. */
    public p1.j_2 h;
    /** Whether the connected store supports acknowledging purchases. */
    public boolean l;

    private final PurchasesUpdatedListener listener;
    private ExecutorService executor;
    private List testPurchaseHistory;

    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.e = context.getApplicationContext();
        this.listener = listener;
        this.d = new k1.e_2(this.e, listener);
    }

    /** Ready when connected to a store service; the stand-in never finds one. */
    public boolean isReady() {
        return a == 2;
    }

    /** Launches a purchase flow: without a store connection it fails and tells the purchases listener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = p1.k_2.j;
        listener.onPurchasesUpdated(result, null);
        return result;
    }

    /**
     * Queries the purchase history. Without a store connection it answers "service disconnected" and no
     * records, unless a test has called {@link #testDeliverPurchaseHistory(String...)} before.
     */
    public void queryPurchaseHistoryAsync(PurchaseHistoryResponseListener historyListener) {
        List records = testPurchaseHistory;
        if (records != null) {
            // Test records answer only once and are then cleared, so the next query falls back to
            // the no-records answer; the Play Billing client asks the store service on every
            // query.
            testPurchaseHistory = null;
            historyListener.onPurchaseHistoryResponse(p1.k_2.i, records);
            return;
        }
        historyListener.onPurchaseHistoryResponse(p1.k_2.j, null);
    }

    /** Handler of the main thread, where results are delivered. */
    public Handler d() {
        return new Handler(Looper.getMainLooper());
    }

    /** Result for a task that could not be started: the client is not connected. */
    public BillingResult f() {
        return p1.k_2.j;
    }

    /** Runs a task in the background; runs onTimeout on the handler if it has not finished in time. */
    public Future h(Callable task, long timeoutMs, Runnable onTimeout, Handler handler) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        try {
            Future future = executor.submit(task);
            handler.postDelayed(() -> {
                if (!future.isDone() && future.cancel(true)) {
                    onTimeout.run();
                }
            }, timeoutMs);
            return future;
        } catch (RuntimeException ex) {
            Log.w("BillingClient", "Async task throws exception " + ex);
            return null;
        }
    }

    /**
     * TEST HOOK ONLY — the app never calls this. Makes the NEXT purchase-history query queryPurchaseHistoryAsync(...) on this
     * client answer OK with one PurchaseHistoryRecord per given JSON text (e.g.
     * {"productId":"powerofattorney_maker"}); later queries answer without records again.
     */
    public void testDeliverPurchaseHistory(String... purchaseJson) throws JSONException {
        ArrayList records = new ArrayList();
        for (String json : purchaseJson) {
            records.add(new PurchaseHistoryRecord(json));
        }
        testPurchaseHistory = records;
    }
}
