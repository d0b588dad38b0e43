/*
 * Plays a video link in a fragment with ExoPlayer. The link lives in the fragment's arguments.
 * onCreateView builds the player and its view and starts whatever link is stored. play records a
 * new link and restarts playback only while a player exists. onDestroyView releases the player and
 * clears both fields, so a play call between views only records the link for the next
 * onCreateView.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

public final class PlayerFragment extends Fragment {
    public PlayerView playerView;
    public ExoPlayer player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        player = new ExoPlayer.Builder(requireContext()).build();
        playerView = new PlayerView(requireContext());
        playerView.setPlayer(player);
        start();
        return playerView;
    }

    public void play(String link) {
        // requireArguments throws when the fragment has no arguments, and passing the link that is
        // already stored does nothing.
        if (link.equals(requireArguments().getString(StringDecoder.decode("")))) {
            return;
        }
        requireArguments().putString(StringDecoder.decode(""), link);
        if (player != null) {
            start();
        }
    }

    private void start() {
        // With no stored link, getString falls back to "", so the media item gets an empty URI.
        player.setMediaItem(MediaItem.fromUri(requireArguments().getString(StringDecoder.decode(""), "")));
        player.prepare();
        player.play();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        player.release();
        player = null;
        playerView = null;
    }
}
