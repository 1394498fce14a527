/*
 * Memoizes the result of one Supplier.
 */
package lazy;

import java.util.function.Supplier;

import sentinel.Sentinels;

/**
 * Computes its value with the initializer on the first getValue and keeps it.
 */
public final class LazyValue {
    public final Supplier initializer;
    public volatile Object value = Sentinels.UNINITIALIZED;

    public LazyValue(Supplier initializer) {
        this.initializer = initializer;
    }

    public final Object getValue() {
        // The lock is held while the initializer runs, so concurrent first callers wait; the
        // sentinel lets a null result be kept, and a throwing initializer leaves the value unset
        // for the next call to retry.
        synchronized (this) {
            if (this.value == Sentinels.UNINITIALIZED) {
                this.value = this.initializer.get();
            }
            return this.value;
        }
    }
}
