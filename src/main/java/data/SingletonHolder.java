/*
 * Holds the pager's page slots; the constructor reads the settings once and adds one null per
 * category.
 */
package data;

import app.util.AppUtils;

import java.util.ArrayList;

/**
 * Shared list with one slot per interview page (category); the pager shows items.size() pages.
 * A slot may hold that page's FormFragment, and is null until one is put there.
 */
public final class SingletonHolder {
    public static SingletonHolder instance;
    public final ArrayList items = new ArrayList();
    public SingletonHolder(int kind) {
        // The size is fixed here; later changes to categories don't resize the list.
        for (int i = 0; i < AppUtils.getSettings().data.categories.length; i++) {
            items.add(null);
        }
    }
}
