/*
 * Handles taps in both list dialogs. For records, it links the tapped row to the record cell by
 * id, copies the record's columns into each field sharing the cell's key prefix, updates built
 * inputs and the cell's label, and reloads FormFragment.activeRight once every field is set. For
 * plain lists, it copies the item's text into the dialog's source view. A tap on the hint or
 * placeholder row changes nothing but still closes the dialog.
 */
package listeners;

import android.app.Dialog;
import android.content.ContentValues;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

import app.attorney.FormFragment;
import app.lists.ItemListDialog;
import app.lists.ListItem;
import app.records.FormData;
import app.records.RecordListDialog;
import app.util.AppUtils;
import powerofattorney.template.FormField;
import work.db.RecordDao;

/**
 * Tap on a list row. Variant 1 (RecordListDialog) links the tapped record to the field and fills
 * the rows of its group; any other variant (ItemListDialog) puts the tapped item into the text
 * field. The dialog closes afterwards.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final Dialog dialog;
    public final int variant;

    public ItemClickListener(Dialog dialog, int variant) {
        this.dialog = dialog;
        this.variant = variant;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (variant == 1) {
            RecordListDialog listDialog = (RecordListDialog) dialog;
            // The hint row of an empty table is no record.
            if (listDialog.hasRecords) {
                // position indexes the dialog's backing list, so the rows must be in the same
                // order as store.source.
                FormData record = (FormData) ((List) listDialog.store.source).get(position);
                // The type is set from the dialog's table before toContentValues reads the record.
                record.type = listDialog.tableName;
                FormField cell = listDialog.cell;
                cell.id = record.id;
                // Each column goes into the field of the same group named after it, so
                // "person1.record" fills "person1.first_name", "person1.street", ...
                String prefix = cell.key.substring(0, cell.key.indexOf('.') + 1);
                ContentValues values = RecordDao.toContentValues(record);
                for (FormField[] group : AppUtils.getSettings().data.fieldGroups) {
                    for (FormField field : group) {
                        if (field.key.startsWith(prefix)) {
                            String column = field.key.substring(prefix.length());
                            // The record column is skipped because the cell holds the caption;
                            // fields whose column the record lacks keep their value, and a null
                            // column becomes an empty string.
                            if (!column.equals("record") && values.containsKey(column)) {
                                String value = values.getAsString(column);
                                field.value = value == null ? "" : value;
                                // Fields without a built row or text input only get their value
                                // set.
                                if (field.row != null && field.row.textInput != null) {
                                    field.row.textInput.setText(field.value);
                                }
                            }
                        }
                    }
                }
                if (cell.row != null) {
                    cell.row.valueInput.setText(listDialog.table.expandTemplate(cell.value));
                    AppUtils.setRecordLabel(false, false, cell.row.label);
                }
                FormFragment.activeRight.reloadContent();
            }
        } else {
            ItemListDialog listDialog = (ItemListDialog) dialog;
            // The placeholder of an empty list is no item.
            if (listDialog.list.hasItems) {
                ((TextView) listDialog.sourceView).setText(((ListItem) listDialog.list.items.get(position)).text);
            }
        }
        dialog.dismiss();
    }
}
