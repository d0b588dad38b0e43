/*
 * Binds the entry maps in items to plain white text views, sends a tap to onItemClick and a long
 * press to onItemLongClick, and opens an entry's first source in the player. The screen may
 * replace items, and getItemCount reads its size on each call.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivo.gtvplayer.Ui.Activities.GPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// The entries of the lists screen, one text view each showing the entry's name.
public final class ChannelAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public List items = new ArrayList();
    public int currentTab;
    /**
     * Must be set before any tap, because the click handler calls it without a null check.
     */
    public ActionListener onItemClick;
    /**
     * May stay null; a long press is then not consumed, so the view's usual long-click handling
     * goes on.
     */
    public ActionListener onItemLongClick;

    public ChannelAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(activity);
        view.setTextColor(Color.WHITE);
        // Padding is 24 pixels on every side.
        view.setPadding(24, 24, 24, 24);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each element of items must be a Map. The lambdas below capture the entry bound at this
        // position.
        Map entry = (Map) items.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(TextUtils.asString(entry.get(StringDecoder.decode(""))));
        // Listeners are set again on every bind because recycled views show other positions;
        // otherwise a tap would reach an entry shown earlier.
        view.setOnClickListener(clicked -> onItemClick.accept(entry));
        view.setOnLongClickListener(pressed -> {
            if (onItemLongClick == null) return false;
            onItemLongClick.accept(entry);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Opens an entry that holds playable sources in the player screen, with its first source's link.
    public void bindGroup(String title, HashMap entry) {
        // The looked-up text is parsed into a list whose first element is the source map, so
        // get(0) needs at least one source.
        Map source = (Map) TextUtils.parseList(TextUtils.lookup(StringTable.decode(""), "", entry)).get(0);
        // The link travels as the intent's data, which IntentRouter reads with getDataString, and
        // the title travels as an extra.
        activity.startActivity(new Intent(activity, GPlayer.class)
                .setData(Uri.parse(TextUtils.asString(source.get(StringDecoder.decode("")))))
                .putExtra(StringTable.decode(""), title));
    }
}
