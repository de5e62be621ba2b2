package app.core.listener;

import android.view.View;

import com.music.musicplayer.ArtistSongsListsActivity;

/**
 * Posted when the artist screen's load task has finished: hides its progress bar and redraws the
 * list that the task filled.
 */
public class ArtistLoadFinishedRunnable implements Runnable {
    public final ArtistSongsListsActivity.ArtistLoadTask task;

    public ArtistLoadFinishedRunnable(ArtistSongsListsActivity.ArtistLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ArtistSongsListsActivity activity = ArtistSongsListsActivity.activeInstance;
        if (activity == null) return;
        activity.progressbar.setVisibility(View.GONE);
        if (activity.songAdapter != null) activity.songAdapter.notifyDataSetChanged();
    }
}
