/*
 * Holds two untyped fields, lock and entries, whose meaning depends on which constructor built the
 * instance. The default-mode constructor creates a lock and a LinkedHashMap from GenerationalId to
 * c1.s_2 tokens, which contains, remove, removeByWorkSpecId and getOrCreate read and change under
 * that lock. The Object constructor stores a Context in lock and leaves entries null, so
 * newBackend can read the service metadata once and cache a map from backend name to class name.
 * setContentPadding needs the CardView constructor, and each method casts the fields to its own
 * role.
 */
package work.db;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import androidx.cardview.widget.CardView;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import work.db.b_2;

import p0.w_2;

public final class BackendRegistry {
    public Object lock;
    public Object entries;

    /**
     * Mode 5 leaves both fields null. Mode 7 sets only a HashMap and leaves lock null, and
     * synchronizing on null throws, so the locked methods need an instance from the final branch.
     */
    public BackendRegistry(int mode) {
        if (mode == 5) {
            // nothing to set up in this mode
        } else if (mode == 7) {
            this.entries = new HashMap();
        } else {
            this.lock = new Object();
            this.entries = new LinkedHashMap();
        }
    }

    /**
     * The key test relies on GenerationalId equality, so any id with the same workSpecId and
     * generation matches, not just the same object.
     */
    public final boolean contains(final GenerationalId id) {
        synchronized (this.lock) {
            return ((Map) this.entries).containsKey(id);
        }
    }

    /**
     * Looks up the backend factory class registered for the given name in the service metadata
     * and instantiates it; the metadata is read once and cached.
     */
    public final CctBackendFactory newBackend(String name) {
        // A null entries means the metadata has not been read yet. Once it has been read, entries
        // is always a map, empty on failure, so a failed read is not retried.
        if (this.entries == null) {
            // Here lock holds the Context given to the Object constructor, not a monitor.
            Context context = (Context) this.lock;
            BaseBundle metadata;

            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                    metadata = null;
                } else {
                    // Without GET_META_DATA, metaData comes back null.
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(
                            new ComponentName(context, TransportBackendDiscovery.class), PackageManager.GET_META_DATA);
                    if (serviceInfo == null) {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                        metadata = null;
                    } else {
                        metadata = serviceInfo.metaData;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("BackendRegistry", "Application info not found.");
                metadata = null;
            }

            Map backends;
            if (metadata == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                backends = Collections.emptyMap();
            } else {
                HashMap found = new HashMap();
                for (String key : metadata.keySet()) {
                    Object value = metadata.get(key);
                    // Only String values under keys that start with "backend:" count; other
                    // metadata entries are ignored.
                    if (value instanceof String && key.startsWith("backend:")) {
                        // The limit of -1 keeps trailing empty parts, and those are dropped below
                        // once trimmed. For example, key "backend:a.B" with value "cct, gdt," maps
                        // both "cct" and "gdt" to "a.B".
                        for (String part : ((String) value).split(",", -1)) {
                            String backendName = part.trim();
                            if (!backendName.isEmpty()) {
                                // substring(8) removes the eight-character "backend:" prefix. If
                                // two keys list the same backend name, the one iterated last wins.
                                found.put(backendName, key.substring(8));
                            }
                        }
                    }
                }
                backends = found;
            }
            this.entries = backends;
        }

        // An unknown name gives null, and so does any name when the metadata was missing.
        String className = (String) ((Map) this.entries).get(name);
        if (className == null) {
            return null;
        } else {
            try {
                // The class must declare a no-arg constructor. A class that is not a
                // CctBackendFactory makes asSubclass throw ClassCastException, which none of these
                // catches handles, so it reaches the caller.
                return Class.forName(className).asSubclass(CctBackendFactory.class)
                        .getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                Log.w("BackendRegistry", String.format("Class %s is not found.", className), e);
            } catch (IllegalAccessException | InstantiationException e) {
                Log.w("BackendRegistry", String.format("Could not instantiate %s.", className), e);
            } catch (NoSuchMethodException | InvocationTargetException e) {
                Log.w("BackendRegistry", String.format("Could not instantiate %s", className), e);
            }

            // Reached only after one of the logged failures, so the caller gets null rather than
            // an exception.
            return null;
        }
    }

    /**
     * Returns the token that was mapped to an equal id, or null if there was none.
     */
    public final c1.s_2 remove(final GenerationalId id) {
        Intrinsics.checkNotNullParameter(id, "id");
        c1.s_2 token;
        synchronized (this.lock) {
            token = (c1.s_2) ((Map) this.entries).remove(id);
        }
        return token;
    }

    /**
     * Returns the tokens of every generation of the given work spec, in insertion order, and
     * removes them. The list is empty when nothing matches.
     */
    public final List removeByWorkSpecId(final String workSpecId) {
        Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
        List removed;
        synchronized (this.lock) {
            Map map = (Map) this.entries;
            // Matches are gathered first and removed in a second loop, because removing during the
            // entrySet iteration would fail with ConcurrentModificationException.
            LinkedHashMap matching = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (Intrinsics.areEqual(((GenerationalId) entry.getKey()).workSpecId, workSpecId)) {
                    matching.put(entry.getKey(), entry.getValue());
                }
            }

            for (GenerationalId id : (Set<GenerationalId>) matching.keySet()) {
                ((Map) this.entries).remove(id);
            }

            // The copy is taken while the lock is still held, so the returned list does not depend
            // on later changes to the map.
            removed = CollectionsKt.toList(matching.values());
        }
        return removed;
    }

    /**
     * The value passed for each side is the new padding plus the matching side of card.c. For
     * example, left 4 with c.left 2 passes 6.
     */
    public final void setContentPadding(int left, int top, int right, int bottom) {
        ((CardView) this.entries).d.set(left, top, right, bottom);
        CardView card = (CardView) this.entries;
        CardView.a(card, left + card.c.left, top + card.c.top, right + card.c.right, bottom + card.c.bottom);
    }

    /**
     * The lookup and the insert happen under one lock, so concurrent callers with equal ids get
     * the same token object.
     */
    public final c1.s_2 getOrCreate(final GenerationalId id) {
        c1.s_2 token;
        synchronized (this.lock) {
            Map map = (Map) this.entries;
            Object existing = map.get(id);
            if (existing == null) {
                existing = new c1.s_2(id);
                map.put(id, existing);
            }

            token = (c1.s_2) existing;
        }
        return token;
    }

    public BackendRegistry(CardView view) {
        this.entries = view;
    }

    public BackendRegistry(j2.b_2 owner, Bundle bundle) {
        this.lock = owner;
        this.entries = bundle;
    }

    /**
     * entries stays null until the first newBackend call fills it.
     */
    public BackendRegistry(Object context) {
        this.entries = null;
        this.lock = context;
    }

    /**
     * Mode 2 stores an identity-based set, where elements match only when they are the same
     * object. Any other mode builds a b_2 from this instance and the database.
     */
    public BackendRegistry(w_2 database, int mode) {
        if (mode != 2) {
            this.lock = database;
            this.entries = new b_2(this, database, 3);
        } else {
            Intrinsics.checkNotNullParameter(database, "database");
            this.lock = database;
            Set set = Collections.newSetFromMap(new IdentityHashMap());
            Intrinsics.checkNotNullExpressionValue(set, "newSetFromMap(IdentityHashMap())");
            this.entries = set;
        }
    }

    public BackendRegistry(com.android.billingclient.api.BillingResult owner, ArrayList items) {
        this.lock = items;
        this.entries = owner;
    }

}
