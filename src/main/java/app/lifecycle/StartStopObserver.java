/*
 * Tracks whether a target is between start and stop by listening to lifecycle events and writing
 * the target's started flag: ON_START sets it, ON_STOP clears it, and every other event leaves it
 * unchanged.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class StartStopObserver implements LifecycleEventObserver {
    public final StartStopTarget owner;

    public StartStopObserver(StartStopTarget startStopTarget) {
        this.owner = startStopTarget;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        StartStopTarget startStopTarget = this.owner;
        // Fails fast if the owner reference is null, before the flag is written.
        Intrinsics.checkNotNullParameter(startStopTarget, "this$0");
        if (event == Lifecycle.Event.ON_START) {
            startStopTarget.started = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            startStopTarget.started = false;
        }
    }
}
