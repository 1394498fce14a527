// Stand-in for j.b0_2 (AppCompat, obfuscated AppCompatImageButton): a plain android.widget.ImageButton.
package j;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class b0_2 extends ImageButton {
    public b0_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
