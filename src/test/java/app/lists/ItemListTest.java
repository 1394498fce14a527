/*
 * Checks the rules of a saved list against a temporary files directory. Each test points
 * AppUtils.filesDirPath at that directory, and the After method clears it so later tests do not
 * write into a deleted folder.
 */
package app.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.util.AppUtils;
import java.io.File;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules of a saved list. */
public class ItemListTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void clear() {
        AppUtils.filesDirPath = null;
    }

    @Test
    public void fileNameComesFromTheKey() {
        AppUtils.filesDirPath = dir.getRoot().getPath();
        // The last dot segment of the key names the file: Form.Names12 gives names.lst, city stays
        // city.lst, and 123 gives 1.lst.
        assertEquals(new File(dir.getRoot(), "names.lst").getPath(), new ItemList("Form.Names12", "").filePath);
        assertEquals(new File(dir.getRoot(), "city.lst").getPath(), new ItemList("city", "").filePath);
        assertEquals(new File(dir.getRoot(), "1.lst").getPath(), new ItemList("123", "").filePath);
    }

    @Test
    public void addsTrimmedNewTextOnceAndSorts() {
        AppUtils.filesDirPath = dir.getRoot().getPath();
        new ItemList("street", "Oak").save();
        // street2 writes to the same list as street, and its text is stored trimmed.
        new ItemList("street2", " Elm ").save();
        // Oak is already saved, so building the list with Oak does not add it a second time.
        ItemList list = new ItemList("person1.street", "Oak");   // already there: not added again
        assertTrue(list.hasItems);
        assertEquals(2, list.items.size());
        assertEquals("Elm", ((ListItem) list.items.get(0)).text);
        assertEquals("Oak", ((ListItem) list.items.get(1)).text);
    }

    @Test
    public void emptyListShowsPlaceholderAndSavesNothing() {
        AppUtils.filesDirPath = dir.getRoot().getPath();
        ItemList list = new ItemList("state", "   ");
        assertFalse(list.hasItems);
        // Blank text counts as nothing: the one item is the hint, and save writes no file.
        assertEquals(1, list.items.size());
        assertTrue(((ListItem) list.items.get(0)).text.startsWith("[There are no items"));
        list.save();
        assertFalse(new File(list.filePath).exists());
    }
}
