// Stand-in for the Mobile Ads flags (obfuscated name e3.o_2): a and b choose the background initialisation executors.
package e3;

public final class o_2 {
    public static final o_2 a = new o_2("init_on_background_executor", Boolean.FALSE);
    public static final o_2 b = new o_2("init_on_single_executor", Boolean.FALSE);

    public final Object defaultValue;

    public o_2(String name, Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** The flag's current value. */
    public Object c() {
        return o2.n_2.d.c.a(this);
    }
}
