/*
 * Holds two counters that start at 100 and are raised together by a TickTask on this Timer's own
 * thread, so both always hold the same value.
 */
package app.attorney;

import java.util.Timer;

/** Pair of counters that a background {@link Timer} increments once a second. */
public final class CounterTimer extends Timer {
    public final int interval;
    public Timer ticker;

    public long seconds;
    public long ticks;

    /** Both counters start at 100 and tick from the first second. */
    public CounterTimer() {
        super();
        interval = 100;
        ticker = null;
        seconds = interval;
        ticks = interval;
        // The counters tick on this timer's own thread, so cancel() stops them.
        ticker = this;
        // With a delay of 0 the first tick runs at once, so after about two seconds each counter
        // reads 103.
        schedule(new TickTask(this), 0, 1000);
    }
}
