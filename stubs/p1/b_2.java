// Stand-in for p1.b_2 (Play Billing library, obfuscated BillingClient). There is no store service here:
// DocViewActivity's setup finds none and ends "billing unavailable"; flows and queries answer without any
// purchase. Only a test's explicit call of testDeliverPurchaseHistory(...) makes a history query answer
// with records.
package p1;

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

public final class b_2 {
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
    public j_2 h;
    /** Whether the connected store supports acknowledging purchases. */
    public boolean l;

    private final h_2 listener;
    private ExecutorService executor;
    private List testPurchaseHistory;

    public b_2(Context context, h_2 listener) {
        this.e = context.getApplicationContext();
        this.listener = listener;
        this.d = new k1.e_2(this.e, listener);
    }

    /** Ready when connected to a store service; the stand-in never finds one. */
    public boolean a() {
        return a == 2;
    }

    /** Launches a purchase flow: without a store connection it fails and tells the purchases listener. */
    public f_2 b(Activity activity, e_2 params) {
        f_2 result = k_2.j;
        listener.t(result, null);
        return result;
    }

    /**
     * Queries the purchase history. Without a store connection it answers "service disconnected" and no
     * records, unless a test has called {@link #testDeliverPurchaseHistory(String...)} before.
     */
    public void c(g_2 historyListener) {
        List records = testPurchaseHistory;
        if (records != null) {
            testPurchaseHistory = null;
            historyListener.l(k_2.i, records);
            return;
        }
        historyListener.l(k_2.j, null);
    }

    /** Handler of the main thread, where results are delivered. */
    public Handler d() {
        return new Handler(Looper.getMainLooper());
    }

    /** Result for a task that could not be started: the client is not connected. */
    public f_2 f() {
        return k_2.j;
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
     * TEST HOOK ONLY — the app never calls this. Makes the NEXT purchase-history query c(...) on this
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
