package app.dialog;

import android.app.Dialog;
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
 * Read-only dialog showing the details of the Song read from g under "songs".
 */
public class SongDetailDialog extends DialogFragment {
    public AlertDialog dialog = null;

    @Override // DialogFragment
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_song_detail, null);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_songName);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_artistName);
        TextView textView3 = (TextView) inflate.findViewById(R.id.tv_albumName);
        TextView textView4 = (TextView) inflate.findViewById(R.id.tv_format);
        TextView textView5 = (TextView) inflate.findViewById(R.id.tv_size);
        TextView textView6 = (TextView) inflate.findViewById(R.id.tv_path);
        Song song = (Song) getArguments().getParcelable("songs");
        // With no song, the text views keep their layout defaults.
        if (song != null) {
            // Concatenating with "" shows a null field as the text "null".
            textView.setText("" + song.title);
            textView3.setText("" + song.albumName);
            textView2.setText("" + song.artistName);
            String str = song.data;
            // The path is data up to its last dot and the format is the rest, so "/music/a.mp3"
            // gives "/music/a" and "mp3".
            textView6.setText("" + (str.lastIndexOf(".") < 0 ? str : str.substring(0, str.lastIndexOf("."))));
            String str2 = song.data;
            textView4.setText("" + (str2.lastIndexOf(".") < 0 ? "" : str2.substring(str2.lastIndexOf(".") + 1, song.data.length())));
            // The size is taken from the file at data when the dialog is built.
            textView5.setText("" + ViewDetailsActivity.formatFileSize(new File(song.data)));
        }
        Button button = (Button) inflate.findViewById(R.id.btn_save);
        Button button2 = (Button) inflate.findViewById(R.id.btn_cancel);
        button.setTextColor(AppUiUtils.getThemeColor(getContext()));
        button2.setTextColor(AppUiUtils.getThemeColor(getContext()));
        AppUiUtils.hideKeyboard(getActivity());
        button2.setOnClickListener(new View.OnClickListener() { // from class: app.dialog.SongDetailDialog.1
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                SongDetailDialog.this.getDialog().dismiss();
            }
        });
        // Both buttons only dismiss, so nothing is saved.
        button.setOnClickListener(new View.OnClickListener() { // from class: app.dialog.SongDetailDialog.2
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                SongDetailDialog.this.getDialog().dismiss();
            }
        });
        builder.setView(inflate);
        AlertDialog alertDialog = builder.create();
        this.dialog = alertDialog;
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return this.dialog;
    }
}
