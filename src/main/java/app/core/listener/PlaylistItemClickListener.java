package app.core.listener;

import android.os.Bundle;
import android.view.View;

import com.music.model.Playlist;
import com.music.musicplayer.AddToPlayListActivity;

import app.dialog.NewPlaylistDialog;
import app.util.PlaylistUtils;

/**
 * A playlist row of the add-to-playlist screen: adds the screen's songs to that playlist and closes
 * the screen. The row with id -1 asks for a new playlist that gets the songs.
 */
public class PlaylistItemClickListener implements View.OnClickListener {
    public final AddToPlayListActivity.PlayListAdapter adapter;
    public final Playlist playlist;

    public PlaylistItemClickListener(AddToPlayListActivity.PlayListAdapter adapter, Playlist playlist) {
        this.adapter = adapter;
        this.playlist = playlist;
    }

    @Override
    public void onClick(View v) {
        AddToPlayListActivity activity = (AddToPlayListActivity) adapter.context;
        if (playlist.id == -1) {
            NewPlaylistDialog dialog = new NewPlaylistDialog();
            Bundle args = new Bundle();
            args.putParcelableArrayList("songs", activity.songs);
            dialog.setArguments(args);
            dialog.show(activity.getSupportFragmentManager(), "NEW_PLAYLIST");
        } else {
            if (activity.songs != null) PlaylistUtils.addSongsToPlaylist(activity, activity.songs, playlist.id, true);
            activity.finish();
        }
    }
}
