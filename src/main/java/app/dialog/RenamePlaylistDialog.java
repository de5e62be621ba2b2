/*
 * Shows a name-entry dialog that renames an existing MediaStore audio playlist, identified by the
 * long "playlist_id" argument. onCreateDialog inflates the shared new-playlist layout, relabels it
 * for renaming, prefills the current name and wires two buttons. Cancel hides the keyboard and
 * dismisses. Save checks the trimmed name, updates the playlist row through the ContentResolver,
 * notifies media observers and dismisses.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.musicbooster.equalizerapp.R;

import app.core.util.AppUiUtils;
import d.d.b.b.f.a.AppHelpers;

/**
 * Dialog that renames an existing MediaStore playlist; the playlist id is read from the arguments
 * under "playlist_id".
 */
public class RenamePlaylistDialog extends DialogFragment {
    /**
     * Holds the AlertDialog built by onCreateDialog; it stays null until that method runs.
     */
    public AlertDialog dialog = null;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // The arguments must exist and should hold "playlist_id"; getLong returns 0 when the key
        // is absent.
        final long playlistId = getArguments().getLong("playlist_id");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_new_playlist, null);
        final TextInputEditText nameField = rootView.findViewById(R.id.edt_playListName);
        TextView titleView = rootView.findViewById(R.id.tv_title);
        Button saveButton = rootView.findViewById(R.id.btn_save);
        Button cancelButton = rootView.findViewById(R.id.btn_cancel);
        saveButton.setTextColor(AppUiUtils.getThemeColor(getContext()));
        cancelButton.setTextColor(AppUiUtils.getThemeColor(getContext()));
        titleView.setText(getString(R.string.rename_playlist_title));
        saveButton.setText(getString(R.string.rename));
        // Prefills the current name and puts the cursor after its last character, so typing
        // appends; the name is fetched twice, once for the text and once for its length.
        nameField.setText(AppHelpers.getPlaylistName(getActivity(), playlistId));
        nameField.setSelection(AppHelpers.getPlaylistName(getActivity(), playlistId).length());
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUiUtils.hideKeyboard(RenamePlaylistDialog.this.getActivity());
                RenamePlaylistDialog.this.getDialog().dismiss();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"StringFormatInvalid"})
            public void onClick(View view) {
                // The click can arrive after the fragment is detached, when getActivity() is null
                // and there is no Context for the checks below.
                if (RenamePlaylistDialog.this.getActivity() == null) {
                    return;
                }
                // Surrounding whitespace is dropped, so input of only spaces counts as empty and
                // save does nothing, leaving the dialog open.
                String name = nameField.getText().toString().trim();
                if (name.isEmpty()) {
                    return;
                }
                // When the name clashes with an existing playlist, the field is cleared and a
                // toast asks for a new name; the dialog stays open, and an exception while
                // building the message is printed and also leaves it open.
                if (AppHelpers.playlistExists(RenamePlaylistDialog.this.getActivity(), name)) {
                    nameField.setText("");
                    try {
                        AppUiUtils.showToast(RenamePlaylistDialog.this.getActivity(), RenamePlaylistDialog.this.getActivity().getResources().getString(R.string.playlist_exists, name) + " " + RenamePlaylistDialog.this.getActivity().getResources().getString(R.string.re_enter));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // The id is read again from the arguments and equals playlistId captured above.
                long id = RenamePlaylistDialog.this.getArguments().getLong("playlist_id");
                Context context = RenamePlaylistDialog.this.getActivity();
                ContentValues contentValues = new ContentValues();
                contentValues.put("name", name);
                try {
                    // Sets the "name" column only on the row whose _id matches, with the id passed
                    // as a bound selection argument.
                    context.getContentResolver().update(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, contentValues, "_id=?", new String[]{String.valueOf(id)});
                    context.getContentResolver().notifyChange(Uri.parse("content://media"), null);
                } catch (SecurityException unused) {
                }
                // A SecurityException from the update or the notify is swallowed, so the keyboard
                // is hidden and the dialog dismissed whether or not the rename was stored.
                AppUiUtils.hideKeyboard(RenamePlaylistDialog.this.getActivity());
                RenamePlaylistDialog.this.getDialog().dismiss();
            }
        });
        builder.setView(rootView);
        this.dialog = builder.create();
        // Clears the default window background so only the inflated layout draws.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focuses the name field and asks for the soft keyboard so the user can edit at once.
        nameField.requestFocus();
        nameField.setFocusable(true);
        AppUiUtils.showKeyboard(getActivity());
        return this.dialog;
    }
}
