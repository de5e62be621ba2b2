package app.core.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.provider.MediaStore;

import com.music.model.Song;
import com.music.service.MusicService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import app.core.loader.SongLoader;

/**
 * Static access for the screens to the bound MusicService. While no service is bound, queries answer "nothing
 * playing" (Song.EMPTY_SONG, empty queue) and commands do nothing.
 */
public final class PlayerController {
    public static MusicService service;
    private static final PlayerController instance = new PlayerController();
    private static final Map<Context, ServiceConnection> connections = new WeakHashMap<>();

    private PlayerController() {
    }

    public static PlayerController getInstance() {
        return instance;
    }

    /**
     * Starts the service (so that it outlives the screens) and binds it; the callback hears of it after
     * PlayerController.service is set.
     */
    public static void bindToService(Context context, final ServiceConnection callback) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                if (binder instanceof MusicService.LocalBinder) {
                    service = ((MusicService.LocalBinder) binder).getService();
                }
                if (callback != null) {
                    callback.onServiceConnected(name, binder);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
                if (callback != null) {
                    callback.onServiceDisconnected(name);
                }
            }
        };
        try {
            context.startService(new Intent(context, MusicService.class));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        if (context.bindService(new Intent(context, MusicService.class), connection, Context.BIND_AUTO_CREATE)) {
            connections.put(context, connection);
        }
    }

    public static void unbindFromService(Context context) {
        ServiceConnection connection = connections.remove(context);
        if (connection != null) {
            context.unbindService(connection);
            if (connections.isEmpty()) {
                service = null;
            }
        }
    }

    public static boolean isConnected() {
        return service != null;
    }

    /**
     * Brings the main player to rest (paused) so that another player, such as the ringtone cutter's, has the
     * audio alone.
     */
    public static void initialize() {
        if (service != null) {
            service.pausePlayback();
        }
    }

    /** The player engine, or null while unbound. */
    public static Object getPlayer() {
        return service != null ? service.sessionIdProvider : null;
    }

    public static Song getCurrentSong() {
        return service != null ? service.getCurrentSong() : Song.EMPTY_SONG;
    }

    public static boolean isPlaying() {
        return service != null && service.isPlaying();
    }

    public static int getPosition() {
        return service != null ? service.getPosition() : -1;
    }

    public static int getDuration() {
        return service != null ? service.getDuration() : 0;
    }

    public static List<Song> getQueue() {
        return service != null ? service.playingQueue : new ArrayList<Song>();
    }

    public static int getQueuePosition() {
        return service != null ? service.position : -1;
    }

    public static void addToQueue(List<Song> songs) {
        if (service != null) {
            service.addSongs(songs);
        }
    }

    public static void removeFromQueue(Song song) {
        if (service != null) {
            service.removeSong(song);
        }
    }

    /**
     * Makes the songs the queue and opens the one at position, playing it when start is set.
     */
    public static void play(List<Song> songs, int position, boolean start) {
        if (service != null) {
            service.openQueue(songs, position, start);
        }
    }

    /**
     * Plays the songs from the first, or in shuffle mode from a random one.
     */
    public static void playSongs(List<Song> songs, boolean shuffle) {
        if (service != null && !songs.isEmpty()) {
            if (shuffle) {
                service.setPlayMode(MusicService.SHUFFLE);
            }
            service.openQueue(songs, shuffle ? new Random().nextInt(songs.size()) : 0, true);
        }
    }

    /**
     * Plays a media Uri: the library's song with that id (content Uri) or path (file Uri), else the Uri itself.
     */
    public static void playUri(Uri uri) {
        if (service == null) {
            return;
        }
        List<Song> songs;
        if (MediaStore.AUTHORITY.equals(uri.getAuthority())) {
            songs = SongLoader.loadSongs(service, MediaStore.Audio.Media._ID + "=?", new String[]{uri.getLastPathSegment()});
        } else {
            songs = SongLoader.loadSongs(service, MediaStore.Audio.Media.DATA + "=?", new String[]{uri.getPath()});
        }
        if (songs.isEmpty()) {
            songs = Collections.singletonList(new Song(-1, uri.getLastPathSegment(), "", "", uri.toString(), 0, -1, -1, 0, 0));
        }
        service.openQueue(songs, 0, true);
    }

    public static void playNext() {
        if (service != null) {
            service.playNext();
        }
    }

    public static void playPrevious() {
        if (service != null) {
            service.playPrevious();
        }
    }

    public static void seekTo(int millis) {
        if (service != null) {
            service.seek(millis);
        }
    }

    public static void pause() {
        if (service != null) {
            service.pausePlayback();
        }
    }

    public static void togglePlayPause() {
        if (service == null) {
            return;
        }
        if (service.isPlaying()) {
            service.pausePlayback();
        } else {
            service.play();
        }
    }

    /**
     * Brings the notification up to date with the engine.
     */
    public static void syncState() {
        if (service != null) {
            service.notifyChange(MusicService.PLAY_STATE_CHANGED);
        }
    }

    /**
     * One of MusicService.PLAY_MODES: "REPEAT_MODE_NONE", "REPEAT_MODE_ALL", "REPEAT_MODE_THIS",
     * "SHUFFLE_MODE_SHUFFLE".
     */
    public static String getPlayMode() {
        return MusicService.PLAY_MODES[service != null ? service.playMode : 0];
    }

    /**
     * normal, repeat this, repeat all, shuffle, then normal again.
     */
    public static void cyclePlayMode() {
        if (service != null) {
            service.setPlayMode((service.playMode + 1) % MusicService.PLAY_MODES.length);
        }
    }

    public void setVolume(float left, float right) {
        if (service != null) {
            service.setVolume(left, right);
        }
    }
}
