// Stand-in for e.h_2 (AppCompat, obfuscated AlertDialog.Builder): builds an android.app.AlertDialog
// from the params in field b.
package e;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class h_2 {
    public final d_2 b;

    public h_2(Context context) {
        b = new d_2(context);
    }

    /** create() */
    public Dialog b() {
        return new AlertDialog.Builder(b.a)
                .setView(b.k)
                .setPositiveButton(b.f, b.g)
                .create();
    }
}
