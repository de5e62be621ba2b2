/*
 * Confirms and carries out deletion of one or more songs in a dialog. newInstance puts the songs
 * in the fragment arguments and the callback in a static field, and onCreateDialog reads the songs
 * back to pick the title and message. The confirm button then removes each matching track from the
 * playback queue, deletes the media store rows, deletes the files, notifies observers, sends a
 * broadcast and calls the callback. The listener is shared by every instance and set to null when
 * any instance is destroyed, so it must be set through newInstance before the dialog is shown.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.music.model.Song;
import com.musicbooster.equalizerapp.R;

import app.core.loader.SongLoader;
import app.core.player.PlayerController;
import app.core.util.AppUiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeleteSongDialog extends DialogFragment {



    /**
     * Static, so each newInstance call replaces the listener from any earlier one; once an
     * instance's onDestroy nulls it, a dialog rebuilt by the system skips the callback.
     */
    public static OnSongsDeletedListener deleteListener;
    /**
     * Holds the AlertDialog built in onCreateDialog.
     */
    public AlertDialog dialog = null;



    public DeleteSongDialog() {
    }

    /**
     * The songs go into the arguments, so they come back when the fragment is rebuilt; the
     * listener is kept only in the static field.
     */
    public static DeleteSongDialog newInstance(ArrayList<Song> songs, OnSongsDeletedListener listener) {
        DeleteSongDialog frag = new DeleteSongDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList("songs", songs);
        frag.setArguments(args);
        deleteListener = listener;
        return frag;
    }


    /**
     * Wraps one song in a one-element list, so the dialog takes the single-song title and message
     * branch.
     */
    public static DeleteSongDialog newInstance(Song song, OnSongsDeletedListener listener) {
        ArrayList<Song> songs = new ArrayList<>();
        songs.add(song);
        return newInstance(songs, listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        deleteListener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Expects at least one song: with an empty list, get(0) in the else branch throws, the
        // catch leaves the message empty, and the title is the single-song one.
        final ArrayList<Song> songs = getArguments().getParcelableArrayList("songs");
        final int titleId;
        CharSequence messageSpan;
        // For 3 songs the count "3" is formatted into the plural message; for one song its title
        // is used instead.
        if (songs.size() > 1) {
            titleId = R.string.delete_songs_title;
            try {
                // Html.fromHtml renders any markup in the string resource; a failure in formatting
                // or parsing leaves an empty message.
                messageSpan = Html.fromHtml(getString(R.string.delete_x_songs, "" + songs.size()));
            } catch (Exception e) {
                messageSpan = "";
            }
        } else {
            titleId = R.string.delete_song_title;
            try {
                messageSpan = Html.fromHtml(getString(R.string.delete_song_x, songs.get(0).title));
            } catch (Exception e) {
                messageSpan = "";
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Inflated with no parent, because the AlertDialog hosts it through setView below.
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_delete_song,null);

        final TextView    tv_title = (TextView)rootView.findViewById(R.id.tv_title);
        final TextView    tv_msg = (TextView)rootView.findViewById(R.id.tv_msg);
        final Button btn_save = rootView.findViewById(R.id.btn_save);
        final Button btn_cancel = rootView.findViewById(R.id.btn_cancel);

        btn_save.setTextColor(AppUiUtils.getButtonTextColor(getContext()));
        btn_cancel.setTextColor(AppUiUtils.getButtonTextColor(getContext()));


        tv_title.setText(""+ getResources().getString(titleId));
        tv_msg.setText(messageSpan);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                getDialog().dismiss();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without dismissing when the fragment is no longer attached.
                if (getActivity() == null) {
                    return;
                }

                Context context = getActivity();
                List<Song> songList = songs;
                final String[] projection = new String[]{
                        MediaStore.Audio.Media._ID, MediaStore.MediaColumns.DATA
                };
                // IN(LIST)
                StringBuilder selection = new StringBuilder(BaseColumns._ID + " IN (");
                // For ids 5, 9 and 12 this yields "_id IN (5,9,12)", with a comma only between
                // entries. The same selection string drives both the query and the delete, so both
                // act on the same rows.
                for (int i = 0; i < songList.size(); i++) {
                    selection.append(songList.get(i).id);
                    if (i < songList.size() - 1) {
                        selection.append(",");
                    }
                }
                selection.append(")");
                try {
                    // Returns the id and file path of each selected track still in the media
                    // store; ids with no row simply produce no cursor row.
                    final Cursor c = context.getContentResolver().query(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                            selection.toString(), null, null);
                    if (c != null) {
                        // Step 1: Remove selected tracks from the current playback queue
                        c.moveToFirst();
                        while (!c.isAfterLast()) {
                            // Remove from current playback queue
                            Song song;
                            // Looks each id up again through SongLoader to build a full Song for
                            // the queue; when no row comes back, Song.EMPTY_SONG is passed
                            // instead.
                            Cursor cursor = SongLoader.querySongCursor(context,
                                    BaseColumns._ID + "=?",
                                    new String[] {
                                            String.valueOf(c.getInt(0))
                                    });
                            if (cursor != null && cursor.moveToFirst()) {
                                song = SongLoader.songFromCursor(cursor);
                            } else {
                                song = Song.EMPTY_SONG;
                            }
                            // Closed on every pass, so each per-song cursor is released before the
                            // next one is opened.
                            if (cursor != null) {
                                cursor.close();
                            }
                            PlayerController.removeFromQueue(song);
                            c.moveToNext();

                        }
                        // Step 2: Remove selected tracks from the database
                        context.getContentResolver().delete(
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, selection.toString(),
                                null);
                        // Step 3: Remove files from card
                        c.moveToFirst();
                        // Rewinds the same cursor to read each path from column 1 for the file
                        // deletions.
                        while (!c.isAfterLast()) {
                            String name = c.getString(1);
                            try { // File.delete can throw a security exception
                                final File f = new File(name);
                                // A false result is only logged, and the loop goes on to the next
                                // path.
                                if (!f.delete()) {
                                    Log.e("MusicUtils", "Failed to delete file " + name);
                                }
                                // Every branch advances the cursor, so the loop always ends, even
                                // when deleting a file throws.
                                c.moveToNext();
                            } catch (@SuppressWarnings("unused") SecurityException ex) {
                                c.moveToNext();
                            } catch (NullPointerException e) {
                                // A null path makes new File throw NullPointerException; it is
                                // logged and that row is skipped.
                                Log.e("MusicUtils", "Failed to find file " + name);
                                c.moveToNext();
                            }
                        }
                        c.close();
                    }
                    // We deleted a number of tracks, which could affect any number of albums
                    context.getContentResolver().notifyChange(Uri.parse("content://media"), null);
                    // Reports the number of songs selected, not the number of files actually
                    // removed.
                    try {
                        Toast.makeText(context, context.getString(R.string.deleted_x_songs, "" + songList.size()), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (SecurityException ignored) {
                    // The delete was refused, so no deletion is reported.
                    getDialog().dismiss();
                    return;
                }
                // The broadcast and the callback run only when no SecurityException was thrown
                // above.
                getActivity().sendBroadcast(new Intent("com.music.musicplayer.metachanged"));
                if (deleteListener != null) {
                    deleteListener.onSongsDeleted(songs);
                }
                getDialog().dismiss();
            }
        });

        builder.setView(rootView);

        dialog = builder.create();
        // A transparent window background lets the inflated layout draw its own background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    /**
     * The callback receives the same list that was passed to newInstance.
     */
    @SuppressWarnings("UnusedParameters")
    public interface OnSongsDeletedListener {
        void onSongsDeleted(ArrayList<Song> songs);
    }

}
