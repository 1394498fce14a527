// Stand-in for the Mobile Ads full-screen content callback wrapper (obfuscated name o2.o_2): hands show events to the app's listener.
package o2;

import app.util.AppUtils;

public final class o_2 {
    public final AppUtils listener;

    public o_2(AppUtils listener) {
        this.listener = listener;
    }

    public void shown() {
        listener.onStart();
    }

    public void impression() {
        listener.onStop();
    }

    public void dismissed() {
        listener.onFinish();
    }
}
