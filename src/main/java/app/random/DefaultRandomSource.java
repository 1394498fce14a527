/*
 * Every nextValue call is forwarded to the shared NumberSource.defaultSource, so all instances
 * draw from one sequence.
 */
package app.random;

/**
 * Hands out the values of the platform's default source.
 */
public final class DefaultRandomSource extends NumberSource {
    @Override
    public final int nextValue() {
        return NumberSource.defaultSource.nextValue();
    }
}
