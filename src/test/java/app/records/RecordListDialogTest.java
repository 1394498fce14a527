/*
 * Drives a record row on interview page 2 through Robolectric. Its menu button opens a list dialog
 * that stores or updates the person typed into the group. The clear button unlinks the row and
 * blanks the group, tapping a listed record fills the group and links it, and a long-press delete
 * removes the stored row. The type and text helpers go through each field's row widgets, openList
 * and longPressDelete idle the main looper so dialogs exist before they are read, and rows reads
 * the person table directly to check what was stored.
 */
package app.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;

import app.attorney.Interview;
import com.drarerio.powerofattorney.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import powerofattorney.template.FormField;

/** The list and clear buttons of a record row. */
@RunWith(RobolectricTestRunner.class)
public class RecordListDialogTest {
    @Test
    public void recordRowStoresListsFillsAndDeletesPersons() {
        // Opens page 2 before any of its fields or rows are looked up.
        Interview.open(2);
        FormField record = Interview.field(2, "person1.record");
        ListView list = openList(record);                       // blank rows: nothing stored
        assertTrue(((String) list.getItemAtPosition(0)).startsWith("[There are no records in the 'person'"));
        // record.id is the row's link to a stored record, and 0 means unlinked; opening the list
        // on blank fields stores nothing and leaves it at 0.
        assertEquals(0, record.id);
        type("person1.first_name", "Ann");
        type("person1.last_name", "Lee");
        type("person1.street", "1 Oak St");
        type("person1.zip", "62701");

        list = openList(record);                                // stores the person
        assertEquals("Ann Lee", list.getItemAtPosition(0));
        // The id is read after the dialog has stored the person, so the later asserts can compare
        // against the row the dialog created.
        long id = record.id;
        assertNotEquals(0, id);
        type("person1.street", "2 Elm St");
        openList(record);                                       // updates the linked record
        // One stored row: the id, then the record column holding the full display name, then
        // first, last, street and zip. The new street replaced the old one in place instead of
        // adding a second row.
        assertEquals("[" + id + " Ann Lee Ann Lee 2 Elm St 62701]", rows());

        record.row.clearButton.performClick();                  // unlinks and blanks the group
        assertEquals(0, record.id);
        assertEquals("", text("person1.first_name"));
        assertEquals("", text("person1.street"));
        // The zip is checked on the field's value rather than on its text input, so clearing must
        // reach the model and not only the widget.
        assertEquals("", Interview.field(2, "person1.zip").value);
        list = openList(record);
        // Clearing only unlinks the group, so the stored row survives and the list holds exactly
        // one entry.
        assertEquals(1, list.getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);        // tap the record: fills and links
        assertEquals(id, record.id);
        assertEquals("Ann", text("person1.first_name"));
        assertEquals("Lee", text("person1.last_name"));
        assertEquals("2 Elm St", text("person1.street"));
        assertEquals("62701", text("person1.zip"));
        // Once linked, the row's value input shows the record's display name.
        assertEquals("Ann Lee", record.row.valueInput.getText().toString());

        list = openList(record);
        longPressDelete(list, 0);
        // Deleting the record that is linked also unlinks the row and resets its label to the
        // new-record text.
        assertEquals("[]", rows());
        assertEquals(0, record.id);
        assertEquals("New Record", record.row.label.getText().toString());
    }

    @Test
    public void linkToAMissingRowStillOpensTheList() {
        Interview.open(2);
        FormField record = Interview.field(2, "person1.record");
        type("person1.first_name", "Ann");
        openList(record);                                       // stores and links the person
        assertNotEquals(0, record.id);
        // Empties the person table behind the dialog, so record.id now points at an id that no
        // longer exists.
        try (DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication())) {
            helper.getWritableDatabase().delete("person", null, null);
        }
        ListView list = openList(record);                       // the link points to no row
        // The dialog does not fail on the dangling id; it shows the same empty-table message as
        // for blank rows.
        assertTrue(((String) list.getItemAtPosition(0)).startsWith("[There are no records in the 'person'"));
    }

    private static void type(String key, String text) {
        // Writes through the row's text input widget, as typing would, rather than setting the
        // field's value.
        Interview.field(2, key).row.textInput.setText(text);
    }

    private static String text(String key) {
        return Interview.field(2, key).row.textInput.getText().toString();
    }

    private static ListView openList(FormField field) {
        field.row.menuButton.performClick();
        // Idling runs the posted work, so the dialog exists before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.listView);
    }

    private static void longPressDelete(ListView list, int position) {
        // The long-press opens the context menu as an AlertDialog, and item 0 of its list is
        // clicked to delete.
        list.showContextMenuForChild(list.getChildAt(position));
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        menu.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The person table of tables.db, one "id record first last street zip" per row. */
    private static String rows() {
        StringBuilder out = new StringBuilder("[");
        try (DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
             Cursor c = helper.getReadableDatabase().rawQuery(
                "select _id, record, first_name, last_name, street, zip from person", null)) {
            while (c.moveToNext()) {
                // A separator goes before every row except the first, because a length above 1
                // means something already follows the opening bracket.
                out.append(out.length() > 1 ? ", " : "").append(c.getLong(0));
                // Columns 1 to 5 are each appended after a space, and an empty table yields "[]".
                for (int i = 1; i < 6; i++) {
                    out.append(' ').append(c.getString(i));
                }
            }
        }
        return out.append(']').toString();
    }
}
