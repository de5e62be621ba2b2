/*
 * Adapts the inherited songs list to a RecyclerView, inflating each row from item_song_big as a
 * SongHolder and binding the song at that position. Removal callbacks are ignored.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.music.contract.AbsPlaylistSongAdapter;
import com.musicbooster.equalizerapp.R;

import app.core.base.BaseViewHolder;

public class SongListAdapter extends AbsPlaylistSongAdapter {
    public SongListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast assumes every holder is a BaseViewHolder, which holds for the SongHolder rows
        // this adapter creates.
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        // Holders of any other type would stay unbound; each row this adapter creates is bound
        // with its song, false and its position.
        if (holder instanceof AbsPlaylistSongAdapter.SongHolder) {
            holder.bind(this.songs.get(position), false, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // onCreateViewHolder creates every row as a SongHolder from item_song_big.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_song_big, viewGroup, false);
        return new AbsPlaylistSongAdapter.SongHolder(view);
    }

    /**
     * Left empty, so a removed song causes no extra work in this adapter.
     */
    @Override
    public void onSongRemoved(int position) {
    }
}
