/*
 * Robolectric tests of the lists screen as a user meets it: opening a link, the favourites tabs
 * and list, long-press removal, refresh, the search toggle and filter, rotation, the back button
 * and the empty state. Entries are seeded through a Prefs store opened by name before the screen
 * starts. shown lays the RecyclerView out to read the names it actually draws.
 */
package com.jalvivo.gtvplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jalvivo.gtvplayer.Ui.Activities.AllLists;
import com.jalvivo.gtvplayer.Ui.Activities.GPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import unnamed.Prefs;
import unnamed.StringTable;

@RunWith(RobolectricTestRunner.class)
public class ListsScreenTest {
    /**
     * Two entries named news and sport, in the JSON array form TextUtils.parseList reads.
     */
    static final String TWO = "[{\"\":\"news\"},{\"\":\"sport\"}]";

    /**
     * A new Prefs on each call; SharedPreferences of the same name share their data within the
     * process, so a write here is seen by the next read.
     */
    static Prefs store() {
        return new Prefs(RuntimeEnvironment.getApplication(), StringTable.decode(""));
    }

    /**
     * setClass points the caller's intent at AllLists, and setup takes the activity through
     * create, start and resume and makes it visible.
     */
    static AllLists start(Intent intent) {
        return Robolectric.buildActivity(AllLists.class, intent.setClass(RuntimeEnvironment.getApplication(), AllLists.class)).setup().get();
    }

    static AllLists favourites(String stored) {
        // A null value leaves the store untouched, which the empty-state test relies on.
        if (stored != null) store().saveGroup(StringTable.decode(""), stored);
        return start(new Intent().putExtra(StringTable.decode(""), true));
    }

    // The names the RecyclerView shows, after a layout pass.
    static List<String> shown(AllLists lists) {
        // Idling the main looper first runs any posted work, such as results Tasks.run hands back.
        shadowOf(Looper.getMainLooper()).idle();
        // A hidden list counts as showing nothing.
        if (!lists.listView.isShown()) return List.of();
        // A measure and layout pass at 1000 makes the RecyclerView create its children, and each
        // child is read as a TextView.
        lists.listView.measure(1000, 1000);
        lists.listView.layout(0, 0, 1000, 1000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lists.listView.getChildCount(); i++) names.add(((TextView) lists.listView.getChildAt(i)).getText().toString());
        return names;
    }

    // The next started activity, past BaseActivity's permission request.
    static Intent started(AllLists lists) {
        Intent next;
        // Only intents that name a component count; when none are left the result is null.
        do next = shadowOf(lists).getNextStartedActivity(); while (next != null && next.getComponent() == null);
        return next;
    }

    @Test
    public void aLinkOpensThePlayer() {
        // A link extra makes the screen start GPlayer with that link as its data and finish
        // itself.
        AllLists lists = start(new Intent().putExtra(StringTable.decode(""), "http://127.0.0.1/live.m3u8"));
        Intent next = started(lists);
        assertEquals(GPlayer.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/live.m3u8", next.getDataString());
        assertTrue(lists.isFinishing());
    }

    @Test
    public void favouritesShowTabsAndEntriesAndAClickOpensOne() {
        AllLists lists = favourites(TWO);
        // Favourites show three tabs and both stored entries.
        assertEquals(3, lists.tabLayout.getTabCount());
        assertEquals(List.of("news", "sport"), shown(lists));
        // Selecting position 1 sets currentTab to 2, the tab's id, and the same stored entries
        // show again.
        lists.tabLayout.getTabAt(1).select();
        assertEquals(2, lists.currentTab);
        assertEquals(List.of("news", "sport"), shown(lists));
        // Clicking the second child opens another lists screen carrying that entry's name, sport.
        lists.listView.getChildAt(1).performClick();
        Intent next = started(lists);
        assertEquals(AllLists.class.getName(), next.getComponent().getClassName());
        assertEquals("sport", next.getStringExtra(StringTable.decode("")));
    }

    @Test
    public void longPressRemovesTheEntry() {
        AllLists lists = favourites(TWO);
        // shown must run first so the children exist for the long press.
        shown(lists);
        lists.listView.getChildAt(0).performLongClick();
        // Removing news also rewrites the store, leaving only sport.
        assertEquals(List.of("sport"), shown(lists));
        assertEquals("[{\"\":\"sport\"}]", store().getString(StringTable.decode(""), ""));
    }

    @Test
    public void refreshReloadsFromTheStore() {
        AllLists lists = favourites(TWO);
        // The store is rewritten after the screen started, and clicking refresh must bring in the
        // new entry, music.
        store().saveGroup(StringTable.decode(""), "[{\"\":\"music\"}]");
        lists.findViewById(R.id.all_lists_refresh).performClick();
        assertEquals(List.of("music"), shown(lists));
    }

    @Test
    public void searchToggleShowsTheSearchViewWhichNarrowsTheList() {
        AllLists lists = favourites(TWO);
        // The toggle opens the search view and switches its icon to close. Typing "SP" then
        // narrows the list to sport, so the filter ignores case. A second click hides the view,
        // restores the search icon and brings back both entries.
        lists.searchToggleButton.performClick();
        assertEquals(View.VISIBLE, lists.searchView.getVisibility());
        assertEquals(R.drawable.close, shadowOf(lists.searchToggleButton.getDrawable()).getCreatedFromResId());
        ((EditText) lists.searchView.findViewById(R.id.search_src_text)).setText("SP");
        assertEquals(List.of("sport"), shown(lists));
        lists.searchToggleButton.performClick();
        assertEquals(View.GONE, lists.searchView.getVisibility());
        assertEquals(R.drawable.search, shadowOf(lists.searchToggleButton.getDrawable()).getCreatedFromResId());
        assertEquals(List.of("news", "sport"), shown(lists));
    }

    @Test
    public void rotatingKeepsTheScreenAndLaysTheGridOutForTheNewWidth() {
        ActivityController<AllLists> controller = Robolectric.buildActivity(AllLists.class,
                new Intent(RuntimeEnvironment.getApplication(), AllLists.class).putExtra(StringTable.decode(""), true));
        // The store is written before setup, so the screen reads TWO while it is created.
        store().saveGroup(StringTable.decode(""), TWO);
        AllLists lists = controller.setup().get();
        // The default screen gives two grid columns. After switching to a 1000dp-wide landscape
        // configuration, assertSame shows the same activity handled the change without being
        // recreated, and the grid has six columns.
        assertEquals(2, ((GridLayoutManager) lists.listView.getLayoutManager()).getSpanCount());
        RuntimeEnvironment.setQualifiers("w1000dp-h400dp-land");
        controller.configurationChange();
        assertSame(lists, controller.get());
        assertEquals(6, ((GridLayoutManager) lists.listView.getLayoutManager()).getSpanCount());
        assertEquals(List.of("news", "sport"), shown(lists));
    }

    @Test
    public void backFinishes() {
        AllLists lists = favourites(TWO);
        // The back button finishes the screen.
        lists.findViewById(R.id.all_lists_back).performClick();
        assertTrue(lists.isFinishing());
    }

    @Test
    public void anEmptyStoreShowsTheNoChannelsText() {
        // With nothing stored, the no_channles text shows and the list is hidden.
        AllLists lists = favourites(null);
        assertEquals(View.VISIBLE, lists.noMatchesText.getVisibility());
        assertEquals(lists.getString(R.string.no_channles), lists.noMatchesText.getText().toString());
        assertEquals(View.GONE, lists.listView.getVisibility());
    }
}
