/*
 * Builds the launch screen from system properties instead of fixed inputs, so one run can try any
 * link. It asserts nothing and fails only if a step throws. The intent AllLists starts is handed
 * to GPlayer whatever class it names, so the second half shows how the player treats that exact
 * intent.
 */
package com.jalvivo.gtvplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.media3.common.MediaItem;

import com.jalvivo.gtvplayer.Ui.Activities.AllLists;
import com.jalvivo.gtvplayer.Ui.Activities.GPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.PlayerFragment;
import unnamed.StringDecoder;
import unnamed.StringTable;
import unnamed.TextUtils;

// Starts the app the way Android does, under Robolectric: the launcher activity with an Intent made from
// -Dlink=<link> or -Dfavourites=true, then the activity it asked for. Prints what each screen shows.
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllLists.class);
        // Without -Dlink the extra is left out entirely; the key is decoded as it stands.
        if (System.getProperty("link") != null) intent.putExtra(StringTable.decode(""), System.getProperty("link"));
        // Boolean.getBoolean is true only when the property is the text "true", ignoring case.
        if (Boolean.getBoolean("favourites")) intent.putExtra(StringTable.decode(""), true);
        AllLists lists = Robolectric.buildActivity(AllLists.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("AllLists: title '" + lists.groupNameText.getText() + "', tabs " + lists.tabLayout.getTabCount()
                + ", entries " + TextUtils.asString(lists.items) + ", no-channels text "
                + (lists.noMatchesText.getVisibility() == View.VISIBLE ? "shown" : "hidden") + ", finishing " + lists.isFinishing());
        Intent next;
        // Skips started intents with no component, stopping at the first explicit one or when none
        // are left.
        do next = shadowOf(lists).getNextStartedActivity(); while (next != null && next.getComponent() == null);
        // If nothing explicit was started, the run ends after the list screen's line.
        if (next == null) return;
        System.out.println("AllLists started " + next.getComponent().getClassName() + " with data " + next.getDataString());
        GPlayer player = Robolectric.buildActivity(GPlayer.class, next).setup().get();
        // Two seconds of looper time let delayed start-up work run before reading the player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        PlayerFragment fragment = (PlayerFragment) player.getSupportFragmentManager().findFragmentByTag(StringDecoder.decode("ID8O\n"));
        MediaItem item = fragment.player.getCurrentMediaItem();
        System.out.println("GPlayer: player fragment shown, playing " + item.localConfiguration.uri
                + ", playback state " + fragment.player.getPlaybackState());
    }
}
