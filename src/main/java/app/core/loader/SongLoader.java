package app.core.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import app.core.prefs.BalanceSettings;

import com.music.model.Song;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads songs from the device's media library (MediaStore audio rows that are music).
 */
public final class SongLoader {
    private static final String[] PROJECTION = {
            BaseColumns._ID,
            MediaStore.Audio.AudioColumns.TITLE,
            MediaStore.Audio.AudioColumns.ARTIST,
            MediaStore.Audio.AudioColumns.ALBUM,
            MediaStore.Audio.AudioColumns.DATA,
            MediaStore.Audio.AudioColumns.DURATION,
            MediaStore.Audio.AudioColumns.ALBUM_ID,
            MediaStore.Audio.AudioColumns.ARTIST_ID,
            MediaStore.Audio.AudioColumns.DATE_MODIFIED,
            MediaStore.Audio.AudioColumns.YEAR
    };

    private SongLoader() {
    }

    /**
     * All songs in the given sort order (one of SortOrderBottomSheet.sortKeys, or any ORDER BY
     * clause), without those below the minimum duration and file size settings.
     */
    public static ArrayList<Song> loadSongs(Context context, String sortOrder) {
        return refineSongs(songsFromCursor(querySongCursor(context, null, null, sortOrder)), context, false);
    }

    /**
     * The songs matching the selection, unfiltered, in the library's default order.
     */
    public static ArrayList<Song> loadSongs(Context context, String selection, String[] selectionArgs) {
        return songsFromCursor(querySongCursor(context, selection, selectionArgs, null));
    }

    public static Cursor querySongCursor(Context context, String selection, String[] selectionArgs) {
        return querySongCursor(context, selection, selectionArgs, null);
    }

    /**
     * Null when the query fails (e.g. no permission to read the library).
     */
    public static Cursor querySongCursor(Context context, String selection, String[] selectionArgs, String sortOrder) {
        String where = MediaStore.Audio.AudioColumns.IS_MUSIC + "!=0";
        if (selection != null && !selection.trim().isEmpty()) {
            where += " AND (" + selection + ")";
        }
        try {
            return context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                    where, selectionArgs, sortOrder != null ? sortOrder : MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a song from the cursor's current row. Columns are found by name; missing ones stay
     * empty.
     */
    public static Song songFromCursor(Cursor cursor) {
        return new Song(
                (int) getLong(cursor, BaseColumns._ID),
                getString(cursor, MediaStore.Audio.AudioColumns.TITLE),
                getString(cursor, MediaStore.Audio.AudioColumns.ARTIST),
                getString(cursor, MediaStore.Audio.AudioColumns.ALBUM),
                getString(cursor, MediaStore.Audio.AudioColumns.DATA),
                getLong(cursor, MediaStore.Audio.AudioColumns.DURATION),
                (int) getLong(cursor, MediaStore.Audio.AudioColumns.ALBUM_ID),
                (int) getLong(cursor, MediaStore.Audio.AudioColumns.ARTIST_ID),
                getLong(cursor, MediaStore.Audio.AudioColumns.DATE_MODIFIED),
                (int) getLong(cursor, MediaStore.Audio.AudioColumns.YEAR));
    }

    /**
     * Drops the songs shorter than the "audio_min_duration" setting (ms) and those whose file is
     * smaller than "audio_min_file_size" (KB); with dropMissing, also those whose file is gone.
     */
    public static ArrayList<Song> refineSongs(ArrayList<Song> songs, Context context, boolean dropMissing) {
        SharedPreferences prefs = BalanceSettings.getInstance().preferences;
        int minDuration = prefs.getInt("audio_min_duration", 0);
        int minSizeKb = prefs.getInt("audio_min_file_size", 0);
        ArrayList<Song> refined = new ArrayList<>();
        for (Song song : songs) {
            File file = new File(song.data);
            if (song.duration < minDuration || file.length() / 1024 < minSizeKb || (dropMissing && !file.exists())) {
                continue;
            }
            refined.add(song);
        }
        return refined;
    }

    /**
     * Reads every row and closes the cursor; a null cursor gives an empty list.
     */
    public static ArrayList<Song> songsFromCursor(Cursor cursor) {
        ArrayList<Song> songs = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                songs.add(songFromCursor(cursor));
            }
            cursor.close();
        }
        return songs;
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        String value = index >= 0 ? cursor.getString(index) : null;
        return value != null ? value : "";
    }

    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index >= 0 ? cursor.getLong(index) : 0;
    }
}
