// Stand-in for the Mobile Ads interstitial's callback holder (obfuscated name o2.z_2): keeps the full-screen content callback.
package o2;

import android.os.RemoteException;

public final class z_2 {
    public o_2 callback;

    /** Sets the full-screen content callback. */
    public void D(o_2 callback) throws RemoteException {
        this.callback = callback;
    }
}
