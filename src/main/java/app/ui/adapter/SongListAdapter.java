package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.music.contract.AbsPlaylistSongAdapter;
import com.musicbooster.equalizerapp.R;

import app.holder.BaseSongHolder;

/**
 * Song list adapter that uses the large song row.
 */
public class SongListAdapter extends AbsPlaylistSongAdapter {
    public SongListAdapter(Context context) {
        super(context);
    }

    @Override // com.music.contract.AbsPlaylistSongAdapter, androidx.recyclerview.widget.RecyclerView.g
    public void l(RecyclerView.d0 viewHolder, int i) {
        BaseSongHolder holder = (BaseSongHolder) viewHolder;
        // Only SongHolder rows are bound. Any other holder is left unchanged.
        if (holder instanceof AbsPlaylistSongAdapter.SongHolder) {
            holder.bind(this.songs.get(i), false, i);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.g
    public RecyclerView.d0 n(ViewGroup viewGroup, int i) {
        // n creates every row as a SongHolder from item_song_big.
        View view = d.b.a.a.a_2.w(viewGroup, R.layout.item_song_big, viewGroup, false);
        return new AbsPlaylistSongAdapter.SongHolder(view);
    }

    @Override // com.music.contract.AbsPlaylistSongAdapter
    public void onSongRemoved(int i) {
    }
}
