/*
 * Checks the random sources. A ThreadLocalRandomSource draws from the Random in its per-thread
 * slot, and a second thread gets a different Random. RandomProvider returns the thread's
 * ThreadLocalRandom, and NumberSource's static defaults have the expected types.
 */
package app.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class ThreadLocalRandomSourceTest {

    /** Each source draws from its own Random: one per thread, the thread's ThreadLocalRandom, or the platform default. */
    @Test
    public void sourcesDrawFromTheirOwnRandom() throws Exception {
        ThreadLocalRandomSource source = new ThreadLocalRandomSource();
        // With Random(7) in the slot, the draws match a second Random(7), which shows nextValue
        // uses the slot's instance.
        source.randomStorage.set(new Random(7));
        Random expected = new Random(7);
        assertEquals(expected.nextInt(), source.nextValue());
        assertEquals(expected.nextInt(), source.nextValue());

        AtomicReference<Random> other = new AtomicReference<>();
        Thread thread = new Thread(() -> other.set(source.getRandom()));
        thread.start();
        thread.join();
        // getRandom on another thread yields a different instance.
        assertNotSame(source.getRandom(), other.get());

        assertSame(ThreadLocalRandom.current(), new RandomProvider().getRandom());
        assertTrue(NumberSource.defaultSource instanceof RandomProvider);
        assertTrue(NumberSource.factory instanceof DefaultRandomSource);
        NumberSource.factory.nextValue();

        // The thread-local slot must hold a Random.
        source.randomStorage.set("not a random");
        try {
            // The slot takes any object, so a value that is not a Random fails only when it is
            // read, with ClassCastException.
            source.nextValue();
            fail();
        } catch (ClassCastException expectedFailure) {
        }
    }
}
