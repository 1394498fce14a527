/*
 * Supplies nextValue from the Random held in a ThreadLocalValue: getRandom reads the stored
 * object, fails through a Kotlin null check if it is null, and casts it to Random.
 */
package app.random;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import concurrent.ThreadLocalValue;

import java.util.Random;

public final class ThreadLocalRandomSource extends RandomSource {
    public final ThreadLocalValue randomStorage = new ThreadLocalValue(1);

    @Override
    @NonNull
    public final Random getRandom() {
        Object objectImpl = this.randomStorage.get();
        Intrinsics.checkNotNullExpressionValue(objectImpl, "implStorage.get()");
        return (Random) objectImpl;
    }
}
