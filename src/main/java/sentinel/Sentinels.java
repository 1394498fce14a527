package sentinel;

/**
 * Marker values compared by reference.
 */
public final class Sentinels {
    /**
     * The value of a LazyValue before its first getValue.
     */
    public static final Object UNINITIALIZED = new Object();
}
