// Stand-in for the Mobile Ads background initialisation task (obfuscated name o2.i1_2): initialises the settings manager.
package o2;

import android.content.Context;

public final class i1_2 implements Runnable {
    public final k1_2 settingManager;
    public final Context context;

    public i1_2(k1_2 settingManager, Context context, int kind) {
        this.settingManager = settingManager;
        this.context = context;
    }

    @Override
    public void run() {
        settingManager.e(context);
    }
}
