// Stand-in for androidx.emoji2.text.z_2 (AndroidX core, obfuscated MenuCompat helper): r(menu) turns
// on the dividers between the menu's groups.
package androidx.emoji2.text;

import android.view.Menu;

public class z_2 {
    public static void r(Menu menu) {
        menu.setGroupDividerEnabled(true);
    }
}
