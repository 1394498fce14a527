// Stand-in for the datatransport work scheduler (datatransport runtime library): only built here.
package e2;

import android.content.Context;

public class d_2 {
    public d_2(Context context, f2.d_2 eventStore, b_2 config) {
    }
}
