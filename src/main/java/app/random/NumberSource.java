/*
 * Abstract int source; class initialization creates a DefaultRandomSource factory, then takes
 * defaultSource from PlatformProvider's numberSource.
 */
package app.random;

import runtime.PlatformProvider;

public abstract class NumberSource {
    public static final NumberSource defaultSource;
    public static final DefaultRandomSource factory;

    public abstract int nextValue();

    static {
        factory = new DefaultRandomSource();
        defaultSource = PlatformProvider.instance.numberSource();
    }
}
