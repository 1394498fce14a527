// Stand-in for the Mobile Ads flag registry (obfuscated name e3.j_2): k allows initialising off the calling thread; a(Context) sets up the flags.
package e3;

import android.content.Context;

public final class j_2 {
    public static final o_2 k = new o_2("init_off_calling_thread", Boolean.FALSE);

    /** Puts every flag at its default value unless already set. */
    public static void a(Context context) {
        for (o_2 flag : new o_2[] {o_2.a, o_2.b, k}) {
            o2.n_2.d.c.put(flag, o2.n_2.d.c.a(flag));
        }
    }
}
