/*
 * Robolectric checks of the AppUtils WorkManager helpers. readUriSet decodes a byte array written
 * with Java object streams into a set of UriEntry. The to* functions map small integers to
 * WorkManager codes, and mapWorkState maps them back. The write helper produces the layout
 * readUriSet expects: an int count, then a UTF string and a boolean per entry. The last test
 * changes Build.VERSION.SDK_INT by reflection and restores it in finally, because the field is
 * static and later tests would otherwise see the changed value.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntUnaryOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import trigger.UriEntry;

/** AppUtils' WorkManager helpers: readUriSet and the enum conversions. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsWorkTest {

    private static byte[] write(int count, Object... entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeInt(count);
            // entries alternates a URI string and a release flag, so it is walked two at a time.
            // count is written as given and may disagree with the entries that follow.
            for (int i = 0; i < entries.length; i += 2) {
                out.writeUTF((String) entries[i]);
                out.writeBoolean((Boolean) entries[i + 1]);
            }
        }
        // The stream is closed before toByteArray, so the object stream's buffered block data
        // reaches the bytes.
        return bytes.toByteArray();
    }

    /** readUriSet reads count, then URI and flag per entry; equal entries collapse; bad input gives what was read. */
    @Test
    public void readUriSetReadsTheWrittenEntries() throws IOException {
        // Copying into an ArrayList gives indexes; the asserts expect the returned set to keep
        // entries in reading order.
        List<UriEntry> read = new ArrayList<>(AppUtils.readUriSet(
                write(3, "content://a/1", true, "content://b/2", false, "content://a/1", true)));
        // Three entries, the third repeating the first with the same flag, collapse to two.
        assertEquals(2, read.size());
        assertEquals(Uri.parse("content://a/1"), read.get(0).uri);
        assertTrue(read.get(0).release);
        assertEquals(Uri.parse("content://b/2"), read.get(1).uri);
        assertTrue(!read.get(1).release);

        // An empty array and a negative count each give an empty set.
        assertTrue(AppUtils.readUriSet(new byte[0]).isEmpty());
        assertTrue(AppUtils.readUriSet(write(-1)).isEmpty());
        // A stream shorter than its count keeps the entries read before it ran out.
        assertEquals(1, AppUtils.readUriSet(write(2, "content://c/3", false)).size());
        // Bytes that are no object stream give an empty set.
        assertTrue(AppUtils.readUriSet(new byte[] {1, 2, 3}).isEmpty());
    }

    /** The WorkManager enum conversions map their ranges, and mapWorkState undoes toWorkState. */
    @Test
    public void workManagerConversionsMapTheirRanges() {
        for (int state = 0; state <= 5; state++) {
            // Each value 0..5 maps to value + 1, for example 2 to 3, and mapWorkState turns 3 back
            // into 2. Network types shift by one in the same way.
            assertEquals(state + 1, AppUtils.toWorkState(state));
            assertEquals(state, AppUtils.mapWorkState(AppUtils.toWorkState(state)));
            assertEquals(state + 1, AppUtils.toNetworkType(state));
        }
        // Backoff and out-of-quota policies take 0 and 1 to 1 and 2.
        assertEquals(1, AppUtils.toBackoffPolicy(0));
        assertEquals(2, AppUtils.toBackoffPolicy(1));
        assertEquals(1, AppUtils.toOutOfQuotaPolicy(0));
        assertEquals(2, AppUtils.toOutOfQuotaPolicy(1));
    }

    private static void assertThrows(Class<? extends RuntimeException> type, IntUnaryOperator conversion, int value) {
        try {
            conversion.applyAsInt(value);
            // fail throws AssertionError, which is not a RuntimeException, so it escapes the catch
            // and fails the test.
            fail("no exception for " + value);
        } catch (RuntimeException e) {
            // Compares classes exactly, so even a subclass of the expected type fails.
            assertEquals(type, e.getClass());
        }
    }

    /** Values out of range throw; network type 5 exists only from API 30. */
    @Test
    public void conversionsRejectValuesOutOfRange() {
        // mapWorkState rejects values outside 1..6 with Kotlin's NoWhenBranchMatchedException,
        // while the to* conversions throw IllegalArgumentException past their ranges.
        assertThrows(kotlin.NoWhenBranchMatchedException.class, AppUtils::mapWorkState, 0);
        assertThrows(kotlin.NoWhenBranchMatchedException.class, AppUtils::mapWorkState, 7);
        assertThrows(IllegalArgumentException.class, AppUtils::toWorkState, 6);
        assertThrows(IllegalArgumentException.class, AppUtils::toWorkState, -1);
        assertThrows(IllegalArgumentException.class, AppUtils::toBackoffPolicy, 2);
        assertThrows(IllegalArgumentException.class, AppUtils::toOutOfQuotaPolicy, 2);
        assertThrows(IllegalArgumentException.class, AppUtils::toNetworkType, 6);
        int sdk = Build.VERSION.SDK_INT;
        try {
            // At SDK 29, network type 5 is refused, although the loop above accepts it at the
            // test's default SDK.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
            assertThrows(IllegalArgumentException.class, AppUtils::toNetworkType, 5);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
