// Stand-in for j.q3_2 (AppCompat, obfuscated SwitchCompat): a plain android.widget.Switch.
package j;

import android.content.Context;
import android.widget.Switch;

public class q3_2 extends Switch {
    public q3_2(Context context) {
        super(context);
    }
}
