/*
 * Fragment that mirrors the player's state into the now-playing views and forwards button presses
 * to PlayerController. onCreateView sets up the horizontal queue list, hides the controls used
 * only when expanded, and wires the minimize bar and the arc seek bar. It then starts the banner
 * ad, fills the views through updateSong, and starts progressUpdater, which keeps re-posting until
 * onDestroyView removes it. Player callbacks funnel into updateSong or its smaller parts, with
 * null checks that skip them while the views are not bound. expand works only through the panel
 * that LayerController.attachController registered.
 */
package com.music.ui.nowplaying;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.arcseekbar.ArcSeekBar;
import com.music.model.Song;
import com.music.musicplayer.CurrentPlayListsActivity;
import com.music.musicplayer.MainActivity;
import com.music.widget.LayerController;
import com.musicbooster.equalizerapp.R;

import app.ads.AdManager;
import app.core.base.BaseFragment;
import app.core.player.PlayerController;
import app.shared.storage.local.prefs.favorites.FavoriteStore;

import java.util.Locale;

/**
 * The now-playing sheet: collapsed it is the mini player (title, play/pause, previous/next);
 * expanded it shows the queue's album art, the arc seek bar, play mode, favourite, equaliser and
 * the ads buttons. Its views and clicks are bound by NowPlayingController_ViewBinding.
 */
public class NowPlayingController extends BaseFragment {
    public CardView mRoot;
    public View mDimView;
    public RelativeLayout rlSeelbar;
    public ArcSeekBar arcSeekbar;
    public View view__Bg;
    public View mMinimizeBar;
    public RecyclerView mRecyclerView;
    public View mMenuButton;
    public TextView mTitle;
    public TextView mPlaylistTitle;
    public ImageView button_previous;
    public ImageView button_playlist;
    public ImageView button_next;
    public ImageView mButtonRight;
    public ImageView mPrevButton;
    public ImageView mNextButton;
    public ImageView iv_back;
    public ImageView iv_playMode;
    public ImageView iv_fav;
    public ImageView iv_equilizer;
    public ImageView iv_ad;
    public LinearLayout lnr_right;
    public ImageView mPlayPauseButton;
    public TextView tv_songDuration;
    public TextView mTimeTextView;
    public TextView mBigTitle;
    public TextView mBigArtist;
    public RecyclerView mColorPickerRecyclerView;
    public FrameLayout adView;
    public MotionLayout mConstraintRoot;
    /** Last click of the guarded buttons (see the binding). */
    public long mLastClickTime;
    /**
     * True while the panel is expanded; expand sets it here, and the panel's settle sets it on
     * every expand or collapse.
     */
    public boolean mIsExpanded;
    /** Set by LayerController.attachController. */
    public LayerController mPanelController;
    /**
     * Created in onCreateView; updateSong refills its songs list from the player's queue.
     */
    public NowPlayingAdapter adapter;

    /** Moves the seek bar and the time along with the player, once a second. */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Ends the loop once the seek bar is gone.
            if (arcSeekbar == null) return;
            updateProgress();
            // Re-posts itself on the seek bar; the chain ends only when onDestroyView removes it
            // or arcSeekbar is null.
            arcSeekbar.postDelayed(this, 1000L);
        }
    };

    public NowPlayingController() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_now_playing;
    }

    @Override
    public View onCreateView(View root) {
        // The view fields are used without any lookup, so they must already be bound when this
        // runs.
        adapter = new NowPlayingAdapter(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(adapter);
        // The back arrow and the right-hand buttons start hidden for the mini player; expand shows
        // them.
        iv_back.setVisibility(View.GONE);
        lnr_right.setVisibility(View.GONE);
        mMinimizeBar.setOnClickListener(v -> expand());
        // Only user drags seek, and only while the player is connected.
        arcSeekbar.setOnProgressChangeListener((seekBar, progress, fromUser) -> {
            if (fromUser && PlayerController.isConnected()) PlayerController.seekTo(progress);
        });
        // Any exception from the banner setup is printed and swallowed, so the screen still opens.
        try {
            AdManager.showBannerAd(getContext(), adView, getString(R.string.banner_id),
                    getString(R.string.font_medium), getString(R.string.font_reg));
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateSong();
        // The first tick runs once the seek bar's queue reaches it, and ticks then repeat each
        // second.
        arcSeekbar.post(progressUpdater);
        return root;
    }

    @Override
    public void onDestroyView() {
        // Removes the pending tick so it cannot run against destroyed views.
        if (arcSeekbar != null) arcSeekbar.removeCallbacks(progressUpdater);
        if (adapter != null) adapter.clearAnimator();
        super.onDestroyView();
    }

    public void expand() {
        // Does nothing until attachController has linked this fragment to its panel.
        if (mPanelController == null || mPanelController.getPanel(this) == null) return;
        mPanelController.getPanel(this).expand();
        mIsExpanded = true;
        iv_back.setVisibility(View.VISIBLE);
        lnr_right.setVisibility(View.VISIBLE);
        // MainActivity.instance may be null, in which case the status bar is left as it is.
        if (MainActivity.instance != null) MainActivity.instance.clearLightStatusBar();
    }

    public void goToPrevSongs() {
        PlayerController.playPrevious();
    }

    public void goToNextSong() {
        PlayerController.playNext();
    }

    public void playOrPause() {
        PlayerController.togglePlayPause();
        updatePlayState();
    }

    /**
     * Opens the playing queue.
     */
    public void popUpPlayingList() {
        startActivity(new Intent(getContext(), CurrentPlayListsActivity.class));
    }

    public void updatePlayModeIcon() {
        // Switches on the mode string; any string not listed, such as plain order, shows
        // ic_normal.
        switch (PlayerController.getPlayMode()) {
            case "REPEAT_MODE_ALL":
                iv_playMode.setImageResource(R.drawable.ic_repeat);
                break;
            case "REPEAT_MODE_THIS":
                iv_playMode.setImageResource(R.drawable.ic_repeat_one);
                break;
            case "SHUFFLE_MODE_SHUFFLE":
                iv_playMode.setImageResource(R.drawable.ic_shuffle);
                break;
            default:
                iv_playMode.setImageResource(R.drawable.ic_normal);
                break;
        }
    }

    public void updatePlayState() {
        int icon = PlayerController.isPlaying() ? R.drawable.ic_pause_ : R.drawable.ic_play_;
        mPlayPauseButton.setImageResource(icon);
        mButtonRight.setImageResource(icon);
        // Refreshes the album-art rows as well, so they can redraw with the new play state.
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the current song, its place in the queue and the queue's album art.
     */
    public void updateSong() {
        // mTitle is null before binding; callbacks that arrive earlier are ignored.
        if (mTitle == null) return;
        Song song = PlayerController.getCurrentSong();
        mTitle.setText(song.title);
        mBigTitle.setText(song.title);
        mBigArtist.setText(song.artistName);
        int size = PlayerController.getQueue().size();
        // The queue position is zero-based, so position 2 in a queue of 10 shows "3 / 10"; an
        // empty queue shows nothing.
        mPlaylistTitle.setText(size == 0 ? "" : (PlayerController.getQueuePosition() + 1) + " / " + size);
        // A song id of -1 skips the favourite lookup and shows the empty heart.
        iv_fav.setImageResource(song.id != -1 && FavoriteStore.isFavorite(getContext(), song) ? R.drawable.ic_fav_fill : R.drawable.ic_fav);
        adapter.songs.clear();
        adapter.songs.addAll(PlayerController.getQueue());
        adapter.clearAnimator();
        adapter.notifyDataSetChanged();
        // Scrolls only to a position inside the queue, so -1 is skipped.
        if (PlayerController.getQueuePosition() >= 0 && PlayerController.getQueuePosition() < size) {
            mRecyclerView.scrollToPosition(PlayerController.getQueuePosition());
        }
        updatePlayModeIcon();
        updatePlayState();
        updateProgress();
    }

    public void updateProgress() {
        int duration = PlayerController.getDuration();
        int position = Math.max(PlayerController.getPosition(), 0);
        // Max is at least 1, so a zero duration before a song loads still gives a usable bar;
        // negative positions are shown as 0.
        arcSeekbar.setMax(Math.max(duration, 1));
        arcSeekbar.setProgress(position);
        mTimeTextView.setText(formatTime(position));
        tv_songDuration.setText(formatTime(duration));
    }

    public static String formatTime(long millis) {
        // Minutes are not wrapped into hours: 3,725,000 ms gives 3725000/60000 = 62 and 3725 % 60
        // = 5, so "62:05".
        return String.format(Locale.US, "%02d:%02d", millis / 60000, millis / 1000 % 60);
    }

    @Override
    public void onServiceConnected() {
        updateSong();
    }

    @Override
    public void onMetaChanged() {
        updateSong();
    }

    @Override
    public void onQueueChanged() {
        updateSong();
    }

    @Override
    public void onPlayStateChanged() {
        // Play-state and repeat-mode changes can arrive before the views exist; these checks skip
        // them then.
        if (mTitle != null) updatePlayState();
    }

    @Override
    public void onRepeatModeChanged() {
        if (iv_playMode != null) updatePlayModeIcon();
    }
}
