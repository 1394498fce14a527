// Stand-in for the datatransport work scheduler (datatransport runtime library): holds what it is
// built from.
package e2;

import android.content.Context;

public class d_2 {
    public final Context context;
    public final f2.d_2 eventStore;
    public final b_2 config;

    public d_2(Context context, f2.d_2 eventStore, b_2 config) {
        this.context = context;
        this.eventStore = eventStore;
        this.config = config;
    }
}
