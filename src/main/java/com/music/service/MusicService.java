package com.music.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;

import androidx.core.app.NotificationCompat;

import com.music.model.Song;
import com.music.musicplayer.MainActivity;
import com.musicbooster.equalizerapp.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.player.SessionIdProvider;
import app.util.PlaylistUtils;

/**
 * The playback service: one MediaPlayer engine playing a queue of songs in a play mode (normal, repeat all, repeat
 * one, shuffle), shown in a foreground notification. Every change is broadcast to the app's screens as
 * com.music.musicplayer.metachanged / playstatechanged / queuechanged / repeatmodechanged, with the current song,
 * position and play state as extras.
 */
public class MusicService extends Service implements MediaPlayer.OnCompletionListener {
    public static final String META_CHANGED = "com.music.musicplayer.metachanged";
    public static final String PLAY_STATE_CHANGED = "com.music.musicplayer.playstatechanged";
    public static final String QUEUE_CHANGED = "com.music.musicplayer.queuechanged";
    public static final String REPEAT_MODE_CHANGED = "com.music.musicplayer.repeatmodechanged";
    public static final String PENDING_QUIT = "com.music.musicplayer.pendingquitservice";
    public static final String PENDING_QUIT_EXIT = "com.music.musicplayer.pendingquitservice_exitapp";
    public static final String TOGGLE_PAUSE = "com.music.musicplayer.togglepause";
    public static final String SKIP = "com.music.musicplayer.skip";
    public static final String REWIND = "com.music.musicplayer.rewind";
    public static final String QUIT = "com.music.musicplayer.quitservice";
    /** The play modes in the order cyclePlayMode walks them; playMode is an index into it. */
    public static final String[] PLAY_MODES = {"REPEAT_MODE_NONE", "REPEAT_MODE_THIS", "REPEAT_MODE_ALL", "SHUFFLE_MODE_SHUFFLE"};
    public static final int REPEAT_THIS = 1, REPEAT_ALL = 2, SHUFFLE = 3;
    private static final String PREFS = "music_service";
    private static final String CHANNEL_ID = "playback";
    private static final int NOTIFICATION_ID = 1;

    public List<Song> playingQueue = new ArrayList<>();
    public List<Song> originalPlayingQueue = new ArrayList<>();
    /** The engine; its audio session is the one the effects attach to. */
    public Engine sessionIdProvider;
    public int position = -1;
    public int playMode;
    private Song currentSong;
    private boolean prepared;
    private String pendingQuit;
    private float leftVolume = 1f, rightVolume = 1f;

    public static class Engine extends MediaPlayer implements SessionIdProvider {
    }

    public class LocalBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sessionIdProvider = new Engine();
        sessionIdProvider.setOnCompletionListener(this);
        playMode = getSharedPreferences(PREFS, MODE_PRIVATE).getInt("play_mode", 0);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    /**
     * With the last screen gone and nothing playing, the service has no more work.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        if (!isPlaying()) {
            stopSelf();
        }
        return false;
    }

    /**
     * Pending-quit actions take effect when the current song ends; the others come from the notification.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            switch (action) {
                case PENDING_QUIT:
                case PENDING_QUIT_EXIT:
                    pendingQuit = action;
                    notifyChange(PLAY_STATE_CHANGED);
                    break;
                case TOGGLE_PAUSE:
                    if (isPlaying()) {
                        pausePlayback();
                    } else {
                        play();
                    }
                    break;
                case SKIP:
                    playNext();
                    break;
                case REWIND:
                    playPrevious();
                    break;
                case QUIT:
                    quit();
                    break;
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        sessionIdProvider.release();
        super.onDestroy();
    }

    /**
     * Replaces the queue and opens the song at startPosition; in shuffle mode the rest of the queue is shuffled
     * behind it.
     */
    public void openQueue(List<Song> songs, int startPosition, boolean start) {
        if (songs == null || songs.isEmpty()) {
            return;
        }
        startPosition = Math.max(0, Math.min(startPosition, songs.size() - 1));
        originalPlayingQueue = new ArrayList<>(songs);
        playingQueue = new ArrayList<>(songs);
        if (playMode == SHUFFLE) {
            Song first = playingQueue.remove(startPosition);
            Collections.shuffle(playingQueue);
            playingQueue.add(0, first);
            startPosition = 0;
        }
        openSong(startPosition, start);
        changed(QUEUE_CHANGED);
    }

    /**
     * An empty queue takes the songs as a new queue without starting them; otherwise they go to the end.
     */
    public void addSongs(List<Song> songs) {
        if (playingQueue.isEmpty()) {
            openQueue(songs, 0, false);
            return;
        }
        playingQueue.addAll(songs);
        originalPlayingQueue.addAll(songs);
        changed(QUEUE_CHANGED);
    }

    /**
     * Removing the current song moves on to the song that takes its place, playing if it was; an emptied queue
     * stops the player.
     */
    public void removeSong(Song song) {
        boolean wasPlaying = isPlaying();
        playingQueue.removeAll(Collections.singleton(song));
        originalPlayingQueue.removeAll(Collections.singleton(song));
        if (song.equals(currentSong)) {
            if (playingQueue.isEmpty()) {
                sessionIdProvider.reset();
                prepared = false;
                currentSong = null;
                position = -1;
                changed(META_CHANGED);
                changed(PLAY_STATE_CHANGED);
            } else {
                openSong(Math.min(position, playingQueue.size() - 1), wasPlaying);
            }
        }
        changed(QUEUE_CHANGED);
    }

    /**
     * Loads the queue's song at pos into the engine from its path (or the Uri in it), else from its MediaStore
     * Uri, and starts it when asked to.
     */
    public void openSong(int pos, boolean start) {
        if (pos < 0 || pos >= playingQueue.size()) {
            return;
        }
        position = pos;
        currentSong = playingQueue.get(pos);
        prepared = false;
        try {
            sessionIdProvider.reset();
            try {
                if (currentSong.data.contains("://")) {
                    sessionIdProvider.setDataSource(this, Uri.parse(currentSong.data));
                } else {
                    sessionIdProvider.setDataSource(currentSong.data);
                }
            } catch (Exception e) {
                sessionIdProvider.reset();
                sessionIdProvider.setDataSource(this, ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, currentSong.id));
            }
            sessionIdProvider.prepare();
            prepared = true;
            sessionIdProvider.setVolume(leftVolume, rightVolume);
            if (start) {
                sessionIdProvider.start();
                if (currentSong.id >= 0) {
                    PlaylistUtils.recordPlay(this, currentSong);
                }
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        changed(META_CHANGED);
        changed(PLAY_STATE_CHANGED);
    }

    /**
     * Resumes the loaded song, or opens the current queue position when nothing is loaded.
     */
    public void play() {
        if (!prepared) {
            openSong(Math.max(position, 0), true);
            return;
        }
        sessionIdProvider.start();
        changed(PLAY_STATE_CHANGED);
    }

    public void pausePlayback() {
        if (isPlaying()) {
            sessionIdProvider.pause();
            changed(PLAY_STATE_CHANGED);
        }
    }

    /**
     * The user's next: the following song of the queue, the first after the last.
     */
    public void playNext() {
        if (!playingQueue.isEmpty()) {
            openSong((position + 1) % playingQueue.size(), true);
        }
    }

    public void playPrevious() {
        if (!playingQueue.isEmpty()) {
            openSong((position - 1 + playingQueue.size()) % playingQueue.size(), true);
        }
    }

    public void seek(int millis) {
        if (prepared) {
            sessionIdProvider.seekTo(millis);
        }
    }

    /**
     * A pending quit ends playback (and the app for the exit variant) here; otherwise the play mode picks the next
     * song, and a normal or shuffled queue stops after its last song.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (pendingQuit != null) {
            boolean exitApp = PENDING_QUIT_EXIT.equals(pendingQuit);
            changed(PLAY_STATE_CHANGED);
            quit();
            if (exitApp && MainActivity.instance != null) {
                MainActivity.exitApp(MainActivity.instance);
            }
        } else if (playMode == REPEAT_THIS) {
            openSong(position, true);
        } else if (position + 1 < playingQueue.size()) {
            openSong(position + 1, true);
        } else if (playMode == REPEAT_ALL) {
            openSong(0, true);
        } else {
            changed(PLAY_STATE_CHANGED);
        }
    }

    /**
     * Entering shuffle shuffles the queue behind the current song; leaving it restores the original order.
     */
    public void setPlayMode(int mode) {
        boolean shuffleChanged = (mode == SHUFFLE) != (playMode == SHUFFLE);
        playMode = mode;
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putInt("play_mode", mode).apply();
        if (shuffleChanged && currentSong != null) {
            playingQueue = new ArrayList<>(originalPlayingQueue);
            if (mode == SHUFFLE) {
                playingQueue.remove(currentSong);
                Collections.shuffle(playingQueue);
                playingQueue.add(0, currentSong);
            }
            changed(QUEUE_CHANGED);
        }
        changed(REPEAT_MODE_CHANGED);
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        if (prepared) {
            sessionIdProvider.setVolume(left, right);
        }
    }

    public Song getCurrentSong() {
        return currentSong != null ? currentSong : Song.EMPTY_SONG;
    }

    public boolean isPlaying() {
        return prepared && sessionIdProvider.isPlaying();
    }

    /** Position in the loaded song in ms, -1 when none is loaded. */
    public int getPosition() {
        return prepared ? sessionIdProvider.getCurrentPosition() : -1;
    }

    public int getDuration() {
        return prepared ? sessionIdProvider.getDuration() : 0;
    }

    private void changed(String what) {
        handleChange(what);
        notifyChange(what);
        broadcastChange(what);
    }

    /**
     * The service's own bookkeeping: after a queue edit the current song's index is looked up again; the call
     * receiver reads the play state from MainActivity.isMusicActive.
     */
    public void handleChange(String what) {
        if (QUEUE_CHANGED.equals(what) && currentSong != null) {
            position = playingQueue.indexOf(currentSong);
        } else if (PLAY_STATE_CHANGED.equals(what)) {
            MainActivity.isMusicActive = isPlaying();
        }
    }

    /**
     * Shows the current song in the notification: in the foreground while playing, dismissible while paused,
     * removed when there is no song.
     */
    public void notifyChange(String what) {
        if (currentSong == null) {
            stopForeground(true);
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.playback_channel), NotificationManager.IMPORTANCE_LOW));
        }
        boolean playing = isPlaying();
        Intent open = new Intent(this, MainActivity.class).setAction("com.music.musicplayer.on_click_notification");
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(playing ? R.drawable.ic_play_ : R.drawable.ic_pause_)
                .setContentTitle(currentSong.title)
                .setContentText(currentSong.artistName)
                .setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .addAction(0, getString(R.string.action_previous), serviceIntent(REWIND))
                .addAction(0, getString(playing ? R.string.action_pause : R.string.play), serviceIntent(TOGGLE_PAUSE))
                .addAction(0, getString(R.string.action_next), serviceIntent(SKIP))
                .setDeleteIntent(serviceIntent(QUIT))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(playing)
                .build();
        if (playing) {
            startForeground(NOTIFICATION_ID, notification);
        } else {
            stopForeground(false);
            manager.notify(NOTIFICATION_ID, notification);
        }
    }

    private PendingIntent serviceIntent(String action) {
        return PendingIntent.getService(this, action.hashCode(), new Intent(this, MusicService.class).setAction(action), PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Tells the app's screens: the action plus the current song, position, play state and play mode.
     */
    public void broadcastChange(String what) {
        Song song = getCurrentSong();
        sendBroadcast(new Intent(what).setPackage(getPackageName())
                .putExtra("id", song.id)
                .putExtra("track", song.title)
                .putExtra("artist", song.artistName)
                .putExtra("album", song.albumName)
                .putExtra("duration", (long) getDuration())
                .putExtra("position", getPosition())
                .putExtra("playing", isPlaying())
                .putExtra("playMode", PLAY_MODES[playMode]));
    }

    /**
     * Stops playing and leaves the foreground; the queue stays.
     */
    public void quit() {
        pendingQuit = null;
        pausePlayback();
        stopForeground(true);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        stopSelf();
    }
}
