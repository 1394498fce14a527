/*
 * Exercises three unrelated uses of BackendRegistry, chosen by the constructor argument: an int
 * gives one token per GenerationalId, the application context gives backend factories named in
 * TransportBackendDiscovery service metadata, and a CardView gives content padding.
 */
package work.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import androidx.cardview.widget.CardView;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackendRegistryTest {

    /** One token per GenerationalId; removal by id or by work-spec id. */
    @Test
    public void tokensAreCreatedOncePerIdAndRemovedByIdOrWorkSpec() {
        BackendRegistry registry = new BackendRegistry(0);
        GenerationalId a0 = new GenerationalId(0, "a");
        c1.s_2 token = registry.getOrCreate(a0);
        // A new GenerationalId with equal fields finds the same token, so the registry keys by
        // value, not by instance.
        assertSame(token, registry.getOrCreate(new GenerationalId(0, "a")));
        // Same work-spec id "a" with another generation is a separate key with its own token.
        c1.s_2 a1 = registry.getOrCreate(new GenerationalId(1, "a"));
        assertNotSame(token, a1);
        c1.s_2 b0 = registry.getOrCreate(new GenerationalId(0, "b"));
        assertTrue(registry.contains(new GenerationalId(0, "b")));

        assertSame(b0, registry.remove(new GenerationalId(0, "b")));
        assertFalse(registry.contains(new GenerationalId(0, "b")));
        assertNull(registry.remove(new GenerationalId(0, "b")));

        registry.getOrCreate(new GenerationalId(0, "c"));
        // Every token whose id has spec "a" comes back, here generations 0 and 1; the comparison
        // uses sets because no order is asserted, and the token for "c" stays.
        assertEquals(new HashSet<>(Arrays.asList(token, a1)), new HashSet<>(registry.removeByWorkSpecId("a")));
        assertFalse(registry.contains(a0));
        assertTrue(registry.contains(new GenerationalId(0, "c")));
        assertTrue(registry.removeByWorkSpecId("a").isEmpty());
    }

    /** Backends named in the discovery service's metadata; unknown names and missing classes give null. */
    @Test
    public void newBackendInstantiatesTheNamedFactory() {
        Context context = RuntimeEnvironment.getApplication();
        // The app's manifest registers the discovery service with the "cct" backend.
        assertTrue(new BackendRegistry((Object) context).newBackend("cct") instanceof CctBackendFactory);
        assertNull(new BackendRegistry((Object) context).newBackend("cct2"));

        ServiceInfo info = new ServiceInfo();
        info.packageName = context.getPackageName();
        info.name = TransportBackendDiscovery.class.getName();
        info.metaData = new Bundle();
        // A comma-separated list with a space and a trailing comma: cct and cct2 must both
        // resolve, so names are expected trimmed, and the empty entry yields no backend for "".
        info.metaData.putString("backend:" + CctBackendFactory.class.getName(), "cct, cct2,");
        // A class that cannot be loaded gives null for its name instead of an exception.
        info.metaData.putString("backend:no.such.Factory", "gone");
        // Keys without the backend: prefix are ignored, so "other" stays unknown.
        info.metaData.putString("other:" + CctBackendFactory.class.getName(), "other");
        shadowOf(context.getPackageManager()).addOrUpdateService(info);

        // A new registry is built after the shadow package manager gains the service entry, so it
        // reads the added metadata.
        BackendRegistry registry = new BackendRegistry((Object) context);
        assertTrue(registry.newBackend("cct") instanceof CctBackendFactory);
        assertTrue(registry.newBackend("cct2") instanceof CctBackendFactory);
        assertNull(registry.newBackend("other"));
        assertNull(registry.newBackend(""));
        assertNull(registry.newBackend("gone"));
    }

    /** The card's padding is its content padding plus its shadow insets. */
    @Test
    public void setContentPaddingPadsTheCard() {
        CardView card = new CardView(RuntimeEnvironment.getApplication());
        // Shadow insets 1, 2, 3, 4 plus content padding 10, 20, 30, 40 give padding 11, 22, 33,
        // 44, while d keeps the content padding alone.
        card.c.set(1, 2, 3, 4);
        new BackendRegistry(card).setContentPadding(10, 20, 30, 40);
        assertEquals(10, card.d.left);
        assertEquals(40, card.d.bottom);
        assertEquals(11, card.getPaddingLeft());
        assertEquals(22, card.getPaddingTop());
        assertEquals(33, card.getPaddingRight());
        assertEquals(44, card.getPaddingBottom());
    }
}
