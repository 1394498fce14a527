/*
 * A bounded map of strings that evicts by recent access.
 */
package framework.sqlite;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A string cache of at most maxSize entries; adding one more drops the least recently used.
 */
public final class LruStringCache extends LinkedHashMap<String, String> {
    public final int maxSize;

    public LruStringCache(int maxSize) {
        // Access order true makes get move an entry to the end, so with maxSize 2, putting a and
        // b, getting a and then putting c drops b.
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry<String, String> eldest) {
        return size() > this.maxSize;
    }
}
