/*
 * Dialog that shows the stored item list for a form field, with item clicks and a long-press
 * Delete menu. The constructor captures the field's current text and builds a caption. onCreate
 * loads the ItemList, which also adds that text, and copies its entries into a String array for
 * StyledListAdapter. When the dialog leaves the window the list is saved, so the file is written
 * back, including any text added on opening.
 */
package app.lists;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.attorney.FormView;
import app.records.DeleteItemListener;
import app.records.StyledListAdapter;

import com.drarerio.powerofattorney.R;

import listeners.ItemClickListener;

import java.util.Locale;

public final class ItemListDialog extends Dialog {

    public final View sourceView;
    public final String listName;
    public final String caption;
    public final String text;
    public final Context context;
    public ItemList list;
    public ListView listView;

    public ItemListDialog(FragmentActivity activity, FormView fieldTextInput, String listName, String caption) {
        super(activity);
        this.context = activity;
        sourceView = fieldTextInput;
        this.listName = listName;
        // Without a caption, one is built from the list name: the digits 1, 2 and 3 and
        // underscores become spaces, and the first letter is uppercased, so "home_phone2" gives
        // "Home phone ".
        if (caption.isEmpty()) {
            caption = listName.replace('1', ' ').replace('2', ' ').replace('3', ' ').replace('_', ' ');
            caption = caption.substring(0, 1).toUpperCase(Locale.ROOT) + caption.substring(1);
        } else if (caption.contains("{")) {
            // A caption containing "{" is treated as a template and expanded through the app
            // settings.
            caption = app.util.AppUtils.getSettings().expandTemplate(caption);
        }
        this.caption = caption;
        // Read once here; onCreate passes it to ItemList, which adds it when it is non-blank and
        // not already listed.
        text = fieldTextInput.getText().toString();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        float defaultTextSize = app.util.AppUtils.getDefaultTextSize();

       setContentView(R.layout.snippet_listview);

        listView = findViewById(R.id.listView);

//Instantiate list item object and store array of item values for display by the list view

        list = new ItemList(listName, text);
        int numItems = list.items.size();
        // The adapter takes plain strings, so the texts are copied out in the list's sorted order,
        // and view positions match indexes in list.items.
        String[] items = new String[numItems];
        for (int i=0; i<numItems; i++) {
            items[i] = ((ListItem) list.items.get(i)).text;
        }

//Show the items in the list view

        listView.setAdapter(new StyledListAdapter(getContext(), items, defaultTextSize, 1));

        // Needed so that long presses reach onCreateContextMenu below.
        registerForContextMenu(listView);
        listView.setOnItemClickListener(new ItemClickListener(this, 2));

//Create caption with the current text size and typeface

        TextView captionView = findViewById(R.id.captionOfList);
        captionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
        captionView.setTypeface(app.util.AppUtils.monospaceTypeface);
        captionView.setText(caption);
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        float defaultTextSize = app.util.AppUtils.getDefaultTextSize();

        MenuItem item;
        String value;

        ListView listView = (ListView) view;
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        value = (String) listView.getItemAtPosition(info.position);
        item = menu.add(Menu.NONE, 0, 0, "Delete");
        // The single Delete entry hands the long-pressed position to DeleteItemListener.
        item.setOnMenuItemClickListener(new DeleteItemListener(this, info.position, defaultTextSize, 1));
    }

    @Override
    public final void onDetachedFromWindow() {
        // list is assigned in onCreate, so this relies on the dialog having been created; save
        // itself skips writing when only the placeholder is shown.
        list.save();
        super.onDetachedFromWindow();
    }
}
