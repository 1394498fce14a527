/*
 * A single mutable field that starts false.
 */
package app.lifecycle;

/**
 * Holds whether the observed lifecycle is started; StartStopObserver keeps it up to date.
 */
public class StartStopTarget {
    public boolean started;
}
