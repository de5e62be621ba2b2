/*
 * Puts the playlist names in a plain list dialog, in the order the cursor returns them. Tapping a
 * row hands the argument songs and that row's playlist id to AppHelpers.addSongsToPlaylist. No
 * button is added, so the dialog is left by a tap or by dismissing it.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.music.model.Playlist;
import com.music.model.Song;
import com.musicbooster.equalizerapp.R;

import d.d.b.b.f.a.AppHelpers;

import java.util.ArrayList;

/**
 * Lists the library's playlists; the songs given under "songs" are added to the one picked.
 */
public class AddToPlaylistDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Needs arguments holding a "songs" list.
        final ArrayList<Song> songs = getArguments().getParcelableArrayList("songs");
        final ArrayList<Playlist> playlists = AppHelpers.getPlaylists(getActivity(), AppHelpers.makePlaylistCursor(getActivity(), null, null));
        // names[i] and playlists.get(i) share index i, so the row index `which` given to the click
        // handler picks the matching playlist.
        String[] names = new String[playlists.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = playlists.get(i).name;
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.add_to_playlist)
                .setItems(names, (dialog, which) -> AppHelpers.addSongsToPlaylist(getActivity(), songs, playlists.get(which).id, true))
                .create();
    }
}
