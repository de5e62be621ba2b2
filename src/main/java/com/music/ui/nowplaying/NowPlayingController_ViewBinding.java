/*
 * Binds the views of a now-playing layout into fields of a NowPlayingController and attaches click
 * handlers that call back into that controller or into static player, favourites and activity
 * helpers. The constructor looks up each view by id in the source hierarchy and casts it to its
 * field's type. Each clickable view is also kept in a field of this object so its listener can be
 * removed later. Several handlers share the controller's mLastClickTime, so an accepted click on
 * any of them blocks the others for one second. unbind undoes the work only once: it clears the
 * controller's view fields and detaches every listener, and a second call throws.
 */
package com.music.ui.nowplaying;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.arcseekbar.ArcSeekBar;
import com.music.model.Song;
import com.music.musicplayer.AppsStoreActivity;
import com.music.musicplayer.EquilizerActivity;
import com.music.musicplayer.MainActivity;
import com.musicbooster.equalizerapp.R;

import app.shared.storage.local.prefs.favorites.FavoriteStore;
import app.menu.MenuStringIds;
import app.player.popup.song.SongMenuDialog;
import app.core.player.PlayerController;

/**
 * Implements Unbinder so the owner of this object can call unbind when the views go away; until
 * then it holds a reference to the controller.
 */
public class NowPlayingController_ViewBinding implements Unbinder {
    /**
     * The controller whose fields are filled in; unbind sets it to null, which is how a repeated
     * unbind is detected.
     */
    public NowPlayingController target;
    /**
     * Each of these fields keeps a clickable view only so unbind can remove its listener;
     * playlistView is the one clickable view that the controller does not hold in a field of its
     * own.
     */
    public View menuButtonView;
    public View buttonPreviousView;
    public View buttonPlaylistView;
    public View buttonNextView;
    public View buttonRightView;
    public View prevButtonView;
    public View nextButtonView;
    public View backView;
    public View playModeView;
    public View favView;
    public View equilizerView;
    public View adButtonView;
    public View playPauseButtonView;
    public View playlistView;

    /**
     * source must contain every id looked up here. Utils.findRequiredView and castView throw when
     * an id is absent or the view has another type, and the quoted text naming the field and
     * handler method goes into that exception's message. target is final so the anonymous
     * listeners can capture it.
     */
    public NowPlayingController_ViewBinding(final NowPlayingController target, View source) {
        this.target = target;
        // Views without handlers go straight into controller fields; views with handlers are first
        // held in a local so the same object can be assigned, kept for unbinding and given a
        // listener.
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", CardView.class);
        target.mDimView = Utils.findRequiredView(source, R.id.dim_view, "field 'mDimView'");
        target.rlSeelbar = Utils.findRequiredViewAsType(source, R.id.rl_seelbar, "field 'rlSeelbar'", RelativeLayout.class);
        target.arcSeekbar = Utils.findRequiredViewAsType(source, R.id.arc_seekbar, "field 'arcSeekbar'", ArcSeekBar.class);
        target.view__Bg = Utils.findRequiredView(source, R.id.view__bg, "field 'view__Bg'");
        target.mMinimizeBar = Utils.findRequiredView(source, R.id.minimize_bar, "field 'mMinimizeBar'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // mMenuButton is stored as a plain View, so unlike the other buttons there is no castView
        // step.
        View menuButtonView = Utils.findRequiredView(source, R.id.menu_button, "field 'mMenuButton' and method 'more'");
        target.mMenuButton = menuButtonView;
        this.menuButtonView = menuButtonView;
        // DebouncingOnClickListener calls doClick only if no other debounced click has been
        // handled since the main thread last ran its re-enable step, which filters taps within the
        // same frame; the one-second checks further down are a separate, longer filter.
        menuButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                // getActivity is null when the controller is not attached to an activity, and then
                // the tap does nothing; the dialog needs that activity's support fragment manager
                // to be shown.
                if (target.getActivity() != null) {
                    // The current song is read when the menu is tapped, not when the views are
                    // bound, and the dialog is added under the "song_popup_menu" tag.
                    SongMenuDialog.newInstance(MenuStringIds.resourceIds, PlayerController.getCurrentSong())
                            .show(target.getActivity().getSupportFragmentManager(), "song_popup_menu");
                }
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mPlaylistTitle = Utils.findRequiredViewAsType(source, R.id.playlist_title, "field 'mPlaylistTitle'", TextView.class);
        View buttonPreviousView = Utils.findRequiredView(source, R.id.button_previous, "field 'button_previous' and method 'goToPrevSongs'");
        // button_previous and mPrevButton both call goToPrevSongs, just as button_next and
        // mNextButton both call goToNextSong, so a change to either behaviour affects two views.
        target.button_previous = Utils.castView(buttonPreviousView, R.id.button_previous, "field 'button_previous'", ImageView.class);
        this.buttonPreviousView = buttonPreviousView;
        buttonPreviousView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.goToPrevSongs();
            }
        });
        View buttonPlaylistView = Utils.findRequiredView(source, R.id.button_playlist, "field 'button_playlist' and method 'popUpPlayingList'");
        target.button_playlist = Utils.castView(buttonPlaylistView, R.id.button_playlist, "field 'button_playlist'", ImageView.class);
        this.buttonPlaylistView = buttonPlaylistView;
        buttonPlaylistView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.popUpPlayingList();
            }
        });
        View buttonNextView = Utils.findRequiredView(source, R.id.button_next, "field 'button_next' and method 'goToNextSong'");
        target.button_next = Utils.castView(buttonNextView, R.id.button_next, "field 'button_next'", ImageView.class);
        this.buttonNextView = buttonNextView;
        buttonNextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.goToNextSong();
            }
        });
        // mButtonRight and mPlayPauseButton both call playOrPause, and neither goes through the
        // one-second check on mLastClickTime.
        View buttonRightView = Utils.findRequiredView(source, R.id.button_right, "field 'mButtonRight' and method 'playOrPause'");
        target.mButtonRight = Utils.castView(buttonRightView, R.id.button_right, "field 'mButtonRight'", ImageView.class);
        this.buttonRightView = buttonRightView;
        buttonRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.playOrPause();
            }
        });
        View prevButtonView = Utils.findRequiredView(source, R.id.prev_button, "field 'mPrevButton' and method 'goToPrevSongs'");
        target.mPrevButton = Utils.castView(prevButtonView, R.id.prev_button, "field 'mPrevButton'", ImageView.class);
        this.prevButtonView = prevButtonView;
        prevButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.goToPrevSongs();
            }
        });
        View nextButtonView = Utils.findRequiredView(source, R.id.next_button, "field 'mNextButton' and method 'goToNextSong'");
        target.mNextButton = Utils.castView(nextButtonView, R.id.next_button, "field 'mNextButton'", ImageView.class);
        this.nextButtonView = nextButtonView;
        nextButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.goToNextSong();
            }
        });
        // The back, play mode, favourite, equalizer and playlist handlers all read and write the
        // same target.mLastClickTime. A rejected click leaves it unchanged, so the window runs
        // from the last accepted click. For example, after an accepted tap at 4500 ms, a back tap
        // at 5000 ms (500 ms later) and a play-mode tap at 5300 ms are both ignored, and a tap at
        // 5600 ms (1100 ms later) passes.
        View backView = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onBackClick'");
        target.iv_back = Utils.castView(backView, R.id.iv_back, "field 'iv_back'", ImageView.class);
        this.backView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                // ignore clicks that come within a second of the previous one
                if (SystemClock.elapsedRealtime() - target.mLastClickTime >= 1000L) {
                    target.mLastClickTime = SystemClock.elapsedRealtime();
                    // Collapses the panel that mPanelController returns for this controller, then
                    // clears mIsExpanded so the flag matches the collapsed panel.
                    target.mPanelController.getPanel(target).collapse();
                    target.mIsExpanded = false;
                    // The static MainActivity instance is checked for null before
                    // onNowPlayingClosed is called on it.
                    MainActivity activity = MainActivity.instance;
                    if (activity != null) {
                        activity.onNowPlayingClosed();
                    }
                    // lnr_right is bound later in the constructor, but this code only runs on a
                    // click after the constructor has finished, so both fields are set by then.
                    target.iv_back.setVisibility(View.GONE);
                    target.lnr_right.setVisibility(View.GONE);
                }
            }
        });
        View playModeView = Utils.findRequiredView(source, R.id.iv_playMode, "field 'iv_playMode' and method 'playModeClick'");
        target.iv_playMode = Utils.castView(playModeView, R.id.iv_playMode, "field 'iv_playMode'", ImageView.class);
        this.playModeView = playModeView;
        playModeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                if (SystemClock.elapsedRealtime() - target.mLastClickTime >= 1000L) {
                    target.mLastClickTime = SystemClock.elapsedRealtime();
                    // The play mode is advanced before updatePlayModeIcon runs, so the icon
                    // refresh happens after the change.
                    PlayerController.cyclePlayMode();
                    target.updatePlayModeIcon();
                }
            }
        });
        View favView = Utils.findRequiredView(source, R.id.iv_fav, "field 'iv_fav' and method 'addToFavourite'");
        target.iv_fav = Utils.castView(favView, R.id.iv_fav, "field 'iv_fav'", ImageView.class);
        this.favView = favView;
        favView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                if (SystemClock.elapsedRealtime() - target.mLastClickTime >= 1000L) {
                    target.mLastClickTime = SystemClock.elapsedRealtime();
                    try {
                        Song song = PlayerController.getCurrentSong();
                        // When there is no song, or its id is -1, the favourites and the icon stay
                        // unchanged, but the click still counts and has already updated
                        // mLastClickTime.
                        if (song != null && song.id != -1) {
                            FavoriteStore.toggleFavorite(target.getContext(), song);
                            Drawable drawable;
                            // The icon is chosen by asking FavoriteStore again after the toggle
                            // rather than by inverting the old state. It is filled if the store
                            // now holds the song as a favourite and an outline otherwise.
                            if (FavoriteStore.isFavorite(target.getContext(), song)) {
                                drawable = target.getContext().getResources().getDrawable(R.drawable.ic_fav_fill);
                            } else {
                                drawable = target.getContext().getResources().getDrawable(R.drawable.ic_fav);
                            }
                            target.iv_fav.setImageDrawable(drawable);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Opens EquilizerActivity with an explicit intent built from the controller's context,
        // subject to the shared one-second check.
        View equilizerView = Utils.findRequiredView(source, R.id.iv_equilizer, "field 'iv_equilizer' and method 'equilizerClick'");
        target.iv_equilizer = Utils.castView(equilizerView, R.id.iv_equilizer, "field 'iv_equilizer'", ImageView.class);
        this.equilizerView = equilizerView;
        equilizerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                if (SystemClock.elapsedRealtime() - target.mLastClickTime >= 1000L) {
                    target.mLastClickTime = SystemClock.elapsedRealtime();
                    target.startActivity(new Intent(target.getContext(), EquilizerActivity.class));
                }
            }
        });
        // The ad button starts AppsStoreActivity without the one-second check, so only
        // DebouncingOnClickListener limits repeated taps.
        View adButtonView = Utils.findRequiredView(source, R.id.iv_ad_, "field 'iv_ad' and method 'adsClick'");
        target.iv_ad = Utils.castView(adButtonView, R.id.iv_ad_, "field 'iv_ad'", ImageView.class);
        this.adButtonView = adButtonView;
        adButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.startActivity(new Intent(target.getContext(), AppsStoreActivity.class));
            }
        });
        // lnr_right gets no handler; the back handler hides it together with iv_back.
        target.lnr_right = Utils.findRequiredViewAsType(source, R.id.lnr_right, "field 'lnr_right'", LinearLayout.class);
        View playPauseButtonView = Utils.findRequiredView(source, R.id.play_pause_button, "field 'mPlayPauseButton' and method 'playOrPause'");
        target.mPlayPauseButton = Utils.castView(playPauseButtonView, R.id.play_pause_button, "field 'mPlayPauseButton'", ImageView.class);
        this.playPauseButtonView = playPauseButtonView;
        playPauseButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.playOrPause();
            }
        });
        target.tv_songDuration = Utils.findRequiredViewAsType(source, R.id.tv_songDuration, "field 'tv_songDuration'", TextView.class);
        target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.time_text_view, "field 'mTimeTextView'", TextView.class);
        target.mBigTitle = Utils.findRequiredViewAsType(source, R.id.big_title, "field 'mBigTitle'", TextView.class);
        target.mBigArtist = Utils.findRequiredViewAsType(source, R.id.big_artist, "field 'mBigArtist'", TextView.class);
        target.mColorPickerRecyclerView = Utils.findRequiredViewAsType(source, R.id.color_picker_recycler_view, "field 'mColorPickerRecyclerView'", RecyclerView.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.frame_bannerAds, "field 'adView'", FrameLayout.class);
        target.mConstraintRoot = Utils.findRequiredViewAsType(source, R.id.constraint_root, "field 'mConstraintRoot'", MotionLayout.class);
        // iv_playlist has no controller field, so this binding holds the only reference used to
        // detach its listener. Its handler calls popUpPlayingList like button_playlist does, but
        // behind the one-second check.
        View playlistView = Utils.findRequiredView(source, R.id.iv_playlist, "method 'popUpPlayingList' and method 'popUpPlayingLists'");
        this.playlistView = playlistView;
        playlistView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                if (SystemClock.elapsedRealtime() - target.mLastClickTime >= 1000L) {
                    target.mLastClickTime = SystemClock.elapsedRealtime();
                    target.popUpPlayingList();
                }
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        NowPlayingController target = this.target;
        // A second call finds target already null and throws instead of working on fields the
        // first call cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before anything else, so any later call trips the check above even if
        // a step below throws partway.
        this.target = null;
        // Each view field assigned in the constructor is set back to null, so the controller no
        // longer holds views from the discarded hierarchy.
        target.mRoot = null;
        target.arcSeekbar = null;
        target.view__Bg = null;
        target.mRecyclerView = null;
        target.mMenuButton = null;
        target.mTitle = null;
        target.mPlaylistTitle = null;
        target.mButtonRight = null;
        target.mPrevButton = null;
        target.mNextButton = null;
        target.iv_back = null;
        target.iv_playMode = null;
        target.iv_fav = null;
        target.lnr_right = null;
        target.mPlayPauseButton = null;
        target.tv_songDuration = null;
        target.mTimeTextView = null;
        target.mBigTitle = null;
        target.mBigArtist = null;
        target.mColorPickerRecyclerView = null;
        target.adView = null;
        target.mConstraintRoot = null;
        target.button_previous = null;
        target.button_playlist = null;
        target.button_next = null;
        target.iv_ad = null;
        target.iv_equilizer = null;
        target.mDimView = null;
        target.mMinimizeBar = null;
        target.rlSeelbar = null;
        // Each anonymous listener captures target, so removing it from its view drops that view's
        // path back to the controller; the binding's own field is then cleared as well.
        this.menuButtonView.setOnClickListener(null);
        this.menuButtonView = null;
        this.buttonPreviousView.setOnClickListener(null);
        this.buttonPreviousView = null;
        this.buttonPlaylistView.setOnClickListener(null);
        this.buttonPlaylistView = null;
        this.buttonNextView.setOnClickListener(null);
        this.buttonNextView = null;
        this.buttonRightView.setOnClickListener(null);
        this.buttonRightView = null;
        this.prevButtonView.setOnClickListener(null);
        this.prevButtonView = null;
        this.nextButtonView.setOnClickListener(null);
        this.nextButtonView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.playModeView.setOnClickListener(null);
        this.playModeView = null;
        this.favView.setOnClickListener(null);
        this.favView = null;
        this.equilizerView.setOnClickListener(null);
        this.equilizerView = null;
        this.adButtonView.setOnClickListener(null);
        this.adButtonView = null;
        this.playPauseButtonView.setOnClickListener(null);
        this.playPauseButtonView = null;
        this.playlistView.setOnClickListener(null);
        this.playlistView = null;
    }
}
