// Stand-in for the Mobile Ads flag store (obfuscated name o2.n_2): d.c gives each flag's value (e3.o_2), its default unless set.
package o2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class n_2 {
    public static final n_2 d = new n_2();

    public final Values c = new Values();

    public static final class Values {
        private final Map<Object, Object> values = new ConcurrentHashMap<>();

        public Object a(Object flag) {
            Object value = values.get(flag);
            return value != null ? value : ((e3.o_2) flag).defaultValue;
        }

        public void put(Object flag, Object value) {
            values.put(flag, value);
        }
    }
}
