/*
 * Shows an About dialog built from the package manager's app label and version name. The screen
 * number passed to the constructor is not kept, so every screen shows the same dialog.
 */
package ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.view.View;

/**
 * Click on the action bar's app logo: shows an About dialog with the app's name and version.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Activity activity;

    /** screen: the screen the logo belongs to, 3 document, 4 interview, 5 settings. */
    public ActionClickListener(int screen, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PackageManager packageManager = activity.getPackageManager();
        CharSequence name = activity.getApplicationInfo().loadLabel(packageManager);
        String version;
        // If the package cannot be found, the version is left blank instead of failing the click,
        // so the message ends with "Version " and nothing after it.
        try {
            version = packageManager.getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        // The OK button has no listener; tapping it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("About")
                .setMessage(name + "\nVersion " + version)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
