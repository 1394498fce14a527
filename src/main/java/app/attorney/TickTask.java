/*
 * Timer task that its CounterTimer runs once a second on the timer's thread, adding one to both
 * counters.
 */
package app.attorney;

import java.util.TimerTask;

/** One-second increment of a {@link CounterTimer}'s seconds + ticks counters. */
public final class TickTask extends TimerTask {
    public final CounterTimer owner;

    public TickTask(CounterTimer owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.seconds++;
        owner.ticks++;
    }
}
