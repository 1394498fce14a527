// Stand-in for the simple array map (AndroidX Collection library): a HashMap.
package o;

import java.util.HashMap;

public class i_2 extends HashMap<Object, Object> {
}
