/*
 * Handles the Delete action from a list's long-press menu for two dialog kinds, chosen by variant.
 * For a record list it deletes the row inside a transaction, reloads the records, rebuilds the
 * list with a ClickableListAdapter that reads this listener's text size, and unlinks form cells
 * that pointed at the deleted record. For an item list it removes the entry, saves the list and
 * rebuilds the shown texts.
 */
package app.records;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;

import java.util.List;

import app.attorney.FormFragment;
import app.lists.ItemListDialog;
import app.lists.ListItem;
import app.util.AppUtils;
import powerofattorney.template.FormField;
import work.db.RecordDao;

public final class DeleteItemListener implements MenuItem.OnMenuItemClickListener {

    public final Dialog dialog;
    public final int position;
    public final int variant;
    public final float textSize;

    public DeleteItemListener(Dialog dialog, int position, float textSize, int variant) {
        this.variant = variant; // 0: RecordListDialog, 1: ItemListDialog
        this.dialog = dialog;
        this.position = position;
        this.textSize = textSize;
    }

    @Override
    public final boolean onMenuItemClick (MenuItem item) {
        switch (variant) {
            case 0:
                RecordListDialog listDialog = (RecordListDialog) dialog;
                // hasRecords is false while the list shows only the no-records placeholder, so a
                // long press on it deletes nothing.
                if (listDialog.hasRecords) {
                    // Delete the row from the table
                    long id = ((FormData) ((List) listDialog.store.source).get(position)).id;
                    RecordDao store = listDialog.store;
                    FormData record = (FormData) ((List) store.source).get(position);
                    SQLiteDatabase database = (SQLiteDatabase) store.store;
                    database.beginTransaction();
                    boolean deleted = false;
                    try {
                        database.delete((String) store.extra, "_id = " + record.id, null);
                        // Marking the transaction successful before endTransaction commits the
                        // delete; if delete throws, endTransaction rolls back and deleted stays
                        // false.
                        database.setTransactionSuccessful();
                        deleted = true;
                    } catch (Exception e) {
                        AppUtils.showToast("Cannot delete the record: " + record.id);
                    } finally {
                        database.endTransaction();
                    }
                    // Reloads only after a committed delete; e.g. deleting position 1 of 3 records
                    // leaves 2, and items is rebuilt with length 2.
                    if (deleted)
                        store.loadRecords();
                    // Reset the listView
                    int amount = ((List) listDialog.store.source).size();
                    listDialog.items = new String[amount];
                    for (int j = 0; j < amount; j++)
                        listDialog.items[j] = ((FormData) ((List) listDialog.store.source).get(j)).record;
                    listDialog.listView.setAdapter(new ClickableListAdapter(DeleteItemListener.this, listDialog.context, listDialog.items, 0));

                    // Clear the form entries that refer to the deleted record
                    String tableName = (String) listDialog.store.extra;
                    FormFragment form = listDialog.table;
                    if (tableName == null) {
                        AppUtils.showToast("tablename is unknouwn");
                    } else if (deleted)
                        for (int r = 0; r < form.sections.length; r ++)
                            for (int c = 0; c < form.entries[r].length; c ++) {
                                FormField cell = form.entries[r][c];
                                // Only type 7 cells link to a record; a cell is unlinked when both
                                // its id and its stripped key match, since ids from different
                                // tables can coincide.
                                if (cell.type == 7) {
                                    if (cell.id == id && AppUtils.stripVersionSuffix(cell.key).equals(tableName)) {
                                        // An id of 0 never matches an autoincrement _id, which
                                        // starts at 1.
                                        form.entries[r][c].id = 0;
                                        if (cell.row != null && cell.row.label != null) {
                                            AppUtils.setRecordLabel(true, false, cell.row.label);
                                        }
                                    }
                                }
                            }
                }
                return true;
            default:
                ItemListDialog picker = (ItemListDialog) dialog;
                if (picker.list.hasItems) {
                    // save() runs before the texts are rebuilt, so the stored list matches what is
                    // shown.
                    picker.list.items.remove(position);
                    picker.list.save();
                    int amount = picker.list.items.size();
                    String[] values = new String [amount];
                    for (int i = 0; i < amount; i++) {
                        values[i] = ((ListItem) picker.list.items.get(i)).text;
                    }
                    picker.listView.setAdapter(new ClickableListAdapter(this, picker.context, values, 1));
                }
                return true;
        }
    }
}
