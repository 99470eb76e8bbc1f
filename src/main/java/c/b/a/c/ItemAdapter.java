/*
 * Binds playlist or history items to title and description rows, and plays a tapped row on one
 * MediaPlayer kept in a static field, so any new play replaces the current one on every screen. A
 * tap records the item through MainListFragment's database handler, then plays from the adapter's
 * current list, which completion walks forward through. getFilter replaces only that current list;
 * the full list stays as given.
 */
package c.b.a.c;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.b.a.e.MainListFragment;
import c.b.a.f.Item;
import c.b.a.g.Settings;

import com.bayu.wayanggolekasepsunandarcepot.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The list's adapter. A tap on a row records it in the history and plays it on the app's one
 * player. getFilter keeps the items whose title holds the query, ignoring case.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> implements Filterable {

    /**
     * Shared by every adapter instance; null until the first play, afterwards the most recently
     * created player.
     */
    static MediaPlayer player;

    private final Context context;
    /**
     * all is what the filter searches; list is what the rows show and what play walks. Both start
     * as the same list.
     */
    private final List<Item> all;
    private List<Item> list;

    public ItemAdapter(Context context, List<Item> list) {
        this.context = context;
        this.all = list;
        this.list = list;
    }

    /** Plays list's item at position in place of what is playing; at its end the next follows. */
    static void play(Context context, List<Item> list, int position) {
        // Releasing first stops the old source, so two never sound at once.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        player.setLooping(Settings.getBoolean("swrepeat", context));
        // prepareAsync returns at once; playback begins only here, when preparation ends.
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnErrorListener((mp, what, extra) -> {
            MainListFragment.dialog_error_con.setVisibility(View.VISIBLE);
            return true;
        });
        // With looping on, MediaPlayer reports no completion, so repeat stays on one item. Shuffle
        // may pick the same item again. Otherwise the last item stops: with 3 items, position 2
        // gives next 3, which is not below 3.
        player.setOnCompletionListener(mp -> {
            int next = Settings.getBoolean("swshuffle", context)
                    ? new Random().nextInt(list.size()) : position + 1;
            if (next < list.size()) {
                play(context, list, next);
            }
        });
        // A bad source fails here; a failed preparation arrives later through the error listener
        // instead.
        try {
            player.setDataSource(list.get(position).file);
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            MainListFragment.dialog_error_con.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Item item = list.get(position);
        holder.title.setText(item.title);
        holder.description.setText(item.description);
        // The position is read at tap time rather than captured at bind time, so a moved row plays
        // its current item.
        holder.itemView.setOnClickListener(view -> {
            MainListFragment.databaseHandler.addHistory(item);
            play(context, list, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                // Both sides are lowercased, so "ePISODE 2" matches "Episode 2", and an empty
                // query matches every title.
                String wanted = query.toString().toLowerCase();
                List<Item> found = new ArrayList<>();
                for (Item item : all) {
                    if (item.title.toLowerCase().contains(wanted)) {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence query, FilterResults results) {
                // Runs on the UI thread after performFiltering ran on the Filter's worker thread;
                // the no-data view shows exactly when nothing matched.
                list = (List<Item>) results.values;
                MainListFragment.notif_no_data.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                notifyDataSetChanged();
            }
        };
    }

    static class Holder extends RecyclerView.ViewHolder {

        final TextView title, description;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            description = view.findViewById(R.id.description);
        }
    }
}
