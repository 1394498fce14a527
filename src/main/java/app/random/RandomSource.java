/*
 * Turns a subclass-supplied java.util.Random into nextValue by returning its nextInt.
 */
package app.random;

import java.util.Random;

public abstract class RandomSource extends NumberSource {
    public abstract Random getRandom();

    @Override
    public final int nextValue() {
        return getRandom().nextInt();
    }
}
