/*
 * Checks the compatibility wrappers under Robolectric. A receiver registered through
 * registerReceiverCompat must get a broadcast, the job helpers must set their JobInfo constraints,
 * and setColorMode must write Configuration.colorMode. ServiceLocator must return one shared
 * storage manager. setUp resets app state first so the shared manager and settings start fresh.
 */
package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import receiver.ActionReceiver;

@RunWith(RobolectricTestRunner.class)
public class PlatformCompatTest {

    @Before
    public void setUp() {
        com.drarerio.powerofattorney.AppState.reset();
    }

    /** The compat calls reach the framework objects. */
    @Test
    public void compatCallsReachTheFramework() {
        Context context = RuntimeEnvironment.getApplication();
        List<Integer> codes = new ArrayList<>();
        // The listener adds each callback's response code to codes, so the list shows whether the
        // broadcast arrived.
        k1.e_2 holder = new k1.e_2(context, (result, purchases) -> codes.add(result.responseCode));
        PlatformCompat.registerReceiverCompat(context, holder.d, new IntentFilter("test.PURCHASES_UPDATED"));
        context.sendBroadcast(new Intent("test.PURCHASES_UPDATED").putExtra("RESPONSE_CODE", 3));
        // Broadcasts are delivered on the main looper, so it is idled first; the extra's value 3
        // must arrive as the response code.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(3), codes);

        JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(context, ActionReceiver.class));
        PlatformCompat.applyBatteryNotLow(builder, true);
        PlatformCompat.applyStorageNotLow(builder, true);
        JobInfo job = builder.build();
        assertTrue(job.isRequireBatteryNotLow());
        assertTrue(job.isRequireStorageNotLow());

        Configuration configuration = new Configuration();
        PlatformCompat.setColorMode(configuration, Configuration.COLOR_MODE_HDR_YES);
        assertEquals(Configuration.COLOR_MODE_HDR_YES, configuration.colorMode);
    }

    /** One shared StorageManager, on the application context, whatever context later calls pass. */
    @Test
    public void serviceLocatorSharesOneStorageManager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The manager keeps the application context rather than the activity passed in, and a
        // later call with another context returns the same instance.
        storage.StorageManager manager = ServiceLocator.getService(activity);
        assertSame(activity.getApplicationContext(), manager.context);
        assertSame(manager, ServiceLocator.getService(RuntimeEnvironment.getApplication()));
    }
}
