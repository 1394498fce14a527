// Stand-in for the consent (UMP) SDK's update task (obfuscated name l1.t_2): runs the update, then calls the
// success listener, or the failure listener if the update throws.
package l1;

import android.app.Activity;

public final class t_2 implements Runnable {
    public final e2.l_2 requester;
    public final Activity activity;
    public final j3.c_2 parameters;
    public final app.attorney.ConsentSuccessListener successListener;
    public final app.attorney.ConsentFailureListener failureListener;

    public t_2(e2.l_2 requester, Activity activity, j3.c_2 parameters, app.attorney.ConsentSuccessListener successListener, app.attorney.ConsentFailureListener failureListener) {
        this.requester = requester;
        this.activity = activity;
        this.parameters = parameters;
        this.successListener = successListener;
        this.failureListener = failureListener;
    }

    @Override
    public void run() {
        try {
            requester.a(activity, parameters);
        } catch (RuntimeException e) {
            failureListener.onConsentInfoUpdateFailure(e);
            return;
        }
        successListener.onConsentInfoUpdateSuccess();
    }
}
