package app.core.listener;

import android.view.View;

import com.music.musicplayer.AlbumSongsListsActivity;

/**
 * Posted when the album screen's load task has finished: hides its progress bar and redraws the
 * list that the task filled.
 */
public class ReloadRunnable implements Runnable {
    public final AlbumSongsListsActivity.LoadArtistTask task;

    public ReloadRunnable(AlbumSongsListsActivity.LoadArtistTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        AlbumSongsListsActivity activity = AlbumSongsListsActivity.sInstance;
        if (activity == null) return;
        activity.progressbar.setVisibility(View.GONE);
        if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
    }
}
