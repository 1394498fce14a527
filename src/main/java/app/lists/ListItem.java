/*
 * Wraps the text of one list entry and orders entries by String.compareTo, reduced to -1, 0 or 1;
 * this is the ordering Collections.sort in ItemList uses.
 */
package app.lists;

public final class ListItem implements Comparable {
    public final String text;

    public ListItem(String text) {
        this.text = text;
    }

    @Override
    public final int compareTo(Object another) {
        ListItem anotherListItem = (ListItem) another;
        if (text.compareTo(anotherListItem.text) < 0) {
            return -1;
        }
        else if (text.compareTo(anotherListItem.text) > 0) {
            return 1;
        }
        return 0;
    }
}
