/*
 * Checks the interview pager end to end under Robolectric. Each test starts from the splash
 * activity, follows its launch intent into the document view, and opens the interview from the
 * menu at a stored page. Pages are found by the tag scheme android:switcher:<pagerId>:<position>
 * that FragmentPagerAdapter uses, rows are found in a page's itemViews, and view trees are walked
 * for texts or buttons. Closing goes through the menu and delivers the result to the document view
 * by hand; that is how page position, answers and the preview reach the document.
 */
package app.attorney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerio.powerofattorney.AppState;
import com.drarerio.powerofattorney.DocViewActivity;
import com.drarerio.powerofattorney.FragmentRight;
import com.drarerio.powerofattorney.InterviewPagerActivity;
import com.drarerio.powerofattorney.R;
import com.drarerio.powerofattorney.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

/** The interview, started from the launcher activity as a user does. */
@RunWith(RobolectricTestRunner.class)
public class InterviewTest {
    /**
     * The one document view built in setUp; each test opens and closes the interview against it so
     * its preview and results can be checked.
     */
    private DocViewActivity docView;

    @Before
    public void setUp() {
        // Reset first so state left by an earlier test in the same process does not carry over.
        AppState.reset();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        docView = Robolectric.buildActivity(DocViewActivity.class, next).setup().get();
    }

    /** Starts the activity the preview asked for with startActivityForResult, as the system does. */
    private InterviewPagerActivity startInterview() {
        // Takes the latest startActivityForResult request; the class-name check fails early if the
        // menu launched something other than the pager.
        ShadowActivity.IntentForResult started = shadowOf(docView).getNextStartedActivityForResult();
        assertEquals(InterviewPagerActivity.class.getName(), started.intent.getComponent().getClassName());
        InterviewPagerActivity interview = Robolectric.buildActivity(InterviewPagerActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return interview;
    }

    /** The menu's close_interview, then the result the finished activity hands back to the preview. */
    private void close(InterviewPagerActivity interview) {
        // The result code and intent are read from the finished activity's shadow and passed to
        // the document view's onActivityResult, as the system would do. Without this the document
        // would not get the closing page or the answers.
        shadowOf(interview).clickMenuItem(R.id.close_interview);
        shadowOf(docView).receiveResult(new Intent(docView, InterviewPagerActivity.class),
                shadowOf(interview).getResultCode(), shadowOf(interview).getResultIntent());
    }

    private static FragmentRight right(InterviewPagerActivity interview) {
        // Returns null if no fragment is in that container; a fragment of another type makes the
        // cast throw.
        return (FragmentRight) interview.getFragmentManager().findFragmentById(R.id.fragment_right);
    }

    private static FormFragment page(InterviewPagerActivity interview, int n) {
        // Null means the pager never instantiated that page.
        return (FormFragment) interview.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.dialog_viewpager + ":" + n);
    }

    private static FieldRow row(FormFragment page, String key) {
        // itemViews may hold null entries, so they are skipped. Null is returned when no row has
        // the key, which tests use to show a disabled or hidden field has no row.
        for (FieldRow row : page.itemViews) {
            if (row != null && row.field.key.equals(key)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Pre-order walk: a matching group is added before its children, so results follow layout
     * order, which the navigation test uses to tell previous from next.
     */
    private static void collect(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    private static List<String> texts(View root) {
        List<View> views = new ArrayList<>();
        collect(root, TextView.class, views);
        List<String> out = new ArrayList<>();
        for (View v : views) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    private String preview() {
        // The HTML last passed to the WebView's loadDataWithBaseURL, which is what the preview
        // currently shows.
        return shadowOf((android.webkit.WebView) docView.findViewById(R.id.webv)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void j2_menuOpensPagerAtStoredPageWithCaptionsRowsAndNavigation() {
        // All seven pages are created at once, but only the current page, index 2, is visible.
        InterviewPagerActivity interview = openAt(2);
        FragmentRight right = right(interview);
        assertEquals(7, right.pager.getAdapter().getCount());
        assertEquals(2, right.pager.getCurrentItem());
        for (int n = 0; n < 7; n++) {
            FormFragment page = page(interview, n);
            assertNotNull("page " + n, page);
            assertEquals(n, page.pageIndex);
            assertEquals(n == 2 ? View.VISIBLE : View.GONE, page.getView().getVisibility());
        }
        FormFragment principal = page(interview, 2);
        List<String> shown = texts(principal.getView());
        // The caption shows the page number counted from 1, so index 2 displays 3.
        assertTrue(shown.contains("3"));
        assertTrue(shown.contains("Principal"));
        // One row per enabled field: person1.position is disabled.
        assertNotNull(row(principal, "person1.first_name"));
        assertNull(row(principal, "person1.position"));
        assertTrue(row(principal, "person1.first_name").row.isShown());
        List<View> navs = new ArrayList<>();
        collect(principal.getView(), PageNavButton.class, navs);
        // In layout order the first button is previous and the second is next; next is labelled
        // with arrows and the following page's title.
        assertEquals(2, navs.size());
        PageNavButton previous = (PageNavButton) navs.get(0);
        PageNavButton nextButton = (PageNavButton) navs.get(1);
        assertTrue(nextButton.getText().toString().startsWith(">>>\nAgent"));
        nextButton.performClick();
        assertEquals(3, right.pager.getCurrentItem());
        assertTrue(page(interview, 3).getView().isShown());
        // This previous button belongs to page 2, so clicking it while page 3 is current still
        // goes to page 1: each button targets a page relative to its own page.
        previous.performClick();
        assertEquals(1, right.pager.getCurrentItem());

        // The preview's double-click: the page script calls PanelBridge.openPanel(n).
        close(interview);
        // Called directly, as the page script would call it, this must start the interview on page
        // 5.
        new PanelBridge(docView).openPanel(5);
        InterviewPagerActivity atFive = startInterview();
        assertEquals(5, right(atFive).pager.getCurrentItem());
    }

    /**
     * Stores n as the start page, clicks the menu item, and launches the pager that click
     * requested.
     */
    private InterviewPagerActivity openAt(int n) {
        AppUtils.getSettings().pageCount = n;
        shadowOf(docView).clickMenuItem(R.id.open_interview);
        return startInterview();
    }

    /**
     * Returns the first child whose text matches exactly. Every child is cast to TextView, so a
     * child that is not a TextView throws ClassCastException.
     */
    private static View child(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((TextView) group.getChildAt(i)).getText().toString().equals(text)) {
                return group.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void j3_typingChoosingAndSwitchingWriteValuesAndShowDependentRows() {
        InterviewPagerActivity interview = openAt(2);
        FieldRow first = row(page(interview, 2), "person1.first_name");
        // Typing writes through at once: the field's value changes with no save or close.
        first.textInput.setText("Jane");
        assertEquals("Jane", first.field.value);

        FormFragment agent = page(interview, 3);
        assertNull(row(agent, "person22.first_name"));
        // The checkbox toggles between on and the empty string, and the dependent person22 rows
        // exist only while it is on.
        row(agent, "add_purchaser").checkBox.performClick();
        assertEquals("on", row(agent, "add_purchaser").field.value);
        assertNotNull(row(agent, "person22.first_name"));
        assertNotNull(row(agent, "person22.record"));
        row(agent, "add_purchaser").checkBox.performClick();
        assertEquals("", row(agent, "add_purchaser").field.value);
        assertNull(row(agent, "person22.first_name"));

        FormFragment powers = page(interview, 4);
        String[] powerKeys = {"business_powers", "government_powers", "family_powers", "limited_powers"};
        // Yes removes all four power rows and No brings them back, so those rows depend on
        // general_authority being No.
        child(row(powers, "general_authority").radioGroup, "Yes").performClick();
        assertEquals("Yes", row(powers, "general_authority").field.value);
        for (String key : powerKeys) {
            assertNull(key, row(powers, key));
        }
        child(row(powers, "general_authority").radioGroup, "No").performClick();
        assertEquals("No", row(powers, "general_authority").field.value);
        for (String key : powerKeys) {
            assertNotNull(key, row(powers, key));
        }
        ViewGroup boxes = row(powers, "business_powers").checkGroup;
        child(boxes, "Insurance Transactions").performClick();
        child(boxes, "Real Estate Transactions").performClick();
        // Checked options are joined with semicolons, but not in click order: Insurance was
        // clicked first yet comes second. Unchecking removes only that entry.
        assertEquals("Real Estate Transactions;Insurance Transactions", row(powers, "business_powers").field.value);
        child(boxes, "Insurance Transactions").performClick();
        assertEquals("Real Estate Transactions", row(powers, "business_powers").field.value);
    }

    @Test
    public void j4_closeStoresPageAndPreviewShowsAnswers() throws Exception {
        File saved = new File(AppUtils.getDocumentPath());
        // Any earlier saved document is deleted so the later exists check shows that close wrote
        // it.
        saved.delete();
        InterviewPagerActivity interview = openAt(2);
        row(page(interview, 2), "person1.first_name").textInput.setText("Jane");
        row(page(interview, 2), "person1.last_name").textInput.setText("Quill");
        // The page current at close, 3, is what close must store as pageCount.
        right(interview).pager.setCurrentItem(3);
        // The preview is not yet updated while the interview is still open.
        assertFalse(preview().contains("Jane Quill"));

        close(interview);
        assertTrue(interview.isFinishing());
        assertEquals(3, AppUtils.getSettings().pageCount);
        assertTrue(preview().contains("Jane Quill"));
        assertTrue(saved.exists());
        // With the cached settings dropped, the next getSettings builds a fresh document, and it
        // still has the typed name, so the answer survived close.
        AppUtils.settings = null;
        assertEquals("Jane", AppUtils.getSettings().getValue("person1.first_name"));
        assertFalse(AppUtils.enabled);
    }

    @Test
    public void j10_clearButtonEmptiesTextAndValue() {
        FieldRow city = row(page(openAt(2), 2), "person1.city");
        city.textInput.setText("Springfield");
        city.row.findViewById(687211).performClick();
        // The clear control empties both the widget's text and the field's stored value.
        assertEquals("", city.textInput.getText().toString());
        assertEquals("", city.field.value);
    }
}
