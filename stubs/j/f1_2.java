// Stand-in for j.f1_2 (AppCompat, obfuscated AppCompatTextView): a plain android.widget.TextView.
package j;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class f1_2 extends TextView {
    public f1_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
