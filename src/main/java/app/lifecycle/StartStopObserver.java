package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.internal.play_billing.j1_2;

/**
 * Mirrors ON_START/ON_STOP of the observed lifecycle into the target's started flag; every other
 * event leaves the flag unchanged.
 */
public final class StartStopObserver implements LifecycleEventObserver {
    public final StartStopTarget owner;

    public StartStopObserver(StartStopTarget startStopTarget) {
        this.owner = startStopTarget;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        StartStopTarget startStopTarget = this.owner;
        j1_2.i(startStopTarget, "this$0");
        if (event == Lifecycle.Event.ON_START) {
            startStopTarget.started = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            startStopTarget.started = false;
        }
    }
}
