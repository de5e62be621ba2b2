package app.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import app.core.loader.SongLoader;

import com.music.model.Playlist;
import com.music.model.Song;
import com.music.musicplayer.CurrentPlayListsActivity;
import com.musicbooster.equalizerapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Playlists of the media library (MediaStore), the built-in lists (last added, recently played,
 * top tracks), favourites and sharing. Play history is kept in the "play_history" preferences:
 * "recent" holds song ids, newest first, and "plays_<id>" the play count of each song.
 */
public final class PlaylistUtils {
    private static final int HISTORY_SIZE = 100;
    private static final long LAST_ADDED_SECONDS = 4 * 7 * 24 * 3600;

    private PlaylistUtils() {
    }

    public static boolean playlistExists(Context context, String name) {
        return findPlaylistId(context, name) != -1;
    }

    /**
     * Returns the id of the playlist with this name, creating it when there is none (-1 if that
     * fails). showToast tells the user when a playlist was created.
     */
    public static int createPlaylist(Context context, String name, boolean showToast) {
        int id = findPlaylistId(context, name);
        if (id == -1) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Playlists.NAME, name);
            Uri uri = context.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                id = (int) ContentUris.parseId(uri);
                if (showToast) {
                    Toast.makeText(context, context.getString(R.string.created_playlist_x, name), Toast.LENGTH_SHORT).show();
                }
            }
        }
        return id;
    }

    /**
     * Appends the songs that the playlist does not hold yet, in the given order.
     */
    public static void addSongsToPlaylist(Context context, List<Song> songs, int playlistId, boolean showToast) {
        List<Integer> present = getSongIdsForPlaylist(context, playlistId);
        List<ContentValues> rows = new ArrayList<>();
        for (Song song : songs) {
            if (!present.contains(song.id)) {
                present.add(song.id);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, song.id);
                values.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, present.size());
                rows.add(values);
            }
        }
        if (!rows.isEmpty()) {
            context.getContentResolver().bulkInsert(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
                    rows.toArray(new ContentValues[0]));
        }
        if (showToast) {
            Toast.makeText(context, context.getString(R.string.added_x_songs_to_playlist, rows.size()), Toast.LENGTH_SHORT).show();
        }
    }

    public static void addSongToPlaylist(Context context, Song song, int playlistId) {
        addSongsToPlaylist(context, Collections.singletonList(song), playlistId, false);
    }

    public static void removeSongFromPlaylist(Context context, Song song, int playlistId) {
        context.getContentResolver().delete(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
                MediaStore.Audio.Playlists.Members.AUDIO_ID + "=?", new String[]{String.valueOf(song.id)});
    }

    /**
     * The content Uri of a song in the media library.
     */
    public static Uri getRingtoneUri(int songId) {
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songId);
    }

    /**
     * The favourites playlist, stored under the untranslated name; created on first use.
     */
    public static Playlist getFavoritesPlaylist(Context context, boolean showToast) {
        String name = context.getString(R.string.favorites_do_not_translate);
        return new Playlist(createPlaylist(context, name, showToast), name, R.drawable.ic_fav_playlist);
    }

    public static Intent createShareIntent(List<Song> songs, Context context) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (Song song : songs) {
            uris.add(getRingtoneUri(song.id));
        }
        return new Intent(Intent.ACTION_SEND_MULTIPLE)
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                .setType("audio/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /**
     * Songs added in the last four weeks, newest first.
     */
    public static ArrayList<Song> getLastAddedSongs(Context context) {
        String since = String.valueOf(System.currentTimeMillis() / 1000 - LAST_ADDED_SECONDS);
        return SongLoader.refineSongs(SongLoader.songsFromCursor(SongLoader.querySongCursor(context,
                MediaStore.Audio.AudioColumns.DATE_ADDED + ">?", new String[]{since},
                MediaStore.Audio.AudioColumns.DATE_ADDED + " DESC")), context, false);
    }

    public static ArrayList<Song> getRecentlyPlayedSongs(Context context) {
        List<Integer> ids = new ArrayList<>();
        for (String id : history(context).getString("recent", "").split(",")) {
            if (!id.isEmpty()) {
                ids.add(Integer.valueOf(id));
            }
        }
        return getSongsByIds(context, ids);
    }

    /**
     * The most played songs, most played first.
     */
    public static ArrayList<Song> getTopTracks(Context context) {
        final Map<String, ?> counts = history(context).getAll();
        List<String> keys = new ArrayList<>();
        for (String key : counts.keySet()) {
            if (key.startsWith("plays_")) {
                keys.add(key);
            }
        }
        Collections.sort(keys, (a, b) -> (Integer) counts.get(b) - (Integer) counts.get(a));
        List<Integer> ids = new ArrayList<>();
        for (String key : keys.subList(0, Math.min(HISTORY_SIZE, keys.size()))) {
            ids.add(Integer.valueOf(key.substring(6)));
        }
        return getSongsByIds(context, ids);
    }

    /**
     * Records that a song started playing, for the recently played and top tracks lists.
     */
    public static void recordPlay(Context context, Song song) {
        SharedPreferences prefs = history(context);
        String id = String.valueOf(song.id);
        List<String> recent = new ArrayList<>(Arrays.asList(prefs.getString("recent", "").split(",")));
        recent.remove("");
        recent.remove(id);
        recent.add(0, id);
        prefs.edit().putString("recent", TextUtils.join(",", recent.subList(0, Math.min(HISTORY_SIZE, recent.size()))))
                .putInt("plays_" + id, prefs.getInt("plays_" + id, 0) + 1)
                .apply();
    }

    public static ArrayList<Song> getSongsForPlaylist(Context context, int playlistId) {
        return getSongsByIds(context, getSongIdsForPlaylist(context, playlistId));
    }

    /**
     * Song ids of a playlist in play order; empty when the playlist cannot be read.
     */
    public static List<Integer> getSongIdsForPlaylist(Context context, int playlistId) {
        List<Integer> ids = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
                new String[]{MediaStore.Audio.Playlists.Members.AUDIO_ID}, null, null,
                MediaStore.Audio.Playlists.Members.PLAY_ORDER)) {
            while (cursor != null && cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return ids;
    }

    /**
     * Shows the playing queue after playback was started from outside the app.
     */
    public static void openNowPlaying(Activity activity) {
        activity.startActivity(new Intent(activity, CurrentPlayListsActivity.class));
    }

    /**
     * The library's songs with these ids, in the order of the ids; ids no longer in the library
     * are skipped.
     */
    private static ArrayList<Song> getSongsByIds(Context context, List<Integer> ids) {
        Map<Integer, Song> library = new HashMap<>();
        for (Song song : SongLoader.loadSongs(context, null, null)) {
            library.put(song.id, song);
        }
        ArrayList<Song> songs = new ArrayList<>();
        for (Integer id : ids) {
            if (library.containsKey(id)) {
                songs.add(library.get(id));
            }
        }
        return songs;
    }

    /**
     * -1 when there is no playlist of that name.
     */
    private static int findPlaylistId(Context context, String name) {
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{BaseColumns._ID}, MediaStore.Audio.Playlists.NAME + "=?", new String[]{name}, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : -1;
        }
    }

    private static SharedPreferences history(Context context) {
        return context.getSharedPreferences("play_history", Context.MODE_PRIVATE);
    }
}
