package com.music.musicplayer;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.media.AudioTrack;
import android.media.MediaScannerConnection;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;

import com.music.service.MusicService;
import com.squareup.picasso.PicassoProvider;

import com.google.common.base.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as a phone has it: a song in the media store, its WAV file on disk, and the
 * host's MediaPlayer knowing it. The app's own code does the rest.
 */
public final class HostMedia {
    /** The second the songs of this start are added in. */
    private static long added;

    private HostMedia() {
    }

    /**
     * What Android does for the app's process and Robolectric leaves out: creates the declared
     * content providers (Picasso's) and runs the music service that the app binds to. The media
     * store gets the playlist members that a phone's media provider keeps (see {@link Media}). The
     * phone has an accelerometer.
     */
    public static void startProcess(Application app) {
        added = System.currentTimeMillis() / 1000;
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Android hands the phone-state broadcast to the receivers the manifest declares for it.
        Intent phoneState = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).setPackage(app.getPackageName());
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(phoneState, 0)) {
            try {
                app.registerReceiver((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance(),
                        new IntentFilter(phoneState.getAction()), Context.RECEIVER_EXPORTED);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        ContentProviderController.of(new Media((FakeMediaProvider) ShadowContentResolver.getProvider(MediaStore.AUTHORITY_URI)))
                .create(MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        ShadowMediaPlayer.setMediaInfoProvider(HostMedia::wavInfo);
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
        // Android calls onServiceDisconnected only when the service's process dies, not on unbinding.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
    }

    /** Puts a song of {@code seconds} seconds (8 kHz mono WAV) in the media store; returns its file path. */
    public static String putSong(Context context, String title, String artist, String album, int seconds) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put(MediaStore.Audio.Media.DURATION, seconds * 1000);
        values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/x-wav");
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".wav");
        values.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/");
        Uri uri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            path = c.getString(0);
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        int rate = 8000, samples = rate * seconds;
        ByteBuffer wav = ByteBuffer.allocate(44 + 2 * samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + 2 * samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(2 * rate).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(2 * samples);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav.array());
        }
        ContentValues size = new ContentValues();
        size.put(MediaStore.Audio.Media.SIZE, file.length());
        context.getContentResolver().update(uri, size, null, null);
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), info);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), info);
        return path;
    }

    /** The host's MediaPlayer knows each WAV file on disk, as a phone's plays them; null for others. */
    static ShadowMediaPlayer.MediaInfo wavInfo(DataSource source) {
        File file;
        byte[] header = new byte[44];
        try {
            Field path = DataSource.class.getDeclaredField("dataSource");
            path.setAccessible(true);
            file = new File((String) path.get(source));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try (FileInputStream in = new FileInputStream(file)) {
            if (in.read(header) < 44 || !new String(header, 8, 4).equals("WAVE")) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        int bytesPerSecond = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN).getInt(28);
        return new ShadowMediaPlayer.MediaInfo((int) ((file.length() - 44) * 1000 / bytesPerSecond), 0);
    }

    /**
     * The phone's media scanner: Robolectric only records the paths given to scanFile; a phone
     * also reports each path scanned to the caller's listener. Use with @Config(shadows = ...).
     */
    @Implements(MediaScannerConnection.class)
    public static class Scanner extends ShadowMediaScannerConnection {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
            ShadowMediaScannerConnection.scanFile(context, paths, mimeTypes, callback);
            for (String path : paths) {
                if (callback != null) callback.onScanCompleted(path, null);
            }
        }
    }

    /**
     * The phone's media store with playlist members: Robolectric's FakeMediaProvider drops inserts
     * into Audio.Playlists.Members and has no audio_id column. This passes every other Uri to the
     * fake and keeps the members (audio_id, play_order) in a table of the fake's own database,
     * read through a view joining each member with its song's columns, as a phone does.
     */
    public static class Media extends ContentProvider {
        private final FakeMediaProvider fake;
        private final SQLiteDatabase db;

        @SuppressWarnings("unchecked")
        Media(FakeMediaProvider fake) {
            this.fake = fake;
            try {
                Field field = FakeMediaProvider.class.getDeclaredField("dbSupplier"); // its in-memory database
                field.setAccessible(true);
                db = ((Supplier<SQLiteDatabase>) field.get(fake)).get();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            db.execSQL("CREATE TABLE audio_playlists_map (_id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_id INTEGER, audio_id INTEGER, play_order INTEGER)");
            // SQLite renames the song's _id to "_id:1" here, so _id is the member's, as on a phone.
            db.execSQL("CREATE VIEW members AS SELECT m.*, f.* FROM audio_playlists_map m JOIN files f ON f._id = m.audio_id");
        }

        /** The playlist id of a members Uri (.../audio/playlists/ID/members), else null. */
        private static String playlist(Uri uri) {
            List<String> path = uri.getPathSegments();
            return path.size() == 5 && path.get(4).equals("members") ? path.get(3) : null;
        }

        private static String where(String playlist, String selection) {
            return "playlist_id=" + playlist + (selection == null ? "" : " AND (" + selection + ")");
        }

        /** A phone's media provider tells the Uri's observers of each change. */
        private <T> T changed(Uri uri, T result) {
            getContext().getContentResolver().notifyChange(uri, null);
            return result;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String playlist = playlist(uri);
            if (playlist == null) {
                return fake.query(uri, projection, selection, args, sortOrder);
            }
            Cursor cursor = db.query("members", projection, where(playlist, selection), args, null, null, sortOrder);
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String playlist = playlist(uri);
            if (playlist == null) {
                return changed(uri, insertFile(uri, values));
            }
            values = new ContentValues(values);
            values.put("playlist_id", playlist);
            return changed(uri, ContentUris.withAppendedId(uri, db.insert("audio_playlists_map", null, values)));
        }

        /**
         * A phone's media provider keeps the path of a file the app wrote itself (_data), names the
         * row after it and fills the sort key of a title; the fake refuses a given _data, makes up
         * a path of its own and leaves title_key empty.
         */
        private Uri insertFile(Uri uri, ContentValues values) {
            values = new ContentValues(values);
            String data = values.getAsString(MediaStore.MediaColumns.DATA);
            values.remove(MediaStore.MediaColumns.DATA);
            if (data != null && !values.containsKey(MediaStore.MediaColumns.DISPLAY_NAME)) {
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, new File(data).getName());
            }
            Uri item = fake.insert(uri, values);
            ContentValues host = new ContentValues();
            if (data != null) {
                host.put(MediaStore.MediaColumns.DATA, data);
            }
            if (values.containsKey(MediaStore.MediaColumns.TITLE)) {
                host.put(MediaStore.Audio.Media.TITLE_KEY, MediaStore.Audio.keyFor(values.getAsString(MediaStore.MediaColumns.TITLE)));
            }
            // Files of one start share the second they were added in (the fake stamps each with the clock).
            host.put(MediaStore.MediaColumns.DATE_ADDED, added);
            if (item != null && host.size() > 0) {
                db.update("files", host, BaseColumns._ID + "=?", new String[]{String.valueOf(ContentUris.parseId(item))});
            }
            return item;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            String playlist = playlist(uri);
            if (playlist != null) {
                return changed(uri, db.update("audio_playlists_map", values, where(playlist, selection), args));
            }
            int count = 0;
            for (Uri item : items(uri, selection, args)) {
                count += fake.update(item, values, null, null);
            }
            return changed(uri, count);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            String playlist = playlist(uri);
            if (playlist != null) {
                return changed(uri, db.delete("audio_playlists_map", where(playlist, selection), args));
            }
            int count = 0;
            for (Uri item : items(uri, selection, args)) {
                count += fake.delete(item, null, null);
            }
            // A deleted playlist or song leaves no members behind.
            db.execSQL("DELETE FROM audio_playlists_map WHERE playlist_id NOT IN (SELECT _id FROM files) OR audio_id NOT IN (SELECT _id FROM files)");
            return changed(uri, count);
        }

        /**
         * The item Uris of the rows that uri and selection match: the fake reads every Uri as one
         * item's, where a phone also updates and deletes a table's rows by selection.
         */
        private List<Uri> items(Uri uri, String selection, String[] args) {
            List<Uri> items = new ArrayList<>();
            boolean item = uri.getLastPathSegment().matches("\\d+");
            try (Cursor cursor = fake.query(uri, new String[]{BaseColumns._ID}, selection, args, null)) {
                while (cursor.moveToNext()) {
                    items.add(item ? uri : ContentUris.withAppendedId(uri, cursor.getLong(0)));
                }
            }
            return items;
        }

        @Override
        public String getType(Uri uri) {
            return playlist(uri) == null ? fake.getType(uri) : MediaStore.Audio.Media.CONTENT_TYPE;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return fake.openFile(uri, mode);
        }
    }

    /**
     * A phone's effects report their levels before any is set: the equalizer its level range
     * (-15..15 dB) and flat bands, bass boost its strength, reverb its preset (shorts); Robolectric's
     * answer an int there. Use with @Config(shadows = {EqualizerHost.class, BassBoostHost.class, ReverbHost.class}).
     */
    @Implements(Equalizer.class)
    public static class EqualizerHost extends ShadowEqualizer {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
            int key = param.order(ByteOrder.nativeOrder()).getInt(0);
            ByteBuffer value = ByteBuffer.allocate(key == Equalizer.PARAM_LEVEL_RANGE ? 4 : 2).order(ByteOrder.nativeOrder());
            return key == Equalizer.PARAM_LEVEL_RANGE ? Optional.of(value.putShort(0, (short) -1500).putShort(2, (short) 1500))
                    : key == Equalizer.PARAM_BAND_LEVEL ? Optional.of(value) : super.getDefaultParameter(param);
        }
    }

    @Implements(BassBoost.class)
    public static class BassBoostHost extends ShadowAudioEffect {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
            return param.order(ByteOrder.nativeOrder()).getInt(0) == BassBoost.PARAM_STRENGTH
                    ? Optional.of(ByteBuffer.allocate(2)) : Optional.empty();
        }
    }

    /**
     * A phone's AudioTrack plays the 16-bit samples written to it in real time; Robolectric's
     * counts only bytes written, so its playback head stays put for short[] writes. Use with
     * {@code @Config(shadows = TrackHost.class)}.
     */
    @Implements(AudioTrack.class)
    public static class TrackHost extends ShadowAudioTrack {
        @RealObject
        private AudioTrack track;
        private int samples;
        private long playedAt;

        @Implementation
        protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
            samples += size;
            return size;
        }

        @Override
        @Implementation
        protected void play() {
            super.play();
            playedAt = SystemClock.uptimeMillis();
        }

        @Override
        @Implementation
        protected int getPlaybackHeadPosition() {
            long played = (SystemClock.uptimeMillis() - playedAt) * track.getSampleRate() / 1000;
            return (int) Math.min(samples / track.getChannelCount(), played);
        }

        @Override
        @Implementation
        protected void flush() {
            super.flush();
            samples = 0;
        }
    }

    @Implements(PresetReverb.class)
    public static class ReverbHost extends ShadowAudioEffect {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
            return Optional.of(ByteBuffer.allocate(2));
        }
    }
}
