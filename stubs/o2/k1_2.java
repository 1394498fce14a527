// Stand-in for the Mobile Ads settings manager singleton (obfuscated name o2.k1_2): initialises the ads SDK with no
// network and calls the waiting init listeners (Runnables).
package o2;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class k1_2 {
    private static k1_2 instance;

    /** Lock over b, c and d. */
    public final Object a = new Object();
    /** Init listeners waiting for the initialisation to complete. */
    public final List<Object> b = new ArrayList<>();
    /** Initialisation is running. */
    public boolean c;
    /** Initialisation has completed. */
    public boolean d;
    /** Lock over the initialisation itself. */
    public final Object e_3 = new Object();
    public SettingManager f;
    public final j2.n_2 g = new j2.n_2();

    public static synchronized k1_2 c() {
        if (instance == null) instance = new k1_2();
        return instance;
    }

    /** Connects to the settings manager of the ads service. */
    public void a(Context context) {
        if (f == null) f = new SettingManager();
    }

    /** Calls and drops the waiting init listeners. */
    public void b() {
        List<Object> listeners;
        synchronized (a) {
            listeners = new ArrayList<>(b);
            b.clear();
        }
        for (Object listener : listeners) ((Runnable) listener).run();
    }

    /** Initialises on the calling thread. */
    public void e(Context context) {
        a(context);
        f.initialize();
    }

    /** Initialisation complete: marks it done and calls the listeners. */
    void completed() {
        synchronized (a) {
            c = false;
            d = true;
        }
        b();
    }

    /** The ads service's settings manager: reports completion to its init listener. */
    public static final class SettingManager {
        public j1_2 initListener;

        public void O(j1_2 listener) throws RemoteException {
            initListener = listener;
        }

        public void w(e3.a1_2 creator) throws RemoteException {
        }

        public void m(t1_2 configuration) throws RemoteException {
        }

        void initialize() {
            if (initListener != null) initListener.a();
        }
    }
}
