/*
 * Handles taps on a form row's buttons, choosing the behaviour from the action code given at
 * construction: 0 refreshes the host form, 1 opens an editor suited to the field's type, and any
 * other code clears the field. Editors are a list dialog, a record dialog prefilled from the
 * page's template values and, for person and corp tables, from the stored database row, an image
 * chooser started through the parent fragment manager's result launcher, a preview dialog, or a
 * date picker dialog fragment aimed back at the form. Work is shared with the host FormFragment
 * through its selectedIndex, itemViews, entries and pageIndex, and with the static
 * FormFragment.activeRight, which is reloaded after refreshes and clears.
 */
package app.attorney;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultRegistry;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.drarerio.powerofattorney.R;

import app.util.AppUtils;
import app.lists.ItemListDialog;
import app.records.DatabaseHelper;
import app.records.FormData;
import app.records.RecordListDialog;
import html.HtmlBuilder;
import preview.PreviewDialog;
import work.db.ResultLauncher;
import powerofattorney.template.FormField;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One instance is attached per button; the same row can carry several listeners that differ only
 * in actionType.
 */
public final class FieldActionListener implements View.OnClickListener {
    /**
     * 0 means refresh, 1 means open the editor for the row's field, and every other value clears
     * the field.
     */
    public final int actionType;
    /**
     * Supplies both the host form (row.host) and the template field the button belongs to
     * (row.field).
     */
    public final FieldRow row;

    public FieldActionListener(FieldRow row, int actionType) {
        this.actionType = actionType;
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        switch (actionType) {
            case 0:
                // Only this branch checks for a missing host; with no host the tap does nothing.
                FormFragment formFragment0 = row.host;
                if (formFragment0 != null) {
                    formFragment0.refreshItems();
                    // The right-hand content is reloaded through the static activeRight after the
                    // form's items are rebuilt.
                    FormFragment.activeRight.reloadContent();
                }
                break;
            case 1:
                FormFragment formFragment1 = row.host;
                FormField field = row.field;
                // Stores which row is being edited on the host form before any dialog opens, so
                // later callbacks on the form see this row's index.
                formFragment1.selectedIndex = field.index;
                if (field.type == 1) {
                    // Type 1 fields open a list dialog tied to the row's text view, passing the
                    // field key and label text.
                    new ItemListDialog(formFragment1.h(), formFragment1.itemViews.get(field.index).textInput, field.key, field.text).show();
                }
                else if (field.type == 7) {
                    String key = field.key;
                    // The settings document decides below whether each address part comes from the
                    // template or from the database.
                    AttorneyDocument attorneyDocument = AppUtils.getSettings();
                    // The stripped key names both the case below and the database table that is
                    // queried, so an unmatched name leaves formData empty apart from its defaults.
                    String tableId = AppUtils.stripVersionSuffix(key);
                    FormData formData = new FormData();
                    String prefix;
                    switch (tableId) {
                        case "person":
                            // The prefix is everything before the first dot, so a key such as
                            // "buyer.record" gives "buyer"; a key without a dot makes indexOf
                            // return -1 and substring throw.
                            prefix = key.substring(0, key.indexOf('.'));
                            // Only the current page's entries are searched, and the first entry
                            // with an equal key is used because of the break after it.
                            for (FormField entry : formFragment1.entries[formFragment1.pageIndex]) {
                                if (entry.key.equals(key)) {
                                    formData.id = entry.id;
                                    // The record text is the entry's stored value after the form
                                    // expands its template variables.
                                    formData.record = formFragment1.expandTemplate(entry.value);
                                    formData.firstName = HtmlBuilder.getFieldValue(prefix, ".first_name", formFragment1);
                                    formData.lastName = HtmlBuilder.getFieldValue(prefix, ".last_name", formFragment1);
                                    String position = "";
                                    String street = "";
                                    String city = "";
                                    String state = "";
                                    String zipValue = "";
                                    // Read the stored address of the linked record
                                    if (formData.id != 0) {
                                        SQLiteDatabase database = new DatabaseHelper(formFragment1.getContext()).getWritableDatabase();
                                        List<String> items = new ArrayList<>();
                                        // The whole table is read with no selection and scanned in
                                        // Java, matching column 0 against the linked id cast to
                                        // int.
                                        Cursor personItemCursor = database.query(tableId, null, null, null, null, null, null);
                                        boolean hasRow = personItemCursor.moveToFirst();
                                        // hasRow is set only once, so the loop ends through the
                                        // break on a match or the isLast check; an empty table
                                        // skips the loop entirely.
                                        while (hasRow) {
                                            if (personItemCursor.getInt(0) == (int) formData.id) {
                                                try {
                                                    // getColumnIndex returns -1 for a missing column,
                                                    // which turns into an empty string instead of an
                                                    // error.
                                                    int idxPosition = personItemCursor.getColumnIndex( "position");
                                                    position = idxPosition >= 0 ? personItemCursor.getString( idxPosition) : "";
                                                    int idxStreet = personItemCursor.getColumnIndex( "street");
                                                    street = idxStreet >= 0 ? personItemCursor.getString( idxStreet) : "";
                                                    int idxCity = personItemCursor.getColumnIndex( "city");
                                                    city = idxCity >= 0 ? personItemCursor.getString( idxCity) : "";
                                                    int idxState = personItemCursor.getColumnIndex( "state");
                                                    state = idxState >= 0 ? personItemCursor.getString( idxState) : "";
                                                    int idxZip = personItemCursor.getColumnIndex( "zip");
                                                    zipValue = idxZip >= 0 ? personItemCursor.getString( idxZip) : "";
                                                } catch (Exception ignored) {
                                                }
                                                // Stops at the first row whose first column equals
                                                // the id; later duplicates are never read.
                                                break;
                                            }
                                            // Leaves the scan after the last row so moveToNext is
                                            // never called past the end.
                                            if (personItemCursor.isLast()) {
                                                break;
                                            }
                                            personItemCursor.moveToNext();
                                        }
                                        // Cursor and database are closed only on this path, after
                                        // the scan finishes.
                                        personItemCursor.close();
                                        database.close();
                                    }
                                    // A template value wins whenever the settings document defines
                                    // prefix + ".position"; otherwise the value read from the
                                    // database is used, which is "" when nothing matched.
                                    formData.position = attorneyDocument.hasKey(prefix + ".position") ? HtmlBuilder.getFieldValue(prefix, ".position", formFragment1) : position;
                                    formData.street = attorneyDocument.hasKey(prefix + ".street") ? HtmlBuilder.getFieldValue(prefix, ".street", formFragment1) : street;
                                    formData.city = attorneyDocument.hasKey(prefix + ".city") ? HtmlBuilder.getFieldValue(prefix, ".city", formFragment1) : city;
                                    formData.state = attorneyDocument.hasKey(prefix + ".state") ? HtmlBuilder.getFieldValue(prefix, ".state", formFragment1) : state;
                                    // Unlike the other parts, zip is read through resolveVariable
                                    // with the full key rather than through HtmlBuilder.
                                    formData.zip = attorneyDocument.hasKey(prefix + ".zip") ? formFragment1.resolveVariable(prefix + ".zip") : zipValue;
                                    break;
                                }
                            }
                            break;
                        // Follows the person case, filling a single name and reading no position
                        // column.
                        case "corp":
                            prefix = key.substring(0, key.indexOf('.'));
                            for (FormField entry : formFragment1.entries[formFragment1.pageIndex]) {
                                if (entry.key.equals(key)) {
                                    formData.id = entry.id;
                                    formData.record = formFragment1.expandTemplate(entry.value);
                                    formData.name = HtmlBuilder.getFieldValue(prefix, ".name", formFragment1);
                                    String street = "";
                                    String city = "";
                                    String state = "";
                                    String zipValue = "";
                                    // Read the stored address of the linked record
                                    if (formData.id != 0) {
                                        SQLiteDatabase database = new DatabaseHelper(formFragment1.getContext()).getWritableDatabase();
                                        List<String> items = new ArrayList<>();
                                        Cursor cursor = database.query(tableId, null, null, null, null, null, null);
                                        boolean hasRow = cursor.moveToFirst();
                                        while (hasRow) {
                                            // Column 0 is compared with the linked id, as in the
                                            // person scan.
                                            if (cursor.getInt(0) == (int) formData.id) {
                                                try {
                                                    int idxStreet = cursor.getColumnIndex( "street");
                                                    street = idxStreet >= 0 ? cursor.getString( idxStreet) : "";
                                                    int idxCity = cursor.getColumnIndex( "city");
                                                    city = idxCity >= 0 ? cursor.getString( idxCity) : "";
                                                    int idxState = cursor.getColumnIndex( "state");
                                                    state = idxState >= 0 ? cursor.getString( idxState) : "";
                                                    int idxZip = cursor.getColumnIndex( "zip");
                                                    zipValue = idxZip >= 0 ? cursor.getString( idxZip) : "";
                                                } catch (Exception ignored) {
                                                }
                                                break;
                                            }
                                            if (cursor.isLast()) {
                                                break;
                                            }
                                            cursor.moveToNext();
                                        }
                                        cursor.close();
                                        database.close();
                                    }
                                    // Each address part prefers the template value when the
                                    // settings document has the key, falling back to the stored
                                    // row.
                                    formData.street = attorneyDocument.hasKey(prefix + ".street") ? HtmlBuilder.getFieldValue(prefix, ".street", formFragment1) : street;
                                    formData.city = attorneyDocument.hasKey(prefix + ".city") ? HtmlBuilder.getFieldValue(prefix, ".city", formFragment1) : city;
                                    formData.state = attorneyDocument.hasKey(prefix + ".state") ? HtmlBuilder.getFieldValue(prefix, ".state", formFragment1) : state;
                                    formData.zip = attorneyDocument.hasKey(prefix + ".zip") ? formFragment1.resolveVariable(prefix + ".zip") : zipValue;
                                    break;
                                }
                            }
                            break;
                        // Vehicle and watercraft data come only from the page's template values;
                        // no database row is read.
                        case "vehicle":
                            prefix = key.substring(0, key.indexOf('.'));
                            for (FormField entry : formFragment1.entries[formFragment1.pageIndex]) {
                                if (entry.key.equals(key)) {
                                    formData.id = entry.id;
                                    formData.record = formFragment1.expandTemplate(entry.value);
                                    formData.make = HtmlBuilder.getFieldValue(prefix, ".make", formFragment1);
                                    formData.model = HtmlBuilder.getFieldValue(prefix, ".model", formFragment1);
                                    formData.year = HtmlBuilder.getFieldValue(prefix, ".year", formFragment1);
                                    formData.bodyType = HtmlBuilder.getFieldValue(prefix, ".body_type", formFragment1);
                                    formData.vin = HtmlBuilder.getFieldValue(prefix, ".vin", formFragment1);
                                    formData.odometer = HtmlBuilder.getFieldValue(prefix, ".odometer", formFragment1);
                                    formData.measure = HtmlBuilder.getFieldValue(prefix, ".measure", formFragment1);
                                    break;
                                }
                            }
                            break;
                        // Same lookup as vehicle, with the boat-specific properties.
                        case "watercraft":
                            prefix = key.substring(0, key.indexOf('.'));
                            for (FormField entry : formFragment1.entries[formFragment1.pageIndex]) {
                                if (entry.key.equals(key)) {
                                    formData.id = entry.id;
                                    formData.record = formFragment1.expandTemplate(entry.value);
                                    formData.make = HtmlBuilder.getFieldValue(prefix, ".make", formFragment1);
                                    formData.model = HtmlBuilder.getFieldValue(prefix, ".model", formFragment1);
                                    formData.year = HtmlBuilder.getFieldValue(prefix, ".year", formFragment1);
                                    formData.style = HtmlBuilder.getFieldValue(prefix, ".style", formFragment1);
                                    formData.color = HtmlBuilder.getFieldValue(prefix, ".color", formFragment1);
                                    formData.length = HtmlBuilder.getFieldValue(prefix, ".length", formFragment1);
                                    formData.hullId = HtmlBuilder.getFieldValue(prefix, ".hull_id", formFragment1);
                                    formData.features = HtmlBuilder.getFieldValue(prefix, ".features", formFragment1);
                                    break;
                                }
                            }
                            break;
                    }

                    // The style call with false is the counterpart of the call with true made when
                    // the field is cleared, and runs only when the expanded value is not blank.
                    if (!formFragment1.expandTemplate(field.value.trim()).trim().isEmpty()) {
                        formFragment1.updateItemStyle(false, field.index, field.key);
                    }
                    // The last argument is true when the field has no linked record yet (id 0).
                    new RecordListDialog(formFragment1.h(), row.host, field, formData, field.id == 0).show();
                }
                else if (field.type == 9) {
                    // setAction below replaces this action, so the intent finally sent asks
                    // GET_CONTENT for local images only.
                    Intent intent = new Intent("android.provider.action.REVIEW");
                    intent.setType("image/*");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.putExtra("android.intent.extra.LOCAL_ONLY", true);
                    intent.setAction("android.intent.action.GET_CONTENT");
                    Intent chooserIntent = Intent.createChooser(intent, "Select a file");
                    // Starting for a result needs an attached fragment and a host that registered
                    // the start-for-result launcher; each check throws otherwise.
                    if (formFragment1.mHost == null) {
                        throw new IllegalStateException("Fragment " + formFragment1 + " not attached to Activity");
                    }
                    FragmentManager fragmentManager = formFragment1.getParentFragmentManager();
                    if (fragmentManager.mStartActivityForResult == null) {
                        throw new IllegalStateException("Starting activity with a requestCode requires a FragmentActivity host");
                    }
                    // Queues the form's mWho with request code 3 so the picked image is delivered
                    // back to this form.
                    fragmentManager.mLaunchedFragments.addLast(new FragmentManager.LaunchedFragmentInfo(formFragment1.mWho, 3));
                    // Launch the chooser through the registered activity result launcher
                    ResultLauncher launcher = fragmentManager.mStartActivityForResult;
                    // The request code is looked up by the launcher's key; null means the launcher
                    // was never registered and launching is refused.
                    Integer requestCode = ((ActivityResultRegistry) launcher.registry).mKeyToRc.get((String) launcher.key);
                    if (requestCode == null) {
                        throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract "
                                + launcher.contract + " and input " + chooserIntent
                                + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                    }
                    ((ActivityResultRegistry) launcher.registry).mLaunchedKeys.add((String) launcher.key);
                    // The key is added to the launched keys before dispatch and removed again if
                    // dispatch throws, so a failed launch does not leave it marked as pending.
                    try {
                        ((ActivityResultRegistry) launcher.registry).b(requestCode, (AppUtils) launcher.contract, chooserIntent);
                    } catch (Exception e) {
                        ((ActivityResultRegistry) launcher.registry).mLaunchedKeys.remove((String) launcher.key);
                        // The original exception is rethrown after the launched key is rolled
                        // back.
                        throw e;
                    }
                }
                else if (field.type == 2) {
                    // Type 2 fields open a preview dialog that is told the row's text view is
                    // where the click came from.
                    PreviewDialog selectorDialog = new PreviewDialog(formFragment1.h(), formFragment1);
                    selectorDialog.contentView.setViewWhereClickHappen(formFragment1.itemViews.get(field.index).textInput);
                    selectorDialog.show();
                }
                else if (field.type == 3) {
                    // A field with no stored date starts the picker at the current time.
                    Date date = field.date != null ? field.date : new Date();
                    // The label is passed through a static field, so it must be set before the
                    // picker is shown.
                    DatePickerDialogFragment.contentDescription = field.text;
                    Bundle sendBundle = new Bundle();
                    sendBundle.putSerializable("date", date);
                    DatePickerDialogFragment datePicker = new DatePickerDialogFragment();
                    datePicker.setArguments(sendBundle);
                    // Make the form the picker's target fragment with request code 0
                    FragmentManager pickerManager = datePicker.mFragmentManager;
                    FragmentManager formManager;
                    if (formFragment1 != null) {
                        formManager = formFragment1.mFragmentManager;
                    } else {
                        formManager = null;
                    }
                    if (pickerManager != null && formManager != null && pickerManager != formManager) {
                        throw new IllegalArgumentException("Fragment " + formFragment1
                                + " must share the same FragmentManager to be set as a target fragment");
                    }
                    // The loop rejects a target chain starting at the form that reaches the
                    // picker, which would form a cycle.
                    for (Fragment check = formFragment1; check != null; check = check.p()) {
                        if (check.equals(datePicker)) {
                            throw new IllegalArgumentException("Setting " + formFragment1 + " as the target of " + datePicker
                                    + " would create a target cycle");
                        }
                    }
                    if (formFragment1 == null) {
                        datePicker.mTargetWho = null;
                        datePicker.mTarget = null;
                    } else if (datePicker.mFragmentManager == null || formFragment1.mFragmentManager == null) {
                        datePicker.mTargetWho = null;
                        datePicker.mTarget = formFragment1;
                    } else {
                        datePicker.mTargetWho = formFragment1.mWho;
                        datePicker.mTarget = null;
                    }
                    // Request code 0 identifies date results when the picker reports back to the
                    // form.
                    datePicker.mTargetRequestCode = 0;
                    // Show the picker in the form's fragment manager
                    FragmentManager fragmentManager = formFragment1.mFragmentManager;
                    // Marks the dialog as shown by this code before it is added, as a dialog
                    // fragment expects when it is shown without show().
                    datePicker.mDismissed = false;
                    datePicker.mShownByMe = true;
                    BackStackRecord transaction = new BackStackRecord(fragmentManager);
                    // The picker is added with the tag "DialogDate" in the form's own fragment
                    // manager.
                    transaction.f(0, datePicker, "DialogDate");
                    // Passing false commits normally rather than allowing state loss, so
                    // committing after the state is saved throws.
                    transaction.commitInternal(false);
                }
                break;
            default:
                // Every action code other than 0 and 1 clears the row's field.
                FormFragment formFragment2 = row.host;
                FormField clearedField = row.field;
                formFragment2.selectedIndex = clearedField.index;
                // Text and list fields only lose their text; date and image fields below also drop
                // their stored date.
                if (clearedField.type == 1 || clearedField.type == 2) {
                    formFragment2.itemViews.get(clearedField.index).textInput.setText("");
                    clearedField.value = "";
                }
                else if (clearedField.type == 3 || clearedField.type == 9) {
                    formFragment2.itemViews.get(clearedField.index).textInput.setText("");
                    clearedField.value = "";
                    clearedField.date = null;
                }
                else if (clearedField.type == 7) {
                    // Unlinks the record so a later edit opens the dialog in its no-record mode.
                    if (clearedField.id != 0) {
                        clearedField.id = 0;
                    }
                    // Restyles the row as empty, matching the false call made when a record field
                    // has a value.
                    formFragment2.updateItemStyle(true, clearedField.index, clearedField.key);
                    // The group to clear is found from the field's value, not its key.
                    String key = clearedField.value;
                    if (key != null) {
                        int dotIndex = key.indexOf('.');
                        if (dotIndex != -1) {
                            // Drops the first character and keeps the dot, so a value such as
                            // "{buyer.record}" gives "buyer.".
                            String keyFragment = key.substring(1, key.indexOf('.') + 1);
                            FormField[] templateEntries = null;
                            AttorneyDocument document = AppUtils.getSettings();
                            boolean categoryFound = false;
                            // Find the template group holding the linked record's fields
                            for (int categoryIndex = 0; categoryIndex < document.data.categories.length; categoryIndex++) {
                                for (int formFieldIndex = 0; formFieldIndex < document.data.fieldGroups[categoryIndex].length; formFieldIndex++) {
                                    if (document.data.fieldGroups[categoryIndex][formFieldIndex].key.contains(keyFragment)) {
                                        categoryFound = true;
                                        templateEntries = document.data.fieldGroups[categoryIndex];
                                        break;
                                    }
                                }
                                if (categoryFound) {
                                    break;
                                }
                            }
                            if (templateEntries != null) {
                                for (int fieldIndex = 0; fieldIndex < templateEntries.length; fieldIndex++) {
                                    // Blanks every template value in that group whose key contains
                                    // the fragment, keeping the ".record" entry itself.
                                    if (templateEntries[fieldIndex].key.contains(keyFragment) && !templateEntries[fieldIndex].key.contains(".record")) {
                                        templateEntries[fieldIndex].value = "";
                                    }
                                }
                            }
                            // Every visible row whose key contains the fragment has its text
                            // cleared, null rows and null views skipped.
                            for (int itemViewIndex = 0; itemViewIndex < formFragment2.itemViews.size(); itemViewIndex++) {
                                FieldRow itemRow = formFragment2.itemViews.get(itemViewIndex);
                                if (itemRow != null && itemRow.field.key.contains(keyFragment)) {
                                    TextView textView = itemRow.textInput;
                                    if (textView != null) {
                                        textView.setText("");
                                    }
                                }
                            }
                        }
                    }
                    // The record row's own value input is emptied and shows the record hint again.
                    formFragment2.itemViews.get(clearedField.index).valueInput.setText("");
                    formFragment2.itemViews.get(clearedField.index).valueInput.setHint(R.string.hint_for_record);
                }
                // Reloads the right-hand content after every clear, whatever the field type.
                FormFragment.activeRight.reloadContent();
                break;
        }
    }
}
