// Stand-in for e.d_2 (AppCompat, obfuscated AlertController.AlertParams): what the alert dialog
// builder e.h_2 collects: context, custom view, positive button text and listener.
package e;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class d_2 {
    public final Context a;
    /** Positive button text. */
    public CharSequence f;
    /** Positive button listener. */
    public DialogInterface.OnClickListener g;
    /** Custom view. */
    public View k;

    public d_2(Context context) {
        a = context;
    }
}
