/*
 * Supplies a per-thread start value chosen by kind; initialValue runs on a thread's first get, so
 * kind 1 makes one Random per thread and other kinds start as null.
 */
package concurrent;

import java.util.Random;

/**
 * A per-thread value; kind 1 gives each thread its own Random.
 */
public final class ThreadLocalValue extends ThreadLocal {
    public final int kind;

    public ThreadLocalValue(int kind) {
        this.kind = kind;
    }

    @Override
    protected final Object initialValue() {
        switch (kind) {
            case 1:
                return new Random();
            default:
                return null;
        }
    }
}
