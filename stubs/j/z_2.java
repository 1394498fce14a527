// Stand-in for j.z_2 (AppCompat, obfuscated AppCompatEditText): a plain android.widget.EditText.
package j;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class z_2 extends EditText {
    public z_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
