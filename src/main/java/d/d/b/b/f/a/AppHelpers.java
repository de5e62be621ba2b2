package d.d.b.b.f.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import app.core.loader.SongLoader;
import app.util.PlaylistUtils;

import com.music.fragment.PlayListSongsFragment;
import com.music.model.Album;
import com.music.model.Artist;
import com.music.model.Playlist;
import com.music.model.Song;
import com.music.musicplayer.App;
import com.musicbooster.equalizerapp.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's static helpers: playlists and media of the device library, theme colours and tinting,
 * and the log calls of the ads code.
 */
public final class AppHelpers {
    private static final String ADS_TAG = "Ads";

    private AppHelpers() {
    }

    // ---- theme ----

    /**
     * The theme's accent colour (colorAccent), or the app's colorAccent when the theme has none.
     */
    public static int accentColor(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(R.attr.colorAccent, value, true)) {
            return value.data;
        }
        return ContextCompat.getColor(context, R.color.colorAccent);
    }

    public static boolean isColorLight(int color) {
        return ColorUtils.calculateLuminance(color) > 0.5;
    }

    /**
     * Primary text colour for a light (true) or dark background.
     */
    public static int primaryTextColor(Context context, boolean light) {
        return ContextCompat.getColor(context, light ? R.color.primary_text_default_material_light
                : R.color.primary_text_default_material_dark);
    }

    /**
     * Secondary text colour for a light (true) or dark background.
     */
    public static int secondaryTextColor(Context context, boolean light) {
        return ContextCompat.getColor(context, light ? R.color.secondary_text_default_material_light
                : R.color.secondary_text_default_material_dark);
    }

    /**
     * A tinted copy of the drawable; null stays null.
     */
    public static Drawable createTintedDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }

    /**
     * The colour with its alpha multiplied by factor.
     */
    public static int adjustAlpha(int color, float factor) {
        return Color.argb(Math.round(Color.alpha(color) * factor), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Tints the text cursor (Android 10 and later).
     */
    public static void setCursorTint(EditText editText, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && editText.getTextCursorDrawable() != null) {
            editText.setTextCursorDrawable(createTintedDrawable(editText.getTextCursorDrawable(), color));
        }
    }

    /**
     * Tints the image of the ImageView that the field holds in target.
     */
    public static void tintImageViewField(Object target, Field field, int color) throws Exception {
        field.setAccessible(true);
        ImageView imageView = (ImageView) field.get(target);
        if (imageView != null && imageView.getDrawable() != null) {
            imageView.setImageDrawable(createTintedDrawable(imageView.getDrawable(), color));
        }
    }

    /**
     * Tints the toolbar's overflow menu button; a null toolbar is ignored.
     */
    public static void applyOverflowMenuTint(Context context, Toolbar toolbar, int color) {
        if (toolbar != null && toolbar.getOverflowIcon() != null) {
            toolbar.setOverflowIcon(createTintedDrawable(toolbar.getOverflowIcon(), color));
        }
    }

    // ---- playlists ----

    /**
     * The playlist's name, or "" when there is no playlist with that id.
     */
    public static String getPlaylistName(Context context, long playlistId) {
        try (Cursor cursor = makePlaylistCursor(context, BaseColumns._ID + "=?", new String[]{String.valueOf(playlistId)})) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(1) : "";
        }
    }

    public static boolean playlistExists(Context context, String name) {
        return PlaylistUtils.playlistExists(context, name);
    }

    /**
     * The library's playlists (id, name), by name.
     */
    public static Cursor makePlaylistCursor(Context context, String selection, String[] selectionArgs) {
        String where = MediaStore.Audio.Playlists.NAME + "!=''";
        if (selection != null) {
            where += " AND (" + selection + ")";
        }
        return context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{BaseColumns._ID, MediaStore.Audio.Playlists.NAME}, where, selectionArgs,
                MediaStore.Audio.Playlists.NAME);
    }

    /**
     * Reads the playlists of a makePlaylistCursor cursor, with their song counts, and closes it.
     */
    public static ArrayList<Playlist> getPlaylists(Context context, Cursor cursor) {
        ArrayList<Playlist> playlists = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Playlist playlist = new Playlist(cursor.getInt(0), cursor.getString(1), 0);
                playlist.count = PlaylistUtils.getSongIdsForPlaylist(context, playlist.id).size();
                playlists.add(playlist);
            }
            cursor.close();
        }
        return playlists;
    }

    /**
     * The playlist screen's rows: recently played, favourites and the "new playlist" row, then the
     * other playlists.
     */
    public static ArrayList<Playlist> getPlaylistRows(Context context) {
        ArrayList<Playlist> playlists = new ArrayList<>();
        Playlist recent = new Playlist(-1, context.getString(R.string.playlist_recently_played), R.drawable.ic_recent);
        recent.count = getRecentlyPlayedSongs(context).size();
        Playlist favorites = getFavoritesPlaylist(context, false);
        favorites.count = getFavoriteSongs(context).size();
        Playlist create = new Playlist(-1, context.getString(R.string.new_playlist_title), R.drawable.ic_create);
        playlists.add(recent);
        playlists.add(favorites);
        playlists.add(create);
        playlists.addAll(getPlaylists(context, makePlaylistCursor(context, BaseColumns._ID + "!=?", new String[]{String.valueOf(favorites.id)})));
        return playlists;
    }

    public static ArrayList<Song> getRecentlyPlayedSongs(Context context) {
        return PlaylistUtils.getRecentlyPlayedSongs(context);
    }

    public static ArrayList<Song> getFavoriteSongs(Context context) {
        return getPlaylistSongs(context, getFavoritesPlaylist(context, false).id);
    }

    public static ArrayList<Song> getLastAddedSongs(Context context) {
        return PlaylistUtils.getLastAddedSongs(context);
    }

    public static ArrayList<Song> getPlaylistSongs(Context context, int playlistId) {
        return PlaylistUtils.getSongsForPlaylist(context, playlistId);
    }

    public static Playlist getFavoritesPlaylist(Context context, boolean showToast) {
        return PlaylistUtils.getFavoritesPlaylist(context, showToast);
    }

    public static void addSongsToPlaylist(Context context, ArrayList<Song> songs, int playlistId, boolean showToast) {
        PlaylistUtils.addSongsToPlaylist(context, songs, playlistId, showToast);
    }

    /**
     * Writes the playlist's songs as an M3U file in the app's "Playlists" folder and returns its
     * path.
     */
    public static String savePlaylistToFile(Context context, Playlist playlist) throws IOException {
        File dir = context.getExternalFilesDir("Playlists");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "Playlists");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, playlist.name.replaceAll("[\\\\/:*?\"<>|]", "_") + ".m3u");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("#EXTM3U\n");
            for (Song song : PlayListSongsFragment.getPlaylistSongs(context, playlist)) {
                writer.write("#EXTINF:" + song.duration / 1000 + "," + song.artistName + " - " + song.title + "\n" + song.data + "\n");
            }
        }
        return file.getPath();
    }

    /**
     * Joins two info texts with a dot; an empty part is left out.
     */
    public static String joinInfo(String first, String second) {
        if (first == null || first.isEmpty()) {
            return second == null ? "" : second;
        }
        return second == null || second.isEmpty() ? first : first + "  •  " + second;
    }

    // ---- media ----

    public static Uri getSongUri(int songId) {
        return PlaylistUtils.getRingtoneUri(songId);
    }

    public static Uri getAlbumArtUri(long albumId) {
        return Uri.parse("content://media/external/audio/albumart/" + albumId);
    }

    /**
     * The album's art Uri, or null when the library has no art for it.
     */
    public static Uri findAlbumArtUri(long albumId) {
        Uri uri = getAlbumArtUri(albumId);
        try (ParcelFileDescriptor descriptor = App.getInstance().getContentResolver().openFileDescriptor(uri, "r")) {
            return descriptor != null ? uri : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A square of up to four album covers of the songs (one with single), 300 px or 600 px with
     * large; null when none of them has art.
     */
    public static Bitmap createPlaylistArtwork(Context context, List<Song> songs, boolean large, boolean single) {
        if (songs == null) {
            return null;
        }
        List<Bitmap> covers = new ArrayList<>();
        Set<Integer> albums = new HashSet<>();
        for (Song song : songs) {
            if (covers.size() == (single ? 1 : 4)) {
                break;
            }
            if (!albums.add(song.albumId)) {
                continue;
            }
            try (InputStream in = context.getContentResolver().openInputStream(getAlbumArtUri(song.albumId))) {
                Bitmap cover = BitmapFactory.decodeStream(in);
                if (cover != null) {
                    covers.add(cover);
                }
            } catch (Exception ignored) {
                // no art for this album
            }
        }
        if (covers.isEmpty()) {
            return null;
        }
        int size = large ? 600 : 300;
        int columns = covers.size() == 1 ? 1 : 2;
        int rows = covers.size() > 2 ? 2 : 1;
        Bitmap collage = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(collage);
        for (int n = 0; n < covers.size(); n++) {
            int left = n % columns * size / columns;
            int top = n / columns * size / rows;
            canvas.drawBitmap(covers.get(n), null, new Rect(left, top, left + size / columns, top + size / rows), null);
        }
        return collage;
    }

    public static Intent createShareIntent(ArrayList<Song> songs, Context context) {
        return PlaylistUtils.createShareIntent(songs, context);
    }

    /**
     * All artists of the library (songs grouped by artist name), by name.
     */
    public static ArrayList<Artist> loadArtists(Context context) {
        Map<String, ArrayList<Song>> groups = new LinkedHashMap<>();
        for (Song song : SongLoader.loadSongs(context, MediaStore.Audio.AudioColumns.ARTIST + " COLLATE NOCASE")) {
            if (!groups.containsKey(song.artistName)) {
                groups.put(song.artistName, new ArrayList<Song>());
            }
            groups.get(song.artistName).add(song);
        }
        ArrayList<Artist> artists = new ArrayList<>();
        for (ArrayList<Song> songs : groups.values()) {
            artists.add(new Artist(songs));
        }
        return artists;
    }

    /**
     * The artist's picture: a cover image (folder.jpg, cover.jpg, ...) in the folder of its first
     * song. The returned file may not exist.
     */
    public static File getArtistImageFile(Artist artist) {
        File dir = artist.getSongs().isEmpty() ? new File("") : new File(artist.getSongs().get(0).data).getParentFile();
        for (String name : new String[]{"folder.jpg", "cover.jpg", "albumart.jpg", "folder.png", "cover.png"}) {
            File file = new File(dir, name);
            if (file.exists()) {
                return file;
            }
        }
        return new File(dir, "folder.jpg");
    }

    /**
     * The songs split into albums by album name, in the order the albums first appear.
     */
    public static ArrayList<Album> splitIntoAlbums(ArrayList<Song> songs) {
        Map<String, Album> albums = new LinkedHashMap<>();
        for (Song song : songs) {
            if (!albums.containsKey(song.albumName)) {
                albums.put(song.albumName, new Album());
            }
            albums.get(song.albumName).songs.add(song);
        }
        return new ArrayList<>(albums.values());
    }

    public static void openNowPlaying(Activity activity) {
        PlaylistUtils.openNowPlaying(activity);
    }

    // ---- ads logging ----

    public static void logAdError(String message, Throwable throwable) {
        Log.e(ADS_TAG, message, throwable);
    }

    public static void logAdWarning(String message, Throwable throwable) {
        Log.w(ADS_TAG, message, throwable);
    }

    public static void logAdWarning(String message) {
        Log.w(ADS_TAG, message);
    }
}
