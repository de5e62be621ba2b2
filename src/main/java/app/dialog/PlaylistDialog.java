package app.dialog;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.music.model.Playlist;

import java.util.ArrayList;

public class PlaylistDialog extends DialogFragment {

    public PlaylistDialog() {
    }

    /**
     * Wraps the single playlist in a list under "playlists". Nothing in this class reads it back.
     */
    public static PlaylistDialog newInstance(Playlist playlist) {
        ArrayList<Playlist> playlists = new ArrayList<>();
        playlists.add(playlist);
        PlaylistDialog frag = new PlaylistDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList("playlists", playlists);
        frag.setArguments(args);
        return frag;
    }

}
