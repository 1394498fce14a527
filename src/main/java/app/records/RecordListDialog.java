/*
 * Shows the saved records of one table as a list inside a dialog, after first writing the form's
 * current row to that table. The table name comes from the form cell's key, and RecordDao supplies
 * the open database, the table name and the loaded record list. On open, a new row is inserted and
 * its id stored in the cell, an existing row is updated by id, and a blank record text skips the
 * write. A long press on an entry opens a Delete menu handled by DeleteItemListener.
 */
package app.records;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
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

import com.drarerio.powerofattorney.R;

import java.util.List;

import app.attorney.FormFragment;
import app.util.AppUtils;
import listeners.ItemClickListener;
import powerofattorney.template.FormField;
import work.db.RecordDao;

public final class RecordListDialog extends Dialog {
    public final String tableName;
    public final Context context;
    public final FormFragment table;
    public final FormData row;
    public final FormField cell;
    public ListView listView;
    public RecordDao store;
    public String caption;
    /**
     * True inserts row as a new record; false updates the record whose _id equals row.id.
     */
    public final boolean isNew;
    public String[] items;
    /**
     * Set in onCreate; false while only the placeholder message is shown, which DeleteItemListener
     * checks before deleting.
     */
    public boolean hasRecords = true;

    public RecordListDialog (FragmentActivity context, FormFragment form, FormField cell, FormData row, boolean isNew) {
        super(context);
        this.context = context;
        this.table = form;
        this.cell = cell;
        this.caption = cell.text;
        this.tableName = AppUtils.stripVersionSuffix(cell.key);
        this.row = row;
        // The passed row is changed here so that its type names the table it belongs to.
        this.row.type = this.tableName;
        this.isNew = isNew;
        // Captions containing a brace are treated as templates and expanded through the app
        // settings.
        if (caption.contains("{"))
            caption = AppUtils.getSettings().expandTemplate(caption);
    }

    @Override
    public final void onCreate (Bundle savedState) {
        super.onCreate(savedState);
        float textSize = AppUtils.getDefaultTextSize();
        setContentView(R.layout.snippet_listview);
        this.listView = findViewById(R.id.listView);
        this.store = new RecordDao(context, tableName);
        // Insert, replace info as required
        if (isNew) {
            // A blank record text is never written; the list is only loaded, so empty entries do
            // not reach the table.
            if (!row.record.trim().isEmpty()) {
                ContentValues value = RecordDao.toContentValues(row);
                ((SQLiteDatabase)store.store).beginTransaction();
                long id = -1;
                boolean saved = false;
                try {
                    // insert returns -1 on failure instead of throwing, so row.id is replaced only
                    // by a real new id.
                    id = ((SQLiteDatabase)store.store).insert((String)store.extra, null, value);
                    ((SQLiteDatabase)store.store).setTransactionSuccessful();
                    saved = true;
                } catch (Exception e) {
                    AppUtils.showToast("Cannot add the record: " + row.id);
                } finally {
                    ((SQLiteDatabase)store.store).endTransaction();
                }
                if (saved) {
                    if (id != -1)
                        row.id = id;
                    store.loadRecords();
                }
            } else
                store.loadRecords();
            // The cell takes the row id even when nothing was inserted; this link is what
            // DeleteItemListener matches to clear the cell later.
            cell.id = row.id;
        } else
            if (!row.record.trim().isEmpty()) {
                ContentValues value = RecordDao.toContentValues(row);
                ((SQLiteDatabase)store.store).beginTransaction();
                boolean saved = false;
                try {
                    ((SQLiteDatabase)store.store).update((String)store.extra, value, "_id = ?", new String[] {String.valueOf(row.id)});
                    ((SQLiteDatabase)store.store).setTransactionSuccessful();
                    saved = true;
                } catch (Exception e) {
                    AppUtils.showToast("Cannot update the record: " + row.id);
                } finally {
                    ((SQLiteDatabase)store.store).endTransaction();
                }
                if (saved)
                    store.loadRecords();
            } else
                store.loadRecords();

        // Fill the listView
        int amount = ((List) store.source).size();
        // With zero records a single placeholder entry is shown instead; e.g. a table named corp
        // gives a message naming 'corp' and explaining how to add or delete.
        if (amount == 0) {
            hasRecords = false;
            items = new String[1];
            items[0] = "[There are no records in the '" + tableName + "' database.\n\nTo add or update a record, fill boxes below and open the list again.\n\nTo delete a record, long press on the record and tap the Delete menu item.]";
        } else {
            hasRecords = true;
            items = new String[amount];
            for (int i = 0; i < items.length; i++)
                items[i] = ((FormData) ((List) store.source).get(i)).record;
        }
        // Rows start with StyledListAdapter; after a deletion DeleteItemListener swaps in
        // ClickableListAdapter with the same styling.
        listView.setAdapter(new StyledListAdapter(getContext(), items, textSize, 0));
        // Registering the list for a context menu makes a long press call onCreateContextMenu
        // below.
        registerForContextMenu(listView);
        // Set listeners and so on. Long press triggers contextMenu.
        listView.setOnItemClickListener(new ItemClickListener(this, 1));

        // Set the caption of the dialog
        TextView captionView = findViewById(R.id.captionOfList);
        captionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        captionView.setTypeface(AppUtils.monospaceTypeface);
        captionView.setText(caption);
    }

    @Override
    public final void onCreateContextMenu (ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        float textSize = AppUtils.getDefaultTextSize();
        ListView lv = (ListView) view;
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        String str = (String)lv.getItemAtPosition(info.position);
        MenuItem item1 = menu.add(Menu.NONE, 0, 0, "Delete");
        // The listener keeps the pressed position, which indexes the record list as it was loaded
        // when the menu opened.
        item1.setOnMenuItemClickListener(new DeleteItemListener(this, info.position, textSize, 0));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
