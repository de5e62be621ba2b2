/*
 * Asks for a playlist name and creates the playlist when no playlist of that name exists yet.
 * onCreateDialog builds the view, wires both buttons and shows the keyboard. Save trims the name,
 * does nothing if it is empty, checks for a duplicate through PlaylistUtils, creates the playlist,
 * adds any songs stored in the arguments, then closes the dialog and any open
 * AddToPlayListActivity instance. A duplicate name clears the field and shows a toast, leaving the
 * dialog open for another try.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.music.model.Song;
import com.music.musicplayer.AddToPlayListActivity;
import com.musicbooster.equalizerapp.R;

import app.core.util.AppUiUtils;
import app.util.PlaylistUtils;

import java.util.ArrayList;

public class NewPlaylistDialog extends DialogFragment {



    public AlertDialog dialog = null;

    public NewPlaylistDialog() {

    }

    /**
     * Always stores an empty song list, so instances built here skip the add-songs step on save.
     */
    public static NewPlaylistDialog newInstance() {
        ArrayList<Song> songs = new ArrayList<>();
        NewPlaylistDialog frag = new NewPlaylistDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList("songs", songs);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_new_playlist,null);

        final TextInputEditText edt_playListName = rootView.findViewById(R.id.edt_playListName);
        final Button btn_save = rootView.findViewById(R.id.btn_save);
        final Button btn_cancel = rootView.findViewById(R.id.btn_cancel);

        btn_save.setTextColor(AppUiUtils.getButtonTextColor(getContext()));
        btn_cancel.setTextColor(AppUiUtils.getButtonTextColor(getContext()));

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUiUtils.hideKeyboard(getActivity());
                getDialog().dismiss();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StringFormatInvalid")
            @Override
            public void onClick(View view) {
                if (getActivity() == null) {
                    return;
                }

                // Trimmed, so a name of only spaces counts as empty and save does nothing, with no
                // message.
                final String name = edt_playListName.getText().toString().trim();
                if (!name.isEmpty()) {

                    if (!PlaylistUtils.playlistExists(getActivity(), name)) {
                        // The id returned here is the playlist that the stored songs are added to.
                        final int id = PlaylistUtils.createPlaylist(getActivity(), name, true);
                        if (getActivity() != null) {
                            // The songs are read from the arguments only while the fragment is
                            // still attached.
                            final ArrayList<Song> songs = getArguments().getParcelableArrayList("songs");
                            if (songs != null && !songs.isEmpty()) {
                                PlaylistUtils.addSongsToPlaylist(getActivity(), songs, id, true);
                            }
                        }
                        AppUiUtils.hideKeyboard(getActivity());
                        getDialog().dismiss();
                        // After a successful save, the add-to-playlist screen is closed through
                        // its static instance, if one is set.
                        Activity addToPlaylistActivity = AddToPlayListActivity.sInstance;
                        if (addToPlaylistActivity != null) addToPlaylistActivity.finish();
                    } else {
                        // The message joins two strings, for example playlist_exists formatted
                        // with the typed name, then a space, then re_enter.
                        edt_playListName.setText("");
                        try {
                            String msg = getActivity().getResources().getString(R.string.playlist_exists, name);
                            msg += " " + getActivity().getResources().getString(R.string.re_enter);
                            AppUiUtils.showToast(getActivity(),msg);
                        }catch (Exception err){
                            err.printStackTrace();
                        }
                    }
                }
            }
        });


        builder.setView(rootView);

        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focus goes to the name field and the keyboard is shown before the dialog is returned, so
        // the user can type right away.
        edt_playListName.requestFocus();
        edt_playListName.setFocusable(true);
        AppUiUtils.showKeyboard(getActivity());
        return dialog;
    }
}
