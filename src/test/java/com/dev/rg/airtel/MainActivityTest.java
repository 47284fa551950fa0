/*
 * Runs MainActivity under Robolectric against a loopback HTTP page from UsagePage and checks the
 * screen text in four cases: a successful fetch, a refused connection, a page without its
 * description div, and recreation from parcelled state. Each test sets the "url" preference before
 * building the activity, because onCreate reads it then. The fetch runs on a real thread, so
 * results are awaited by polling the text while draining the main looper. The page field lets
 * stopPage shut the server after each test.
 */
package com.dev.rg.airtel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import provider.UsagePage;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Figures for plan 8, additional 2, balance 7, 20 days: used is 10 − 7 = 3, which is 30 % of
     * 10; spreading 7 GB over 20 days gives 7 × 1024 / 20 = 358.4 MB a day.
     */
    private static final String FIGURES = "ID: 0123456789\nPlan: 8.0 GB\nAdditional: 2.0 GB\nTotal: 10.0 GB"
            + "\nUsed: 3.0 GB\nBalance: 7.0 GB\nPercentage used: 30 %\nPercentage left: 70 %"
            + "\nRemaining days: 20\nThrottle speed: 512\nAverage use: 307.2 MB a day"
            + "\nRecommended use: 358.4 MB a day\nBalance lasts: 23 days";

    /**
     * Set to null once a test stops the page itself, so stopPage does not stop it again.
     */
    private UsagePage page;

    @After
    public void stopPage() {
        if (page != null) {
            page.stop();
        }
    }

    private static ActivityController<MainActivity> start(String url) {
        // commit() writes synchronously, so the address is in place before setup runs onCreate.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("url", url).commit();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static TextView screen(ActivityController<MainActivity> controller) {
        return (TextView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
    }

    // The fetch runs on a real background thread; its result reaches the screen through the main looper.
    private static String shownAfterFetch(ActivityController<MainActivity> controller) throws InterruptedException {
        TextView text = screen(controller);
        // Polls at most 200 times at 50 ms, about 10 s, and stops as soon as any text appears; if
        // none does, an empty string is returned.
        for (int i = 0; i < 200 && text.getText().length() == 0; i++) {
            Thread.sleep(50);
            // Runs main-thread work the paused looper holds, such as the posted completion
            // callback.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return text.getText().toString();
    }

    @Test
    public void showsUsageOfTheAccount() throws Exception {
        page = new UsagePage("8", "2", "7", "20", "512", "0123456789");
        String shown = shownAfterFetch(start(page.url()));
        System.out.println(shown);
        assertEquals(FIGURES, shown);
    }

    @Test
    public void unreachablePageShowsTheFailure() throws Exception {
        int port;
        // Binding port 0 and closing the socket leaves a free loopback port with no listener, so
        // the connection is refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        String shown = shownAfterFetch(start("http://127.0.0.1:" + port + "/gbod/gb_on_demand.do"));
        assertEquals("Usage could not be read: IOException", shown);
    }

    @Test
    public void changedPageShowsNoPartialFigures() throws Exception {
        // A null id leaves out the description div; the activity must then show only the failure.
        page = new UsagePage("8", "2", "7", "20", "512", null);
        String shown = shownAfterFetch(start(page.url()));
        assertTrue(shown, shown.startsWith("Usage could not be read"));
        assertFalse(shown, shown.contains("Plan"));
    }

    @Test
    public void restoredStateShowsTheFiguresWithoutFetching() throws Exception {
        page = new UsagePage("8", "2", "7", "20", "512", "0123456789");
        ActivityController<MainActivity> first = start(page.url());
        assertEquals(FIGURES, shownAfterFetch(first));
        // With the page stopped, any new fetch would fail and replace the text, which the final
        // assertions would catch.
        page.stop();
        page = null;

        Bundle saved = new Bundle();
        first.saveInstanceState(saved);
        // Round-tripping the Bundle through a Parcel makes FetchData really be written and read
        // back, as on a process restore, not handed over as the same object.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(saved);
        parcel.setDataPosition(0);
        // The app's class loader is needed for the Bundle to recreate FetchData.
        Bundle restored = parcel.readBundle(MainActivity.class.getClassLoader());
        parcel.recycle();

        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup(restored);
        // No polling is needed here because the restore path renders synchronously inside
        // onCreate.
        assertEquals(FIGURES, screen(second).getText().toString());
        // A fetch of the stopped page would have replaced the figures with its failure by now.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FIGURES, screen(second).getText().toString());
    }
}
