/*
 * Shows a list of songs in a RecyclerView. onCreateViewHolder inflates a media_select_row layout
 * into a ViewHolder whose views ButterKnife binds. onBindViewHolder fills in the title and artist,
 * attaches a popup-menu listener for the song and a row listener for the holder. The adapter keeps
 * the caller's list, and both the count and the binding read it directly.
 */
package com.music.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.music.model.Song;
import com.musicbooster.equalizerapp.R;

import android.view.LayoutInflater;
import app.music.clicks.SongItemClickListener;
import app.music.clicks.SongPopupClickListener;

import java.util.ArrayList;

public class SongSelectionAdapter extends RecyclerView.Adapter {

    public ArrayList<Song> songs;
    public Context context;

    public SongSelectionAdapter(Context context, ArrayList<Song> songs) {
        this.context = context;
        this.songs = songs;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_select_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        // Any exception while binding is printed and swallowed, leaving the row showing whatever
        // it held before.
        try {
            Song song = songs.get(position);

            viewHolder.song_title.setText(song.title);
            viewHolder.song_artist.setText(song.artistName);

            viewHolder.popup_menu.setOnClickListener(new SongPopupClickListener(this, song));
            viewHolder.itemView.setOnClickListener(new SongItemClickListener(this, viewHolder));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // songs must be non-null, as size() is called on it directly.
        return songs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.popup_menu)
        public ImageView popup_menu;
        @BindView(R.id.song_title)
        public TextView song_title;
        @BindView(R.id.song_artist)
        public TextView song_artist;

        public ViewHolder(View view) {
            super(view);
            // Fills the annotated fields through the generated
            // SongSelectionAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }

}
