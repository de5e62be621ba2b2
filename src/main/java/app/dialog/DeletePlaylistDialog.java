/*
 * Shows a confirm dialog that names every playlist in the arguments, joined with commas. Cancel
 * does nothing. OK removes each playlist's row from the media store by id, then reaches
 * MainActivity and PlaylistFragment through their static instances, skipping either one when it is
 * null.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.music.fragment.playlist.PlaylistFragment;
import com.music.model.Playlist;
import com.music.musicplayer.MainActivity;
import com.musicbooster.equalizerapp.R;

import java.util.ArrayList;

/**
 * Confirms and then deletes the playlists given under "playlists" from the media library; the
 * playlists tab reloads and leaves selection mode.
 */
public class DeletePlaylistDialog extends DialogFragment {

    public DeletePlaylistDialog() {
    }

    /**
     * Wraps the single playlist in a list under "playlists".
     */
    public static DeletePlaylistDialog newInstance(Playlist playlist) {
        // A single playlist goes into a one-item list, so onCreateDialog treats one playlist and
        // many the same way.
        ArrayList<Playlist> playlists = new ArrayList<>();
        playlists.add(playlist);
        DeletePlaylistDialog frag = new DeletePlaylistDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList("playlists", playlists);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<Playlist> playlists = getArguments().getParcelableArrayList("playlists");
        ArrayList<String> names = new ArrayList<>();
        for (Playlist playlist : playlists) {
            names.add(playlist.name);
        }
        // The names are joined first and put into the string resource, and the result is then read
        // as HTML. For example, playlists "Rock" and "Jazz" become "Rock, Jazz" in the message.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.delete_playlist_title)
                .setMessage(Html.fromHtml(getString(R.string.delete_playlist_x, TextUtils.join(", ", names))))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    for (Playlist playlist : playlists) {
                        // Deletes one row per playlist, matched on _ID through a bound argument.
                        getActivity().getContentResolver().delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                                BaseColumns._ID + "=?", new String[]{String.valueOf(playlist.id)});
                    }
                    if (MainActivity.instance != null) {
                        // Turns selection mode off on the main screen once the deletions are done.
                        MainActivity.instance.setSelectionMode(false, 3);
                    }
                    if (PlaylistFragment.instance != null) {
                        // The reload runs after the loop, so the list is read only after every
                        // delete has been made.
                        PlaylistFragment.instance.loadPlaylists();
                    }
                })
                .create();
    }
}
