package app.random;

import com.google.android.gms.internal.play_billing.j1_2;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Hands out the calling thread's ThreadLocalRandom, so each thread gets its own generator without
 * shared locking.
 */
public final class RandomProvider extends RandomSource {
    @Override
    public final Random getRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        j1_2.h(current, "current()");
        return current;
    }
}
