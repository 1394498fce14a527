/*
 * Thin static wrappers over Android platform calls: registering a broadcast receiver as exported,
 * setting battery and storage constraints on a JobInfo builder, and writing a Configuration's
 * color mode.
 */
package app.platform;

import android.app.job.JobInfo;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import receiver.ActionReceiver;

public abstract class PlatformCompat {
    public static void registerReceiverCompat(@NonNull Context context, ActionReceiver actionReceiver, @NonNull IntentFilter filter) {
        // RECEIVER_EXPORTED lets broadcasts sent by other apps reach the receiver.
        context.registerReceiver(actionReceiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static void applyBatteryNotLow(@NonNull JobInfo.Builder builder, boolean batteryNotLow) {
        builder.setRequiresBatteryNotLow(batteryNotLow);
    }

    public static void applyStorageNotLow(@NonNull JobInfo.Builder builder, boolean storageNotLow) {
        builder.setRequiresStorageNotLow(storageNotLow);
    }

    public static void setColorMode(@NonNull Configuration newConfig, int colorMode) {
        newConfig.colorMode = colorMode;
    }
}
