/*
 * Renders list rows as plain text in the regular typeface with fixed padding, taking the text size
 * from the DeleteItemListener it is given; that listener installs this adapter on the list after
 * each deletion.
 */
package app.records;

import android.content.Context;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.util.AppUtils;

public final class ClickableListAdapter extends ArrayAdapter<String> {
    public final MenuItem.OnMenuItemClickListener listener;
    public final int variant;

    /**
     * The listener must be a DeleteItemListener, because getView casts it to read textSize; any
     * other listener type fails with a ClassCastException as soon as a row is drawn.
     */
    public ClickableListAdapter(MenuItem.OnMenuItemClickListener listener, Context context, String [] items, int variant) {
        super(context, android.R.layout.simple_list_item_1, android.R.id.text1, items);
        this.variant = variant; // 0: RecordListDialog, 1: ItemListDialog
        this.listener = listener;
    }

    @Override
    public final View getView (int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView textView = view.findViewById(android.R.id.text1);
        switch (variant) {
            case 0:
                textView.setTypeface(AppUtils.regularTypeface);
                // Padding values are raw pixels and the size below uses COMPLEX_UNIT_PX, so
                // neither is scaled for screen density.
                textView.setPadding(16, 8, 16, 8);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((DeleteItemListener)listener).textSize);
                break;
            default:
                textView.setTypeface(AppUtils.regularTypeface);
                textView.setPadding(16, 8, 16, 8);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((DeleteItemListener)listener).textSize);
                break;
        }
        return view;
    }
}
