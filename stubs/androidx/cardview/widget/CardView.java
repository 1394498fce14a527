// Stand-in for androidx.cardview.widget.CardView (AndroidX CardView library): a FrameLayout whose
// padding is its content padding d plus the shadow insets c.
package androidx.cardview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

/**
 * This stub keeps View's setPadding, which the library CardView overrides to do nothing.
 */
public class CardView extends FrameLayout {
    /** Shadow insets. */
    public final Rect c = new Rect();
    /** Content padding. */
    public final Rect d = new Rect();

    public CardView(Context context) {
        super(context);
    }

    /** Applies the padding to the view. */
    public static void a(CardView card, int left, int top, int right, int bottom) {
        card.setPadding(left, top, right, bottom);
    }
}
