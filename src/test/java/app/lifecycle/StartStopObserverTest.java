/*
 * Checks that the lifecycle observer copies only start and stop into its target's started flag, by
 * passing it events directly.
 */
package app.lifecycle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;

import org.junit.Test;

public class StartStopObserverTest {

    /** ON_START sets and ON_STOP clears the target's started flag; other events leave it. */
    @Test
    public void startAndStopSetTheFlag() {
        StartStopTarget target = new StartStopTarget();
        StartStopObserver observer = new StartStopObserver(target);
        // The owner argument is null, so onStateChanged must not use it for any of these events.
        observer.onStateChanged(null, Lifecycle.Event.ON_START);
        assertTrue(target.started);
        observer.onStateChanged(null, Lifecycle.Event.ON_PAUSE);
        assertTrue(target.started);
        observer.onStateChanged(null, Lifecycle.Event.ON_STOP);
        assertFalse(target.started);
        observer.onStateChanged(null, Lifecycle.Event.ON_RESUME);
        assertFalse(target.started);
    }
}
