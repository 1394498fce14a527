/*
 * Hands out platform services through the shared instance. numberSource returns a new
 * RandomProvider on each call rather than a cached one.
 */
package runtime;

import app.random.NumberSource;
import app.random.RandomProvider;

/**
 * Supplies the platform's implementations.
 */
public final class PlatformProvider {
    public static final PlatformProvider instance = new PlatformProvider();

    /**
     * The default number source: the calling thread's ThreadLocalRandom.
     */
    public final NumberSource numberSource() {
        return new RandomProvider();
    }
}
