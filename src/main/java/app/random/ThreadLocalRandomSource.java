package app.random;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.play_billing.j1_2;

import concurrent.ThreadLocalValue;

import java.util.Random;

public final class ThreadLocalRandomSource extends RandomSource {
    public final ThreadLocalValue randomStorage = new ThreadLocalValue(1);

    @Override
    @NonNull
    public final Random getRandom() {
        Object objectImpl = this.randomStorage.get();
        j1_2.h(objectImpl, "implStorage.get()");
        // The cast assumes the thread-local slot holds a Random. Any other stored value throws
        // ClassCastException here.
        return (Random) objectImpl;
    }
}
