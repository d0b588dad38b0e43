/*
 * Drives GPlayer under Robolectric against a LocalServer. Each test starts the activity on a link
 * to /live.ts, then reads the URI held by the fragment's media3 player and checks what the server
 * was asked for. Tests advance the main looper by fixed amounts so that work posted with a delay
 * during start-up runs before the asserts, and they use await where the fetch happens on another
 * thread.
 */
package com.jalvivo.gtvplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.ui.PlayerView;

import com.jalvivo.gtvplayer.Ui.Activities.GPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import unnamed.PlayerFragment;
import unnamed.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private LocalServer server;
    private ActivityController<GPlayer> controller;

    @Before
    public void launch() throws Exception {
        server = new LocalServer();
        // The server starts first, so its port is already in the intent's data; setup runs create,
        // start and resume.
        controller = Robolectric.buildActivity(GPlayer.class, intent("/live.ts")).setup();
    }

    @After
    public void close() {
        server.close();
    }

    private Intent intent(String path) {
        return new Intent(RuntimeEnvironment.getApplication(), GPlayer.class).setData(Uri.parse(server.url(path)));
    }

    private PlayerFragment fragment() {
        // The tag is decoded as it stands; StartApp finds the fragment with the same call.
        return (PlayerFragment) controller.get().getSupportFragmentManager().findFragmentByTag(StringDecoder.decode("ID8O\n"));
    }

    private String playing() {
        return fragment().player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    public void launchPlaysTheLinkOnABlackWindow() throws Exception {
        assertEquals(server.url("/live.ts"), playing());
        // The cast requires the window background to be a plain colour drawable.
        assertEquals(ContextCompat.getColor(controller.get(), R.color.black),
                ((ColorDrawable) controller.get().getWindow().getDecorView().getBackground()).getColor());
        assertTrue(LocalServer.await(() -> server.requests.contains("GET /live.ts ")));
        // The delayed route brings the same link again: the player must keep going, not start over.
        MediaItem item = fragment().player.getCurrentMediaItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Identity rather than equality, so setting an equal but new item again would fail here.
        assertSame(item, fragment().player.getCurrentMediaItem());
        // An HLS playlist goes to media3's HLS module, which asks the server for it.
        server.pages.put("/live/index.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXTINF:2,\n/live.ts\n#EXT-X-ENDLIST\n");
        // A second activity with an HLS link; the check passes only once a real GET for the
        // playlist reaches the server.
        controller = Robolectric.buildActivity(GPlayer.class, intent("/live/index.m3u8")).setup();
        assertTrue(LocalServer.await(() -> server.requests.contains("GET /live/index.m3u8 ")));
    }

    @Test
    public void newIntentGivesTheSameFragmentTheNewLink() {
        PlayerFragment fragment = fragment();
        // Delivers the link to the running activity through onNewIntent instead of building a new
        // one.
        controller.newIntent(intent("/film.mp4"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(fragment, fragment());
        assertEquals(server.url("/film.mp4"), playing());
    }

    @Test
    public void pictureInPictureHidesTheControllerAndLeavingShowsIt() {
        PlayerView view = fragment().playerView;
        // Called directly with an empty Configuration; only the mode flag matters for the
        // controller.
        controller.get().onPictureInPictureModeChanged(true, new Configuration());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(view.isControllerFullyVisible());
        controller.get().onPictureInPictureModeChanged(false, new Configuration());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view.isControllerFullyVisible());
    }
}
