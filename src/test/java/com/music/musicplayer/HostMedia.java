package com.music.musicplayer;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.music.service.MusicService;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as a phone has it: a song in the media store, its WAV file on disk, and the
 * host's MediaPlayer knowing it. The app's own code does the rest.
 */
public final class HostMedia {
    private HostMedia() {
    }

    /**
     * What Android does for the app's process and Robolectric leaves out: creates the declared
     * content providers (Picasso's) and runs the music service that the app binds to.
     */
    public static void startProcess(Application app) {
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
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
        int rate = 8000, n = rate * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 2 * n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(2 * rate).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(2 * n);
        for (int i = 0; i < n; i++) {
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        ContentValues size = new ContentValues();
        size.put(MediaStore.Audio.Media.SIZE, file.length());
        context.getContentResolver().update(uri, size, null, null);
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), info);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), info);
        return path;
    }
}
