// Stand-in for the Kotlin collection helper toList (Kotlin standard library).
package r3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class h_2 {
    /** A new list holding the collection's elements in iteration order. */
    public static List q(Collection collection) {
        return new ArrayList(collection);
    }
}
