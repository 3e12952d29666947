/*
 * Robolectric tests of the exit screen AdViewActivity. They cover loading the catalogue over HTTP
 * into a list that sits below a header, the response handler's branches, the native ad bound into
 * that header, and the double-back exit. Each test points common.AppConstants.PLAY_STORE_LIST_URL
 * at a server before building the activity. Port 1 on localhost has no listener, so those tests
 * get no rows from the network.
 */
package adview;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import common.AppConstants;
import playstore.PlayStoreListServer;
import talvatro.photoeditor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdViewActivityTest {

    private AdViewActivity open(String url) {
        // The static is never reset between tests, so each test sets its own value before
        // building.
        AppConstants.PLAY_STORE_LIST_URL = url;
        return Robolectric.buildActivity(AdViewActivity.class).setup().get();
    }

    private PlayStoreAdapter rows(AdViewActivity activity) {
        ListView list = activity.findViewById(R.id.lstplaystorelist);
        // Because the list has a header view, getAdapter returns a HeaderViewListAdapter wrapper.
        // Unwrapping it gives the PlayStoreAdapter, whose count leaves out the header.
        return (PlayStoreAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void listsTheCatalogueWithoutTheAppAndOpensLinks() throws Exception {
        // Port 0 lets the system choose a free port, which is then read back through getAddress().
        HttpServer server = PlayStoreListServer.start(0, new File("stubs/server/catalogue.tsv"));
        try {
            AdViewActivity activity = open("http://localhost:" + server.getAddress().getPort()
                    + "/playstorelist");
            PlayStoreAdapter adapter = rows(activity);
            // The answer arrives asynchronously, and its callback runs only when the paused main
            // looper is idled. The loop idles the looper and sleeps until rows appear or 10
            // seconds pass.
            long deadline = System.currentTimeMillis() + 10000;
            while (adapter.getCount() == 0 && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // The catalogue's four entries less the app's own, which comes first.
            assertEquals(3, adapter.getCount());
            ListView list = activity.findViewById(R.id.lstplaystorelist);
            View row = adapter.getView(0, null, list);
            assertEquals("Collage Maker", ((TextView) row.findViewById(R.id.txtname)).getText().toString());
            // The description row shows fixed text, not a catalogue field.
            assertEquals("Get it on Google Play",
                    ((TextView) row.findViewById(R.id.txtdescription)).getText().toString());
            assertNotNull(((ImageView) row.findViewById(R.id.imgimage)).getDrawable());

            // A click on the row must start ACTION_VIEW with that entry's link as the data.
            row.performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(adapter.getItem(0).link, opened.getDataString());
        } finally {
            // Stopping the server in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void answerBranches() {
        AdViewActivity activity = open("http://localhost:1/playstorelist");
        // The inner handler needs an enclosing activity, hence activity.new. Calling it directly
        // skips the network.
        AdViewActivity.GetPlayStoreListHandler handler = activity.new GetPlayStoreListHandler();
        // A failure and an empty body both leave the activity open with no rows.
        handler.onFailure(0, null, null, new IOException("no server"));
        handler.onSuccess(200, null, new byte[0]);
        assertFalse(activity.isFinishing());
        assertEquals(0, rows(activity).getCount());

        // A reply that parses to an empty list finishes the activity instead.
        handler.onSuccess(200, null, "{\"playstorelist\":[]}".getBytes());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nativeAdIsBoundIntoTheListHeader() {
        AdViewActivity activity = open("http://localhost:1/playstorelist");
        // Idling lets the native ad's load callback run before the header is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.natively).getVisibility());
        View header = activity.header;
        assertEquals(activity.nativeAd.getAdTitle(),
                ((TextView) header.findViewById(R.id.nativeAdTitle)).getText().toString());
        assertEquals(activity.nativeAd.getAdSocialContext(),
                ((TextView) header.findViewById(R.id.nativeAdSubTitle)).getText().toString());
        assertEquals(activity.nativeAd.getAdCallToAction(),
                ((TextView) header.findViewById(R.id.txtNativeInstall)).getText().toString());
        assertNotNull(((ImageView) header.findViewById(R.id.nativeAdIcon)).getDrawable());
    }

    @Test
    public void backLeavesOnlyOnASecondTapWithinThreeSeconds() {
        AdViewActivity activity = open("http://localhost:1/playstorelist");
        // Trace: the first back shows the toast and opens a window. After 3001 ms the window has
        // closed, so the second back only toasts again (count 2). The third back, 1 s later, falls
        // inside the new window and finishes the activity. idleFor advances the clock that
        // SystemClock reports.
        activity.onBackPressed();
        assertEquals("Tap Again to exit", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3001));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
