/*
 * Draws each list row as plain text in the regular typeface with fixed padding and a text size
 * given at construction; RecordListDialog uses it when it first fills its list.
 */
package app.records;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.util.AppUtils;

public final class StyledListAdapter extends ArrayAdapter<String> {
    public final float textSize;
    public final int variant;

    /**
     * textSize is applied in pixels (COMPLEX_UNIT_PX) and padding is in raw pixels too; both
     * branches of the switch apply the same styling.
     */
    public StyledListAdapter(Context context, String [] items, float textSize, int variant) {
        super(context, android.R.layout.simple_list_item_1, android.R.id.text1, items);
        this.textSize = textSize;
        this.variant = variant; // 0: RecordListDialog
    }

    @Override
    public final View getView (int position, View convertView, ViewGroup parent) {
        // super.getView inflates or reuses the row and sets its text, so only the styling is
        // applied here.
        View view = super.getView(position, convertView, parent);
        TextView textView = view.findViewById(android.R.id.text1);
        switch (variant) {
            case 0:
                textView.setTypeface(AppUtils.regularTypeface);
                textView.setPadding(16, 8, 16, 8);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                break;
            default:
                textView.setTypeface(AppUtils.regularTypeface);
                textView.setPadding(16, 8, 16, 8);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                break;
        }
        return view;
    }
}
