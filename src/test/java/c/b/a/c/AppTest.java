/*
 * Robolectric tests that drive the app from its launcher through taps, reading the fragments'
 * static views and adapters and the shared ItemAdapter player. The helpers start the app, run the
 * paused main looper, click and then run what the click posted, read row titles and wait for the
 * search filter. Media is simulated by ShadowMediaPlayer keyed on episode URLs; the third episode
 * gets no media info, which the error check relies on.
 */
package c.b.a.c;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import c.b.a.e.HistoryFragment;
import c.b.a.e.MainListFragment;
import c.b.a.e.SettingFragment;
import c.b.a.g.Settings;

import com.bayu.wayanggolekasepsunandarcepot.Activity.MainActivity;
import com.bayu.wayanggolekasepsunandarcepot.Activity.SplashActivity;
import com.bayu.wayanggolekasepsunandarcepot.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The titles the tests expect the loaded playlist to show, in this order.
     */
    static final List<String> TITLES = List.of("Episode 1", "Episode 2", "Episode 3");

    /** Starts the app as the launcher does: SplashActivity, then the activity it opens. */
    static MainActivity start() {
        // setup runs create, start and resume; MainActivity is then built from the intent the
        // splash fired, following the launcher's path.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Fragment commits are posted, so the looper must run before the list exists.
        idle(0);
        return main;
    }

    static void idle(long millis) {
        // Advances the paused looper's clock by millis and runs every task due by then; 0 runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void click(View view) {
        view.performClick();
        idle(0);
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Relies on every row being laid out, since an off-screen position yields no view holder.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** Types into the search box and waits for the filter, which runs on its own thread. */
    static int search(TextView box, String query, int expected) throws InterruptedException {
        box.setText(query);
        // Polls up to 200 times at 10 ms, about two seconds, and returns the count even if it
        // never reached expected, so the assertion shows the actual value.
        for (int i = 0; i < 200 && MainListFragment.mAdapter.getItemCount() != expected; i++) {
            Thread.sleep(10);
            idle(0);
        }
        return MainListFragment.mAdapter.getItemCount();
    }

    /**
     * Must equal an item's file string for the registered media info to apply to that player.
     */
    static DataSource episode(int number) {
        return DataSource.toDataSource("https://example.com/episodes/" + number + ".mp3");
    }

    @Test
    public void start_showsPlaylistAndEachButtonItsScreen() {
        MainActivity main = start();
        assertEquals(TITLES, titles(MainListFragment.recyclerView));
        int[] buttons = {R.id.btn_history, R.id.btn_setting, R.id.btn_list};
        List<?> screens = List.of(HistoryFragment.class, SettingFragment.class, MainListFragment.class);
        // Each click replaces the container's fragment; the loop ends back on the list.
        for (int i = 0; i < 3; i++) {
            click(main.findViewById(buttons[i]));
            assertEquals(screens.get(i), main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        }
    }

    @Test
    public void list_searchNarrowsShowsNoDataAndShuffles() throws Exception {
        MainActivity main = start();
        click(main.findViewById(R.id.action_search));
        TextView box = main.findViewById(androidx.appcompat.R.id.search_src_text);
        assertEquals(1, search(box, "ePISODE 2", 1));
        // Lets the RecyclerView lay out again after notifyDataSetChanged before rows are read.
        idle(0);
        assertEquals(List.of("Episode 2"), titles(MainListFragment.recyclerView));
        assertEquals(View.GONE, MainListFragment.notif_no_data.getVisibility());
        assertEquals(0, search(box, "nothing like this", 0));
        assertEquals(View.VISIBLE, MainListFragment.notif_no_data.getVisibility());
        // An empty query matches every title, so all three return and the no-data view hides.
        assertEquals(3, search(box, "", 3));
        assertEquals(View.GONE, MainListFragment.notif_no_data.getVisibility());

        Settings.saveBoolean("swrandomlist", true, main);
        List<String> order = new ArrayList<>(TITLES);
        // Reloads up to 20 times and stops at the first order that differs, so one load that keeps
        // the order does not fail the test; containsAll then checks no title was lost.
        for (int i = 0; i < 20 && order.equals(TITLES); i++) {
            MainListFragment.loadJSON(main);
            order.clear();
            for (c.b.a.f.Item item : MainListFragment.mItemList) {
                order.add(item.title);
            }
        }
        assertNotEquals(TITLES, order);
        assertTrue(order.containsAll(TITLES));
    }

    @Test
    public void tap_playsRecordsFollowsRepeatsAndShowsError() {
        MainActivity main = start();
        // MediaInfo(1000, 0): each of the first two episodes lasts 1000 ms and prepares with no
        // delay.
        ShadowMediaPlayer.addMediaInfo(episode(1), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(episode(2), new ShadowMediaPlayer.MediaInfo(1000, 0));
        click(MainListFragment.recyclerView.getChildAt(0));
        assertTrue(ItemAdapter.player.isPlaying());
        click(MainListFragment.recyclerView.getChildAt(1));
        assertEquals(episode(2), shadowOf(ItemAdapter.player).getDataSource());
        click(main.findViewById(R.id.btn_history));
        // The adapter holds the two plays oldest first, yet position 1 is drawn above position 0,
        // so the newest play appears on top.
        RecyclerView history = HistoryFragment.recyclerView;
        assertEquals(TITLES.subList(0, 2), titles(history));
        assertTrue(history.findViewHolderForAdapterPosition(1).itemView.getTop()
                < history.findViewHolderForAdapterPosition(0).itemView.getTop());

        // Plays the oldest history row, Episode 1, from the history's two-row list: at 1000 ms
        // position 1, Episode 2, follows. When it ends, next is 2, not below 2, so playback stops
        // by 3000 ms.
        click(history.findViewHolderForAdapterPosition(0).itemView);
        idle(1500);
        assertEquals(episode(2), shadowOf(ItemAdapter.player).getDataSource());
        idle(1500);
        assertFalse(ItemAdapter.player.isPlaying());
        // With repeat on, the player loops Episode 1 and reports no completion, so after 2500 ms
        // it is still on Episode 1.
        Settings.saveBoolean("swrepeat", true, main);
        click(history.findViewHolderForAdapterPosition(0).itemView);
        idle(2500);
        assertEquals(episode(1), shadowOf(ItemAdapter.player).getDataSource());
        assertTrue(ItemAdapter.player.isPlaying());

        click(main.findViewById(R.id.btn_list));
        // Row 2 is Episode 3, which has no media info, so the player's failure shows the error
        // view.
        click(MainListFragment.recyclerView.getChildAt(2));
        assertEquals(View.VISIBLE, MainListFragment.dialog_error_con.getVisibility());
        // Retry is expected to hide the error view and toast notif_retry.
        click(MainListFragment.btn_retry);
        assertEquals(View.INVISIBLE, MainListFragment.dialog_error_con.getVisibility());
        assertEquals(main.getString(R.string.notif_retry), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void history_trimsOneRowAndDeletesAll() {
        MainActivity main = start();
        c.b.a.g.DatabaseHandler db = new c.b.a.g.DatabaseHandler(main);
        // i / 2 gives the titles t0, t0, t1, t1 up to t25, t25, so row 0 still reads t0 as long as
        // at most one of the two oldest rows is removed. Opening the history must trim 52 rows to
        // 51.
        for (int i = 0; i < 52; i++) {
            db.addHistory(new c.b.a.f.Item("f", "t" + i / 2, "d", "audio"));
        }
        click(main.findViewById(R.id.btn_history));
        assertEquals(51, db.getAllData().size());
        assertEquals("t0", db.getAllData().get(0).title);
        // The empty-history view stays hidden while rows remain.
        assertEquals(View.INVISIBLE, HistoryFragment.dialog_no_no_no.getVisibility());
        shadowOf(main).clickMenuItem(R.id.action_delete);
        assertEquals(List.of(), db.getAllData());
        assertEquals(View.VISIBLE, HistoryFragment.dialog_no_no_no.getVisibility());
    }

    @Test
    public void settings_keepSwitchesCheckUpdateAndRestartIntoDarkMode() {
        MainActivity main = start();
        // Each switch starts false, so one click stores true. Reopening settings builds a new
        // fragment, so the checked states must come from the stored settings.
        int[] switches = {R.id.swrepeat, R.id.swshuffle, R.id.swrandomlist};
        click(main.findViewById(R.id.btn_setting));
        for (int id : switches) {
            click(main.findViewById(id));
        }
        click(main.findViewById(R.id.btn_setting));
        for (int id : switches) {
            assertTrue(((SwitchCompat) main.findViewById(id)).isChecked());
        }
        assertEquals("Download/Episodes", ((TextView) main.findViewById(R.id.pathlocation)).getText().toString());

        // The update row must open the app's store page, as AppUpdate builds it, and toast
        // check_update.
        click(main.findViewById(R.id.update));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        assertEquals(main.getString(R.string.check_update), ShadowToast.getTextOfLatestToast());

        // Dark mode asks for confirmation; the positive button stores the flag and restarts
        // through SplashActivity, which applies the mode when built.
        click(main.findViewById(R.id.darkmode));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(Settings.getBoolean("darkmode", main));
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, restart).setup();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The mode is static: set back, so that the next test's start recreates none of this one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
}
