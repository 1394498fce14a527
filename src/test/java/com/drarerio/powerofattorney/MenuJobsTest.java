/*
 * Drives the document screen's options menu under Robolectric. start() launches the splash
 * activity and follows its intent into DocViewActivity. open() clicks a menu item and builds
 * whichever activity that item started for a result, and field() finds a form field across all
 * groups of the shared document. Each test begins with AppState.reset(), because the document, ad
 * state and rate limiter are static. The tests cover the two-pane layout, a purchase that counts
 * only once the store history names this product, rate-limited interstitials, the policy and
 * makers links, and the about dialog on each screen.
 */
package com.drarerio.powerofattorney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import app.platform.AdManager;
import app.util.AppUtils;
import com.drarerio.powerofattorney.makers.MakerListActivity;
import powerofattorney.template.FormField;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Two-pane mode, purchase, ads, privacy policy, makers and about, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    @Before
    public void reset() {
        AppState.reset();
    }

    /** Starts the app as a user does: the launcher activity forwards to DocViewActivity. */
    private static DocViewActivity start() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        DocViewActivity activity = Robolectric.buildActivity(DocViewActivity.class, next).setup().get();
        // Rebuilds the menu so getOptionsMenu reflects the current paid state.
        activity.invalidateOptionsMenu();
        return activity;
    }

    private static Activity open(DocViewActivity from, int menuId) throws Exception {
        shadowOf(from).clickMenuItem(menuId);
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        // The started intent names its target class, so one helper builds the interview screen or
        // the settings screen alike.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static FormField field(String key) {
        for (FormField[] group : AppUtils.getSettings().data.fieldGroups)
            for (FormField f : group)
                if (key.equals(f.key)) return f;
        // Returns null when no group has the key.
        return null;
    }

    @Test
    @Config(qualifiers = "land")
    public void twoPaneShowsBothPanesAndApplyChangesRendersAndSaves() {
        DocViewActivity activity = start();
        // The land qualifier selects the layout whose container is tagged twofrags and which also
        // holds the right-hand fragment.
        assertEquals("twofrags", activity.findViewById(R.id.fragment_container).getTag());
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_right));
        Menu menu = shadowOf(activity).getOptionsMenu();
        // In two-pane mode the menu offers apply_changes instead of open_interview, and selecting
        // open_interview directly starts nothing.
        assertNotNull(menu.findItem(R.id.apply_changes));
        assertNull(menu.findItem(R.id.open_interview));

        // Only the model is changed; applying must render the value into the preview and write the
        // document file.
        field("person2.first_name").value = "Zelda";
        File saved = new File(AppUtils.getDocumentPath());
        // The file is deleted first, so exists() afterwards proves that applying wrote it.
        saved.delete();
        shadowOf(activity).clickMenuItem(R.id.apply_changes);
        CWebView preview = activity.findViewById(R.id.webv);
        assertTrue(shadowOf(preview).getLastLoadDataWithBaseURL().data.contains("Zelda"));
        assertTrue(saved.exists());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.open_interview));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void buyStaysUnpaidUntilStoreReportsPurchase() throws Exception {
        DocViewActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.buy);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking buy alone marks nothing as owned: the preference stays absent and the mode
        // stays 0 until a purchase history is delivered.
        assertFalse(activity.getSharedPreferences("mysettings", Context.MODE_PRIVATE).contains("powerofattorney_maker"));
        assertEquals(0, AppUtils.rateLimitMode);
        activity.invalidateOptionsMenu();
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.buy));

        // A history with another product is no purchase of this one.
        activity.billingClient.testDeliverPurchaseHistory("{\"productId\":\"other_product\"}");
        // PROV(null) processes what the billing client delivered; only a history carrying this
        // product's id stores OK.
        activity.PROV(null);
        assertEquals(0, AppUtils.rateLimitMode);
        assertFalse(activity.getSharedPreferences("mysettings", Context.MODE_PRIVATE).contains("powerofattorney_maker"));

        activity.billingClient.testDeliverPurchaseHistory("{\"productId\":\"powerofattorney_maker\"}");
        activity.PROV(null);
        assertEquals("OK", activity.getSharedPreferences("mysettings", Context.MODE_PRIVATE).getString("powerofattorney_maker", ""));

        // The next start: no buy item, and no interstitial even when the rate limit would allow one.
        AppState.reset();
        DocViewActivity next = start();
        // On the next start the stored OK sets the mode to 1.
        assertEquals(1, AppUtils.rateLimitMode);
        assertNull(shadowOf(next).getOptionsMenu().findItem(R.id.buy));
        // Setting ticks past interval is what lets the limiter allow an interstitial, as the ads
        // test shows.
        AppUtils.rateLimiter.ticks = AppUtils.rateLimiter.interval + 1;
        shadowOf(next).clickMenuItem(R.id.share_document);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void adsLoadShowBannerInInterviewAndRateLimitInterstitial() throws Exception {
        DocViewActivity activity = start();
        // Starting the activity loads the ads: the banner is the shown ad view and an interstitial
        // is ready.
        assertTrue(AdManager.adLoaded);
        assertSame(AdManager.bannerView, AdManager.adView);
        assertNotNull(AdManager.interstitialAd);

        open(activity, R.id.open_interview);
        // noIndex selects the interview's page group; its field of type 8 is the banner slot,
        // whose row container becomes the ad view's parent.
        FormField[] page = AppUtils.getSettings().data.fieldGroups[AppUtils.noIndex];
        FormField banner = null;
        for (FormField f : page) if (f.type == 8) banner = f;
        assertSame(banner.row.container, AdManager.adView.getParent());

        // Interstitials: none before the interval has passed, one after.
        AppUtils.rateLimiter.ticks = 0;
        shadowOf(activity).clickMenuItem(R.id.share_document);
        assertNull(ShadowDialog.getLatestDialog());
        AppUtils.rateLimiter.ticks = AppUtils.rateLimiter.interval + 1;
        shadowOf(activity).clickMenuItem(R.id.send);
        // With ticks at 0, sharing showed no dialog; with ticks past interval, send shows the
        // interstitial as the latest dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void privacyPolicyAndMakersOpen() {
        DocViewActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.privacy_policy);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        // The policy opens as an ACTION_VIEW of an https address.
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https", policy.getData().getScheme());

        shadowOf(activity).clickMenuItem(R.id.doc_makers);
        Intent makers = shadowOf(activity).getNextStartedActivity();
        MakerListActivity list = Robolectric.buildActivity(MakerListActivity.class, makers).setup().get();
        // The maker list shows one entry per item of the makers string array, and that array is
        // not empty.
        assertEquals(activity.getResources().getStringArray(R.array.makers).length, list.listView.getAdapter().getCount());
        assertTrue(list.listView.getAdapter().getCount() > 0);
    }

    @Test
    public void appLogoOpensAboutOnEachScreen() throws Exception {
        DocViewActivity activity = start();
        // The interview and settings screens are built from the document screen's menu; all three
        // screens carry the logo in a custom action bar view.
        Activity[] screens = {activity, open(activity, R.id.open_interview), open(activity, R.id.settings)};
        for (Activity screen : screens) {
            // Reset for each screen, so the latest alert dialog is the one this screen's logo
            // opened and not the previous screen's.
            ShadowAlertDialog.reset();
            screen.getActionBar().getCustomView().findViewById(R.id.appLogo).performClick();
            AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(about.isShowing());
            assertEquals("About", shadowOf(about).getTitle().toString());
        }
    }
}
