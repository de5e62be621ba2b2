/*
 * Shows a song's tags, file path, extension, size and duration, and in edit mode saves changed
 * tags. setupViews reads the Song parcel and closes at once if it is missing. It fills the three
 * text fields and enables them, along with the save button, only when edit is set. saveTags puts
 * the trimmed field texts into a MediaStore update of the row with the song's id. On success it
 * closes; if the update throws, it stays open with an error toast.
 */
package com.music.musicplayer;

import android.content.ContentUris;
import android.content.ContentValues;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.music.model.Song;
import com.music.ui.nowplaying.NowPlayingController;
import com.musicbooster.equalizerapp.R;

import app.core.base.BaseActivity;
import app.core.util.AppUiUtils;

import java.io.File;
import java.util.Locale;

/**
 * The details of a song (extra "songs"); with extra "edit" its title, artist and album can be
 * changed and are written to the media library.
 */
public class ViewDetailsActivity extends BaseActivity {
    /**
     * saveTags needs it set; setupViews closes the screen before wiring save when the extra is
     * missing.
     */
    public Song song;
    public EditText etTitle, etArtist, etAlbum;

    /**
     * The size of a file as text, e.g. "3.42 MB".
     */
    public static String formatFileSize(File file) {
        // Uses 1024-based steps: 2,048 bytes gives "2.00 KB", and 3,584,000 bytes ≥ 1,048,576
        // gives 3,584,000 / 1,048,576 ≈ "3.42 MB". Locale.US keeps the decimal separator a dot. A
        // missing file has length 0 and shows "0 B".
        long bytes = file.length();
        if (bytes < 1024) return bytes + " B";
        if (bytes < 1024 * 1024) return String.format(Locale.US, "%.2f KB", bytes / 1024f);
        return String.format(Locale.US, "%.2f MB", bytes / (1024f * 1024f));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_view_details;
    }

    @Override
    public void setupViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.detail);
        song = getIntent().getParcelableExtra("songs");
        if (song == null) {
            finish();
            return;
        }
        boolean edit = getIntent().getBooleanExtra("edit", false);
        etTitle = findViewById(R.id.et_title);
        etArtist = findViewById(R.id.et_artist);
        etAlbum = findViewById(R.id.et_album);
        // View and edit share one layout; disabled fields still show the tags.
        for (EditText field : new EditText[]{etTitle, etArtist, etAlbum}) field.setEnabled(edit);
        etTitle.setText(song.title);
        etArtist.setText(song.artistName);
        etAlbum.setText(song.albumName);
        // The format is the text after the last dot of the path, e.g. "song.mp3" gives "mp3"; with
        // no dot it is blank.
        int dot = song.data.lastIndexOf('.');
        ((TextView) findViewById(R.id.tv_path)).setText(song.data);
        ((TextView) findViewById(R.id.tv_format)).setText(dot >= 0 ? song.data.substring(dot + 1) : "");
        ((TextView) findViewById(R.id.tv_size)).setText(formatFileSize(new File(song.data)));
        ((TextView) findViewById(R.id.tv_duration)).setText(NowPlayingController.formatTime(song.duration));
        View save = findViewById(R.id.btn_save);
        save.setVisibility(edit ? View.VISIBLE : View.GONE);
        save.setOnClickListener(v -> saveTags());
    }

    /**
     * Writes the edited tags into the song's media library row.
     */
    public void saveTags() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, etTitle.getText().toString().trim());
        values.put(MediaStore.Audio.Media.ARTIST, etArtist.getText().toString().trim());
        values.put(MediaStore.Audio.Media.ALBUM, etAlbum.getText().toString().trim());
        try {
            // Targets the external audio table by the song's id. The number of rows updated is not
            // checked, so success is shown whenever update returns without throwing.
            getContentResolver().update(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.id),
                    values, null, null);
            AppUiUtils.showToast(this, getString(R.string.save_successfull));
            finish();
        } catch (Exception e) {
            // The screen stays open with the edited text, so saving can be tried again.
            e.printStackTrace();
            AppUiUtils.showToast(this, getString(R.string.write_error));
        }
    }
}
