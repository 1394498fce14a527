/*
 * Keeps a named list of text entries in a ".lst" file in the app's files directory. The file is
 * read and written with object streams as an int count followed by that many UTF strings. The
 * constructor works out the file path from the list name and loads any stored entries. It then
 * adds the given text unless it is blank or already present, and finally sorts the entries or
 * inserts a placeholder. save writes the entries back in the same format, but skips writing when
 * only the placeholder is present.
 */
package app.lists;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public final class ItemList implements Serializable {
    /**
     * Holds ListItem objects; after construction it is either sorted or contains just the
     * placeholder entry.
     */
    public final ArrayList items;
    public String filePath;
    /**
     * False only when items holds nothing but the placeholder; save checks it so the placeholder
     * never reaches the file.
     */
    public boolean hasItems = true;

    public ItemList(String listName, String originalText) {
        String digits = "0123456789";
        listName = listName.toLowerCase();
        int i = listName.indexOf('.');
        if (i != -1) {
            // Drops everything up to and including the first dot, so "Pets.Dog12" (lowercased to
            // "pets.dog12") becomes "dog12".
            listName = listName.substring(i + 1);
        }
        i = listName.length() - 1;
        String strippedName = listName;
        // Strips trailing digits but never the first character, because the loop stops at index 0:
        // "dog12" becomes "dog", while "12" becomes "1".
        while (i > 0) {
            if (digits.indexOf(listName.charAt(i)) == -1) {
                break;
            }
            strippedName = listName.substring(0, i);
            i--;
        }
        listName = strippedName;             //ignore possible number at end
        final String LISTS_EXTENSION = ".lst";
        filePath = app.util.AppUtils.getFilesDirPath() + '/' + listName + LISTS_EXTENSION;

        items = new ArrayList();
        boolean originalExists = false;

        if (new File(filePath).exists()) {
            try (ObjectInputStream objStream = new ObjectInputStream(new FileInputStream(filePath))) {
                // Must match save: the count comes first, then each text as UTF.
                int numItems = objStream.readInt();
                for (int i2 = 0; i2 < numItems; i2++) {
                    items.add(new ListItem(objStream.readUTF()));
                }
            } catch (FileNotFoundException ignore) {                   //new list
            } catch (IOException e) {
                app.util.AppUtils.showToast("Reading Error: " + e.toString());
            }
        }

//Add possible new item to list. Trim it and skip if blank and skip if it's a duplicate

        int numItems = items.size();

        originalText = originalText.trim();
        if (originalText != null && !originalText.isEmpty()) {
            // Compares only against entries loaded from the file, since numItems was taken before
            // the new text is added; the match is exact and case-sensitive.
            for (int i2=0; i2<numItems; i2++) {
                if (originalText.equals(((ListItem) items.get(i2)).text)) {
                    originalExists = true;
                    break;
                }
            }

                    if ( ! originalExists) {
                items.add(new ListItem(originalText));
            }
        }

//Sort the list, or put a placeholder item in it if it is empty

        if (items.size() == 0) {
            hasItems = false;
            final String NO_ITEMS = "[There are no items in this list.\n\nTo add a new item, enter it in the Edit box and open the list again.\n\nTo delete an item, long press on it and tap the Delete menu item.]";
            items.add(new ListItem(NO_ITEMS));
        }
        else {
            hasItems = true;
            // Orders by ListItem.compareTo, a plain String comparison, so "Zoo" sorts before
            // "apple".
            Collections.sort(items);
        }
    }

    public final void save() {
        if ( ! hasItems) {
            return;
        }
        if (filePath == null) {
            return;
        }

        // Replaces the whole file on each save; any IOException, including failure to open the
        // file, is shown as a toast rather than thrown.
        try (ObjectOutputStream objStream = new ObjectOutputStream(new FileOutputStream(filePath))) {
            if (items == null) {
                objStream.writeInt(0);
            }
            else {
                objStream.writeInt(items.size());
            }
            for (int i = 0; i < items.size(); i++) {
                objStream.writeUTF(((ListItem) items.get(i)).text);
            }
        } catch (IOException e) {
            app.util.AppUtils.showToast("Writing Error: " + e.toString());
        }
    }
}
