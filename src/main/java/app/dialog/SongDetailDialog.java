/*
 * Displays read-only details of a Song passed as a parcelable under "songs": title, album, artist,
 * file path, format and file size. The path and format come from splitting song.data at its last
 * dot, and the size from ViewDetailsActivity.formatFileSize on that file. Both buttons only
 * dismiss.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.music.model.Song;
import com.music.musicplayer.ViewDetailsActivity;
import com.musicbooster.equalizerapp.R;

import java.io.File;

import app.core.util.AppUiUtils;

/**
 * Read-only dialog showing the details of the Song read from the arguments under "songs".
 */
public class SongDetailDialog extends DialogFragment {
    /**
     * Holds the AlertDialog built by onCreateDialog; null until that method runs.
     */
    public AlertDialog dialog = null;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_song_detail, null);
        TextView songNameView = rootView.findViewById(R.id.tv_songName);
        TextView artistNameView = rootView.findViewById(R.id.tv_artistName);
        TextView albumNameView = rootView.findViewById(R.id.tv_albumName);
        TextView formatView = rootView.findViewById(R.id.tv_format);
        TextView sizeView = rootView.findViewById(R.id.tv_size);
        TextView pathView = rootView.findViewById(R.id.tv_path);
        Song song = getArguments().getParcelable("songs");
        // Without a song the labels keep their layout defaults and only the buttons do anything.
        if (song != null) {
            songNameView.setText("" + song.title);
            albumNameView.setText("" + song.albumName);
            artistNameView.setText("" + song.artistName);
            // song.data must be non-null here. For "/music/a.mp3" the path shows "/music/a" and
            // the format "mp3"; with no dot the whole string is the path and the format is empty.
            String data = song.data;
            pathView.setText("" + (data.lastIndexOf(".") < 0 ? data : data.substring(0, data.lastIndexOf("."))));
            formatView.setText("" + (data.lastIndexOf(".") < 0 ? "" : data.substring(data.lastIndexOf(".") + 1, song.data.length())));
            sizeView.setText("" + ViewDetailsActivity.formatFileSize(new File(song.data)));
        }
        Button saveButton = rootView.findViewById(R.id.btn_save);
        Button cancelButton = rootView.findViewById(R.id.btn_cancel);
        saveButton.setTextColor(AppUiUtils.getThemeColor(getContext()));
        cancelButton.setTextColor(AppUiUtils.getThemeColor(getContext()));
        // Hides any soft keyboard left open behind the dialog, which has no text input of its own.
        AppUiUtils.hideKeyboard(getActivity());
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SongDetailDialog.this.getDialog().dismiss();
            }
        });
        // The save button only dismisses, like cancel, as there is nothing to store.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SongDetailDialog.this.getDialog().dismiss();
            }
        });
        builder.setView(rootView);
        this.dialog = builder.create();
        // Clears the default window background so only the inflated layout draws.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this.dialog;
    }
}
