// Stand-in for the consent (UMP) SDK's update requester (obfuscated name e2.l_2): with no network an update completes
// at once on the calling thread (d runs tasks where it is called) and marks the consent information updated.
package e2;

import android.app.Activity;

import java.util.concurrent.Executor;

import h3.v0_2;

public final class l_2 {
    public final Executor d = Runnable::run;
    public final v0_2 info;

    public l_2(v0_2 info) {
        this.info = info;
    }

    /** Updates the consent information for the request parameters. */
    public void a(Activity activity, j3.c_2 parameters) {
        synchronized (info.c) {
            info.updated = true;
            info.d = false;
        }
    }
}
