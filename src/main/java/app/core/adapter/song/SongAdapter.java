/*
 * Shows songs as item_song rows and lets the user filter and multi-select them. The selection flag
 * and the selected positions are static, so every SongAdapter instance shares them, and positions
 * refer to rows of the displayed songs list. setSongs keeps a full copy in allSongs before handing
 * it to the base class; the filter searches allSongs and publishes its result straight to the base
 * setSongs, so allSongs stays the full list while the rows show a part of it.
 */
package app.core.adapter.song;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.music.contract.AbsSongAdapter;
import com.music.model.Song;
import com.musicbooster.equalizerapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The song list of the library screens: item_song rows with a multi-select mode shared by all
 * lists (the selection is kept by position) and a filter on title, artist and album.
 */
public class SongAdapter extends AbsSongAdapter implements Filterable {
    /**
     * Static: shared by every SongAdapter and kept when an adapter is created again.
     */
    public static boolean selectionMode = false;
    /**
     * Keys are row positions in songs, the list currently shown, not in allSongs.
     */
    public static SparseBooleanArray selectedItems = new SparseBooleanArray();
    /** The screen that owns the list (sort callback, selection bar). */
    public Object listener;
    /** The whole list as last set; the filter shows a part of it. */
    public ArrayList<Song> allSongs = new ArrayList<>();

    public SongAdapter(Context context) {
        super(context);
    }

    public SongAdapter(Context context, boolean selectionMode) {
        super(context);
        // No redraw is requested because no rows are bound yet.
        setSelectionMode(selectionMode, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new SongHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of another type are left unbound; a position with no entry counts as not
        // selected.
        if (holder instanceof SongHolder) ((SongHolder) holder).bind(songs.get(position), selectedItems.get(position, false), position);
    }

    @Override
    public void setSongs(List songs) {
        // Copies the given list, so later changes to the caller's list do not reach the adapter;
        // null becomes an empty list.
        allSongs = new ArrayList<Song>(songs == null ? new ArrayList<Song>() : songs);
        super.setSongs(allSongs);
    }

    public ArrayList<Song> getSelectedSongs() {
        ArrayList<Song> selected = new ArrayList<>();
        // SparseBooleanArray keys come in ascending order, so the songs come back in list order.
        for (int i = 0; i < selectedItems.size(); i++) {
            int position = selectedItems.keyAt(i);
            // Positions left over from a longer list are skipped.
            if (position < songs.size()) selected.add(songs.get(position));
        }
        return selected;
    }

    public void selectAll() {
        // Marks every displayed row, so after filtering only the visible part is selected.
        for (int i = 0; i < songs.size(); i++) selectedItems.put(i, true);
        notifyDataSetChanged();
        reportSelection();
    }

    public void deselectAll() {
        clearSelection();
        reportSelection();
    }

    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public void setSelectionMode(boolean enabled, boolean notify) {
        selectionMode = enabled;
        // Leaving selection mode empties the shared selection of every list.
        if (!enabled) selectedItems.clear();
        if (notify) notifyDataSetChanged();
    }

    /**
     * Stops listening to the preview player and drops the rows.
     */
    public void release() {
        onDetach();
        items.clear();
        allSongs.clear();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Trimmed and lower-cased, so "  Beat " looks for "beat" and matches a title
                // "Heartbeat"; a null or blank query keeps every song.
                String query = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                ArrayList<Song> found = new ArrayList<>();
                // performFiltering runs on the Filter's worker thread and reads allSongs there.
                for (Song song : allSongs) {
                    if (query.isEmpty() || contains(song.title, query) || contains(song.artistName, query) || contains(song.albumName, query)) {
                        found.add(song);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Skips this class's setSongs override so allSongs is not replaced by the filtered
                // part.
                SongAdapter.super.setSongs((List<Song>) results.values);
            }
        };
    }

    public static boolean contains(String text, String query) {
        // A null field never matches; the query is expected to be lower-case already, as
        // performFiltering makes it.
        return text != null && text.toLowerCase().contains(query);
    }
}
