/*
 * Builds real app state for other tests by walking the same activity chain a user does, then
 * finding answers in the shared settings document. open resets state, launches the splash activity
 * and follows its intent into the document view. It stores the wanted page in the settings, clicks
 * the menu item and launches the pager that click requested. field reads the same AppUtils
 * settings document that open wrote the page into, so call open first.
 */
package app.attorney;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.util.AppUtils;
import com.drarerio.powerofattorney.AppState;
import com.drarerio.powerofattorney.DocViewActivity;
import com.drarerio.powerofattorney.InterviewPagerActivity;
import com.drarerio.powerofattorney.R;
import com.drarerio.powerofattorney.SplashActivity;
import org.robolectric.Robolectric;
import powerofattorney.template.FormField;

/** Test helper: opens the interview as a user does (splash, document, menu "Interview") on a page. */
public final class Interview {
    private Interview() {
    }

    /**
     * Robolectric only records started intents, so each next activity is built by hand from the
     * recorded intent. pageCount is set before the menu click so the pager opens on that page. The
     * main looper is idled so work posted during setup runs before the activity is returned.
     */
    public static InterviewPagerActivity open(int page) {
        AppState.reset();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        DocViewActivity doc = Robolectric.buildActivity(DocViewActivity.class, next).setup().get();
        AppUtils.getSettings().pageCount = page;
        shadowOf(doc).clickMenuItem(R.id.open_interview);
        Intent started = shadowOf(doc).getNextStartedActivityForResult().intent;
        InterviewPagerActivity interview = Robolectric.buildActivity(InterviewPagerActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return interview;
    }

    /** The document's field with this key on this page. */
    public static FormField field(int page, String key) {
        // fieldGroups is indexed by page, so page must be in its bounds; the first field whose key
        // matches exactly is returned.
        for (FormField field : AppUtils.getSettings().data.fieldGroups[page]) {
            if (field.key.equals(key)) {
                return field;
            }
        }
        // A missing key fails the calling test instead of returning null.
        throw new AssertionError("no field " + key);
    }
}
