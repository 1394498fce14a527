/*
 * Checks which ids a record deletion resets. It reaches the record dialog through the real
 * interview and the row's list button, and a record is created by typing a name on page 2. Record
 * and non-record fields on other pages are then pointed at that id or at another one. Deleting
 * through DeleteItemListener must reset exactly the record fields holding that id to 0.
 */
package app.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.attorney.Interview;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import powerofattorney.template.FormField;

/** Deleting a record unlinks exactly the record fields of that table that held its id. */
@RunWith(RobolectricTestRunner.class)
public class DeleteItemListenerTest {
    @Test
    public void deleteUnlinksOnlyFieldsPointingToTheRecord() {
        Interview.open(2);
        FormField record = Interview.field(2, "person1.record");
        RecordListDialog empty = open(record);
        assertFalse(empty.hasRecords);
        // With no records the list holds only its hint; deleting position 0 still reports the
        // click as handled and changes nothing.
        assertTrue(new DeleteItemListener(empty, 0, 10f, 0).onMenuItemClick(null));   // the hint: nothing

        Interview.field(2, "person1.first_name").row.textInput.setText("Ann");
        RecordListDialog dialog = open(record);
        // Opening the dialog after a name is typed links record to the stored entry, whose id is
        // read here.
        long id = record.id;
        FormField other = Interview.field(3, "person2.record");
        other.id = id;                                          // same record, page not shown
        FormField another = Interview.field(3, "person22.record");
        another.id = id + 1;                                    // some other record
        FormField docname = Interview.field(0, "docname");
        docname.id = id;                                        // not a record field

        new DeleteItemListener(dialog, 0, 10f, 0).onMenuItemClick(null);
        // The store's source is cast to a List; after its only entry is deleted it is empty.
        assertEquals(0, ((List<?>) dialog.store.source).size());
        // Record fields holding the deleted id are reset to 0, including one on a page not shown.
        // A record field with another id, and a non-record field with the same id, keep their
        // values.
        assertEquals(0, record.id);
        assertEquals(0, other.id);
        assertEquals(id + 1, another.id);
        assertEquals(id, docname.id);
    }

    private static RecordListDialog open(FormField field) {
        field.row.menuButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (RecordListDialog) ShadowDialog.getLatestDialog();
    }
}
