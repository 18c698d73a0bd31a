/*
 * Robolectric tests of what the back button does in DashBoard: it closes the drawer, pops screens
 * back to Home, and from Home opens HomeSuggestion, a list of other apps downloaded from the host
 * in the more.apps.host property. When offline, Home falls back to a cached list or an exit
 * dialog. Setup starts the local MoreAppsSheet server once and points that property at it; one
 * test swaps in a server with a fixed broken answer and restores the property afterwards. Helpers
 * from DashBoardTest, DayTest and OnboardingTest start the activity, click views and drain the
 * main looper between steps.
 */
package com.it.dailycaloriescounter;

import static com.it.dailycaloriescounter.DashBoardTest.drawerItem;
import static com.it.dailycaloriescounter.DashBoardTest.shown;
import static com.it.dailycaloriescounter.DashBoardTest.start;
import static com.it.dailycaloriescounter.DayTest.tapRow;
import static com.it.dailycaloriescounter.DayTest.waitForProgress;
import static com.it.dailycaloriescounter.OnboardingTest.click;
import static com.it.dailycaloriescounter.OnboardingTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.it.dailycaloriescounter.dao.MoreAppsDao;
import com.it.dailycaloriescounter.utils.EditProfile;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.MoreAppsSheet;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @BeforeClass
    public static void startSheet() throws Exception {
        // Runs once before all tests. aBrokenOrCutOffListShowsNothingAndKeepsTheCache replaces the
        // value for its own run and puts this one back in its finally block.
        System.setProperty("more.apps.host", MoreAppsSheet.start());
    }

    static void offline(DashBoard activity) {
        // With no active network info the app sees no connection. Back on Home then shows the
        // cached list or the exit dialog instead of downloading.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void back(DashBoard activity) {
        activity.onBackPressed();
        // Draining the main looper lets the fragment transactions and posted work from the back
        // press finish before the caller checks shown(activity).
        idle();
    }

    /** A server that gives every request the same raw answer, as a failing host would. */
    static String answering(String response) throws IOException {
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket socket = server.accept()) {
                    // One read of up to 8192 bytes takes the request and ignores it, so every path
                    // gets the same bytes. The response is written raw, status line and headers
                    // included, and try-with-resources closes the connection.
                    socket.getInputStream().read(new byte[8192]);
                    socket.getOutputStream().write(response.getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    // Any I/O error ends the accept loop and so the thread.
                    return;
                }
            }
        });
        // A daemon thread, so the endless accept loop does not keep the JVM running after the
        // tests end.
        thread.setDaemon(true);
        thread.start();
        return "http://127.0.0.1:" + server.getLocalPort();
    }

    static String name(RecyclerView list, int position) {
        // Scrolling first makes the row laid out and bound; findViewHolderForAdapterPosition gives
        // null for a row that is not.
        list.scrollToPosition(position);
        idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_class_name)).getText().toString();
    }

    @Test
    public void backClosesTheDrawerPopsAndReturnsHome() {
        DashBoard activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        back(activity);
        // The drawer closes by animation. Sixty 16 ms frames (about 0.96 s) of looper time, each
        // followed by computeScroll, drive the drawer's settling until it is shut.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertTrue(shown(activity) instanceof Home);

        // From Home, back pops the screen that was opened, so adding dinner and pressing back
        // lands on Home again.
        click(activity, R.id.tv_add_dinner);
        assertTrue(shown(activity) instanceof AddFoodFragment);
        back(activity);
        assertTrue(shown(activity) instanceof Home);

        drawerItem(activity, R.id.nav_slideshow);
        ((Toolbar) activity.findViewById(R.id.toolbar_profile)).getMenu().performIdentifierAction(R.id.action_profile, 0);
        idle();
        assertTrue(shown(activity) instanceof EditProfile);
        back(activity);
        assertTrue(shown(activity) instanceof Profile);
        back(activity);
        assertTrue(shown(activity) instanceof Home);

        drawerItem(activity, R.id.nav_about_us);
        back(activity);
        assertTrue(shown(activity) instanceof Home);
    }

    @Test
    public void onlineExitListsTheOtherAppsAndCachesThem() throws Exception {
        DashBoard activity = start();
        // Registers a launcher activity for this package so the app finds Sleep Tracker installed;
        // its row button then reads Open and starts it instead of opening the store.
        ComponentName sleep = new ComponentName("com.example.sleeptracker", "com.example.sleeptracker.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(sleep);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(sleep, launcher);

        back(activity);
        // Back on Home with a network opens HomeSuggestion and starts the download, which
        // waitForProgress waits out.
        assertTrue(shown(activity) instanceof HomeSuggestion);
        waitForProgress();
        RecyclerView list = activity.findViewById(R.id.rv_suggestion);
        // Of the five apps in the local sheet, Old Diary is dropped by its false B column and this
        // app's own package is left out, leaving three. The expected order Step Counter, Water
        // Reminder, Sleep Tracker matches column C descending: 5, 3, 1.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Step Counter", name(list, 0));
        assertEquals("Water Reminder", name(list, 1));
        assertEquals("Sleep Tracker", name(list, 2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        // The downloaded list is also saved in AppSession as a JSON array with an app_id per
        // entry; offlineExitShowsTheCachedApps relies on that cache.
        JSONArray cache = new JSONArray(new AppSession(activity).getAdd());
        assertEquals(3, cache.length());
        assertEquals("com.example.stepcounter", cache.getJSONObject(0).getString("app_id"));

        // Step Counter is not installed, so its button opens the store details page for
        // com.example.stepcounter.
        tapRow(list, 0, R.id.tv_button);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.stepcounter", store.getDataString());
        assertEquals("Open", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_button)).getText().toString());
        // The launch of the installed app is read from the application's shadow, not the
        // activity's.
        tapRow(list, 2, R.id.tv_button);
        assertEquals("com.example.sleeptracker",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());

        click(activity, R.id.tv_more_app);
        assertEquals(activity.getString(R.string.see_more_app_link), shadowOf(activity).getNextStartedActivity().getDataString());
        ViewGroup screen = (ViewGroup) shown(activity).getView();
        // The last child of the suggestion screen restarts DashBoard and finishes the current
        // instance, as the next two checks show.
        screen.getChildAt(screen.getChildCount() - 1).performClick();
        assertEquals(DashBoard.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBrokenOrCutOffListShowsNothingAndKeepsTheCache() throws Exception {
        // Announces a chunk of 0x100 (256) bytes, sends far fewer, then the connection is closed.
        // downloadUrl must throw an IOException rather than return the truncated text.
        String cut = answering("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n100\r\nf({\"table\":{\"rows\":[");
        try {
            new MoreAppsDao().downloadUrl(cut + "/tq");
            fail("a cut-off body passed for a whole one");
        } catch (IOException expected) {
        }

        String sheet = System.getProperty("more.apps.host");
        // A 200 answer whose body is HTML instead of the sheet's response. The list must stay
        // empty and the cache unchanged.
        System.setProperty("more.apps.host", answering("HTTP/1.1 200 OK\r\nContent-Length: 18\r\nConnection: close\r\n\r\n<html>error</html>"));
        try {
            DashBoard activity = start();
            // A known cache value, so the final check proves the failed download did not overwrite
            // it.
            new AppSession(activity).setAdd("[]");
            back(activity);
            waitForProgress();
            assertTrue(shown(activity) instanceof HomeSuggestion);
            RecyclerView list = activity.findViewById(R.id.rv_suggestion);
            // Either no adapter was set or it holds no rows.
            assertTrue(list.getAdapter() == null || list.getAdapter().getItemCount() == 0);
            assertEquals("[]", new AppSession(activity).getAdd());
        } finally {
            // Restores the local sheet so later tests in this class download from it again.
            System.setProperty("more.apps.host", sheet);
        }
    }

    @Test
    public void turningTheScreenDuringTheDownloadDoesNotCrash() {
        List<Runnable> queued = new ArrayList<>();
        // Async tasks are queued instead of run, so the download is still pending when the
        // activity is recreated. The loop below then runs it against the replaced instance.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        ActivityController<DashBoard> controller = Robolectric.buildActivity(DashBoard.class).setup();
        idle();
        back(controller.get());
        controller.recreate();
        idle();
        while (!queued.isEmpty()) {
            queued.remove(0).run();
        }
        idle();
        // The recreated instance shows Home, and running the late download must not throw.
        assertTrue(shown(controller.get()) instanceof Home);
    }

    @Test
    public void offlineExitShowsTheCachedApps() {
        DashBoard activity = start();
        // Points the cached icons at the local server so they can load.
        String icon = System.getProperty("more.apps.host") + "/icon/2.png";
        // Two cached entries, one of them this app's own package. Only Step Counter is listed, so
        // the own entry is also dropped from cached data.
        new AppSession(activity).setAdd("[{\"id\":0,\"app_id\":\"com.example.stepcounter\",\"name\":\"Step Counter\",\"icon\":\"" + icon + "\"},"
                + "{\"id\":1,\"app_id\":\"com.it.dailycaloriescounter\",\"name\":\"Daily Calories Counter\",\"icon\":\"" + icon + "\"}]");
        offline(activity);
        back(activity);
        assertTrue(shown(activity) instanceof HomeSuggestion);
        RecyclerView list = activity.findViewById(R.id.rv_suggestion);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Step Counter", name(list, 0));
    }

    @Test
    public void offlineWithoutCacheAsksBeforeClosing() {
        DashBoard activity = start();
        offline(activity);
        // With no network and an empty cache, back shows the exit dialog instead of a list.
        back(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit the app?", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        // No closes the dialog and keeps the activity.
        dialog.findViewById(R.id.tv_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        back(activity);
        // A second back shows the dialog again, and Yes finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertTrue(activity.isFinishing());
    }
}
