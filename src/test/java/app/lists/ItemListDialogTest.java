/*
 * Exercises the saved-item list dialog opened by a text row's list button. It opens the interview
 * on page 2, saves a list, types into a field, then picks and deletes items and checks what
 * reaches the field and the list file. Each dialog action is followed by idling the main looper so
 * dismissals and updates posted to it have run before the checks.
 */
package app.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

import app.attorney.Interview;
import com.drarerio.powerofattorney.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import powerofattorney.template.FormField;

/** The list button of a text row. */
@RunWith(RobolectricTestRunner.class)
public class ItemListDialogTest {
    @Test
    public void listButtonOfTextRowPicksAndDeletesSavedItems() {
        Interview.open(2);
        // Ann is saved to the list person1.first_name uses; the typed Zoe is added to the items
        // when the dialog opens.
        new ItemList("person1.first_name", "Ann").save();
        FormField first = Interview.field(2, "person1.first_name");
        first.row.textInput.setText("Zoe");

        ListView list = openList(first);
        // Saved and current text both appear, sorted.
        assertEquals(2, list.getCount());
        assertEquals("Ann", list.getItemAtPosition(0));
        assertEquals("Zoe", list.getItemAtPosition(1));
        list.performItemClick(list.getChildAt(0), 0, 0);   // tap "Ann"
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Ann", first.row.textInput.getText().toString());
        assertEquals("Ann", first.value);
        // first_name reads the same list file as person1.first_name, and closing the dialog saved
        // Zoe along with Ann.
        assertEquals("[Ann, Zoe]", texts(new ItemList("first_name", "")));   // saved on close

        list = openList(first);
        ItemListDialog dialog = (ItemListDialog) ShadowDialog.getLatestDialog();
        // The item leaves the open list at once, and the file holds only Ann after dismissal.
        longPressDelete(list, 1);                                             // delete "Zoe"
        assertEquals(1, list.getCount());
        assertEquals("Ann", list.getItemAtPosition(0));
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[Ann]", texts(new ItemList("first_name", "")));

        // An empty list shows its hint, and long-press Delete on the hint deletes nothing.
        FormField last = Interview.field(2, "person1.last_name");
        list = openList(last);
        assertEquals(1, list.getCount());
        assertTrue(((String) list.getItemAtPosition(0)).startsWith("[There are no items"));
        // Deleting the hint leaves it in place, and tapping it writes nothing into the field.
        longPressDelete(list, 0);
        assertEquals(1, list.getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("", last.row.textInput.getText().toString());
    }

    /**
     * Expects the list button to have opened an ItemListDialog as the latest dialog; any other
     * dialog makes the cast throw.
     */
    private static ListView openList(FormField field) {
        field.row.menuButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ItemListDialog dialog = (ItemListDialog) ShadowDialog.getLatestDialog();
        return dialog.findViewById(R.id.listView);
    }

    /**
     * The long press opens a context menu shown as an AlertDialog whose first entry must be
     * Delete; it is clicked with a null view.
     */
    private static void longPressDelete(ListView list, int position) {
        list.showContextMenuForChild(list.getChildAt(position));
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Delete", menu.getItemAtPosition(0).toString());
        menu.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Formats the items like List.toString so the file contents compare as one string.
     */
    private static String texts(ItemList list) {
        StringBuilder out = new StringBuilder("[");
        for (Object item : list.items) {
            out.append(out.length() > 1 ? ", " : "").append(((ListItem) item).text);
        }
        return out.append(']').toString();
    }
}
