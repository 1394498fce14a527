// Stand-in for the app-compat action mode callback (AndroidX AppCompat library).
package h;

import android.view.MenuItem;

public interface a_2 {
    /** Action item clicked. */
    boolean a(b_2 mode, MenuItem item);

    /** Prepare the action mode. */
    boolean b(b_2 mode, i.o_2 menu);

    /** Action mode destroyed. */
    void c(b_2 mode);

    /** Create the action mode. */
    boolean d(b_2 mode, i.o_2 menu);
}
