package app.music.dialog.ringtone;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.music.model.Playlist;
import com.musicbooster.equalizerapp.R;

import app.menu.SongMenuHelper;
import app.ringtone.RingtoneDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Bottom sheet of playlist actions for one playlist or for the selected playlists; a chosen action
 * goes to SongMenuHelper.applyItemMenuAction once per playlist.
 */
public class RingtoneDialog extends RingtoneDialogFragment {
    public static final int[] MENU_ITEMS = {R.string.empty, R.string.empty, R.string.play_preview, R.string.add_to_queue,
            R.string.add_playlist_to_playlist, R.string.save_as, R.string.rename, R.string.delete_from_playlist,
            R.string.divider, R.string.cancel};
    public Playlist playlist;
    public ArrayList<Playlist> playlists;
    /** Whether every playlist of the list was selected. */
    public boolean selectAll;

    @Override
    public void onClick(View v) {
        int index = optionViews.indexOf(v);
        if (index == -1 || !(getActivity() instanceof AppCompatActivity)) return;
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        dismiss();
        if (options[index] == R.string.cancel) return;
        List<Playlist> targets = playlists != null ? playlists : Collections.singletonList(playlist);
        for (Playlist target : targets) {
            // each playlist is one action, not a repeated tap
            SongMenuHelper.lastActionTime = 0;
            SongMenuHelper.applyItemMenuAction(activity, target, options[index]);
        }
    }
}
