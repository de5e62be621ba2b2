/*
 * Shows songs in a RecyclerView and redraws only the playing row and the previewing row when their
 * state changes. currentPosition tracks the playing row and is written by setCurrentPosition,
 * onPlayerEvent and SongHolder.updateColors. currentPreview holds the active preview and is read
 * by each holder's updatePreview. A row tap either toggles the current song or, after a short
 * delay, starts the tapped song and moves the highlight to it.
 */
package com.music.contract;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.music.model.Song;
import com.music.widget.CircularPlayPauseProgressBar;
import com.musicbooster.equalizerapp.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import d.d.b.b.f.a.AppHelpers;
import app.core.base.BaseRecyclerAdapter;
import app.core.base.BaseViewHolder;
import app.core.player.PlayerController;
import app.core.util.AppUiUtils;
import app.core.preview.manager.PreviewListener;
import app.core.preview.manager.SongPreview;

import java.util.List;

/**
 * Base adapter for playlist song rows. It reacts to preview start/stop and player events by
 * passing a label string to notifyItemChanged. The payload onBindViewHolder matches the same
 * labels so it can refresh only part of a SongHolder.
 */
public abstract class AbsPlaylistSongAdapter extends BaseRecyclerAdapter
        implements PreviewListener {

    /**
     * Set only when a started preview's song is in items, and cleared on any stop; updatePreview
     * compares each row's song against it to decide which row shows progress.
     */
    public SongPreview currentPreview = null;

    @Override
    public void onPreviewStarted(SongPreview preview) {
        try {
            // indexOf matches by equals; -1 means the song is not in this list, so the callback
            // leaves currentPreview unchanged and redraws nothing.
            int position = items.indexOf(preview.song);
            if (position != -1) {
                currentPreview = preview;
                notifyItemChanged(position, "song_preview_changed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreviewStopped(SongPreview preview) {
        try {
            // Cleared before the lookup, so stopping a preview of a song outside this list still
            // clears the shared state.
            currentPreview = null;
            int position = items.indexOf(preview.song);
            if (position != -1) {
                notifyItemChanged(position, "song_preview_changed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onListChanged() {
    }


    public AbsPlaylistSongAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        boolean isSongHolder = viewHolder instanceof SongHolder;
        // Any other holder type, or an empty payload list, takes the full bind once instead of
        // the per-label branches.
        if (isSongHolder && !payloads.isEmpty()) {
            for (int index = 0; index < payloads.size(); ++index) {
                Object payload = payloads.get(index);
                if (payload instanceof String) {
                    String label = (String) payload;
                    int action = -1;
                    // The hash comparison selects a candidate label and equals confirms it, so a
                    // different string with the same hash keeps action at -1.
                    int hashCode = label.hashCode();
                    if (hashCode != -1096196293) {
                        if (hashCode != -303565584) {
                            if (hashCode == 2084840979 && label.equals("song_preview_changed")) {
                                action = 1;
                            }
                        } else if (label.equals("palette_changed")) {
                            action = 2;
                        }
                    } else if (label.equals("play_state_changed")) {
                        action = 0;
                    }

                    // A label that matches nothing leaves action at -1 and falls through to the full
                    // bind, as non-String payloads do.
                    if (action == 0) {
                        // refreshColors runs updateColors, and tintRipples runs it again after
                        // retinting, so a play-state label recolors the text twice.
                        SongHolder.refreshColors((SongHolder) viewHolder);
                        ((SongHolder) viewHolder).tintRipples();
                        continue;
                    }

                    if (action == 1) {
                        // The row's song is taken from songs at this position and passed on for
                        // the preview check.
                        SongHolder.refreshPreview((SongHolder) viewHolder, (Song) songs.get(position));
                        continue;
                    }

                    if (action == 2) {
                        ((SongHolder) viewHolder).tintRipples();
                        continue;
                    }
                }

                onBindViewHolder(viewHolder, position);
            }
        } else {
            onBindViewHolder(viewHolder, position);
        }

    }

    /**
     * The old row is notified before currentPosition is overwritten; for example, moving from 3 to
     * 5 redraws row 3, then row 5, then stores 5.
     */
    public void setCurrentPosition(int position) {
        notifyItemChanged(currentPosition, "play_state_changed");
        notifyItemRangeChanged(position, 1, "play_state_changed");
        currentPosition = position;
    }

    public void playSongAt(int position, boolean userPlay) {
        PlayerController.play(items, position, userPlay);
        // The Handler posts to the calling thread's Looper; the highlight moves 50 ms after
        // playback is requested, with position captured at call time.
        new Handler().postDelayed(() -> setCurrentPosition(position), 50);
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
    }


    /**
     * Only the play_state_changed and palette_changed labels do anything; any other message is
     * ignored, and exceptions are printed and swallowed.
     */
    public void onPlayerEvent(String message) {
        try {

            if (message.equals("play_state_changed")) {

                Song playSong = PlayerController.getCurrentSong();
                // Refreshes nothing when no song is loaded, when the song id is -1, or when
                // isActive is false.
                if (playSong != null && playSong.id != -1 && isActive()) {
                    notifyItemChanged(currentPosition, "play_state_changed");

                    // Every row gets the play-state payload, so each holder recolors itself
                    // against the current song.
                    for (int i = 0; i < items.size(); i++)
                        notifyItemChanged(i, "play_state_changed");

                    // the last playing position may be -1 when the song was not in this list
                    if (currentPosition < 0 || !items.get(currentPosition).equals(playSong)) {
                        // Re-finds the playing row; -1 when the song is not in this list, in which
                        // case no extra row is notified.
                        currentPosition = items.indexOf(playSong);
                        if (currentPosition != -1) {
                            notifyItemChanged(currentPosition, "play_state_changed");
                        }
                    }
                }
            } else if (message.equals("palette_changed")) {
                // The palette label only retints ripples and text colors through the payload path,
                // so no row is fully rebound.
                notifyItemRangeChanged(0, getItemCount(), "palette_changed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each row's views are injected by ButterKnife in the constructor; lastClickTime is shared
     * with the generated binding's menu listener as a one-second click throttle.
     */
    public class SongHolder extends BaseRecyclerAdapter<BaseViewHolder, Song>.ItemHolder<Song> {
        @BindView(R.id.chb_selected)
        public CheckBox chb_selected;
        @BindView(R.id.title)
        public TextView mTitle;
        @BindView(R.id.description)
        public TextView mDescription;
        @BindView(R.id.album)
        public TextView album;
        @BindView(R.id.menu_button)
        public View mMenuButton;
        @BindView(R.id.image)
        public RoundedImageView mImage;
        @BindView(R.id.panel)
        public View mPanel;
        @BindView(R.id.preview_button)
        public CircularPlayPauseProgressBar mPreviewButton;
        public long lastClickTime = 0;
        public SongHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        // Gives the generated view binding access to the enclosing adapter.
        public AbsPlaylistSongAdapter getAdapter() {
            return AbsPlaylistSongAdapter.this;
        }


        @Override
        @SuppressLint("SetTextI18n")
        public void bind(Song song, boolean isChecked, int layoutPos) {
            try {
                mMenuButton.setVisibility(View.GONE);
                chb_selected.setVisibility(View.GONE);

                mTitle.setText(song.title);

                String artistName;

                // A null artist, a blank one after trim, or any case of <unknown> shows the
                // fallback text; for example, "   " becomes "Unknown artist".
                if (song.artistName != null && !song.artistName.trim().isEmpty() && !(song.artistName.equalsIgnoreCase("<unknown>"))) {
                    artistName = song.artistName;
                } else {
                    artistName = "Unknown artist";
                }


                String albumName;
                if (song.albumName != null && !song.albumName.trim().isEmpty() && !(song.albumName.equalsIgnoreCase("<unknown>"))) {
                    albumName = song.albumName;
                } else {
                    albumName = "Unknown album";
                }

                mDescription.setText(artistName);
                // The album text is prefixed with a dash, so an album named Blue shows as -Blue.
                album.setText("-" + albumName);

                // Album art is loaded by Glide from the album id's URI, with the same drawable
                // shown while loading and on error.
                RequestManager requestManager = Glide.with(context);
                Uri artUri = AppHelpers.getAlbumArtUri(song.albumId);

                RequestBuilder request = requestManager.asDrawable();
                request.load(artUri);
                ((RequestBuilder) ((RequestBuilder) request.placeholder(R.drawable.ic_playlist_thumb)).error(R.drawable.ic_playlist_thumb)).into(mImage);

                // tintRipples also runs updateColors, so the text colors are set before the
                // preview state.
                tintRipples();
                updatePreview(song);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View v) {
            // A negative adapter position means the holder is not currently tied to an item, so
            // the click is ignored.
            if(getAdapterPosition() < 0){
                return;
            }

            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();

            int playSongId = PlayerController.getCurrentSong().id;

            // Matches by song id; tapping the playing row toggles play/pause and redraws every
            // row, while tapping any other row starts that song.
            if (playSongId == ((Song) items.get(getAdapterPosition())).id) {

                PlayerController.togglePlayPause();
                notifyDataSetChanged();
            } else {
                int position = getAdapterPosition();
                if (!items.isEmpty()) {
                    // The position is read before the delay, so the 100 ms post plays the row that
                    // was tapped even if the holder is later rebound.
                    new Handler().postDelayed(() -> AbsPlaylistSongAdapter.this.playSongAt(position, true), 100L);
                }
            }
            // Runs right after the tap, before any delayed play has changed the current song.
            updateColors();
        }

        /**
         * Four outcomes: a row that is not the previewed song resets a playing button; the
         * previewed row resets when getTimePlayed returns -1, otherwise draws progress; any other
         * row is left unchanged.
         */
        public final void updatePreview(Song song) {
            try {
                // A row that is not the previewed song resets its button only when the button is
                // playing (MODE_PLAYING).
                if (!(currentPreview != null && currentPreview.song.equals(song)) && mPreviewButton.getMode() == CircularPlayPauseProgressBar.MODE_PLAYING) {
                    mPreviewButton.reset();
                } else if (currentPreview != null && currentPreview.song.equals(song)) {
                    long previewPosition;
                    if ((previewPosition = AbsPlaylistSongAdapter.this.currentPreview.getTimePlayed()) != -1L) {
                        // A negative play time other than -1 is clamped, so -5 ms is drawn as 0 of
                        // the duration.
                        if (previewPosition < 0L) {
                            previewPosition = 0L;
                        }

                        // A play time beyond the duration leaves the button as it was instead of
                        // drawing more than full progress.
                        if (previewPosition <= AbsPlaylistSongAdapter.this.currentPreview.getDuration()) {
                            mPreviewButton.setProgress(AbsPlaylistSongAdapter.this.currentPreview.getDuration(), (int) previewPosition);
                        }
                    } else {
                        mPreviewButton.reset();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Static entry point used by the payload bind for the song_preview_changed label.
         */
        public static void refreshPreview(AbsPlaylistSongAdapter.SongHolder holder, Song song) {
            holder.updatePreview(song);
        }

        /**
         * Highlights the row whose song id matches the player's current song and dims every other
         * row; any exception, such as a failed lookup, is printed and leaves the colors unchanged.
         */
        public final void updateColors() {
            try {
                int playSongId = PlayerController.getCurrentSong().id;
                if (playSongId == ((Song) items.get(getAdapterPosition())).id) {
                    // A highlighted row also becomes the adapter's currentPosition, so the playing
                    // row is tracked even without a player event.
                    currentPosition = getAdapterPosition();

                    int primaryColor = context.getResources().getColor(R.color.colorAccent);
                    int playingPanelColor = AppUiUtils.getAccentColor(context);

                    mTitle.setTextColor(playingPanelColor);
                    mDescription.setTextColor(playingPanelColor);
                    album.setTextColor(playingPanelColor);
                    PlayerController.syncState();

                } else {

                    int normalPanelColor = context.getResources().getColor(R.color.colorMenu);
                    mTitle.setTextColor(context.getResources().getColor(R.color.colorMenu));
                    // Alpha 170 of 255 dims the secondary lines; with an opaque white menu color,
                    // the result is 0xAAFFFFFF.
                    mDescription.setTextColor(Color.argb(170, Color.red(normalPanelColor), Color.green(normalPanelColor), Color.blue(normalPanelColor)));
                    album.setTextColor(Color.argb(170, Color.red(normalPanelColor), Color.green(normalPanelColor), Color.blue(normalPanelColor)));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Both backgrounds must be RippleDrawable; if either cast fails, the exception is printed
         * and updateColors is skipped for this call.
         */
        public void tintRipples() {
            try {
                int accentColor = AppUiUtils.getAccentColor(context);
                ((RippleDrawable) mPanel.getBackground()).setColor(ColorStateList.valueOf(accentColor));
                ((RippleDrawable) mMenuButton.getBackground()).setColor(ColorStateList.valueOf(accentColor));
                updateColors();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Static entry point used by the payload bind for the play_state_changed label.
         */
        public static void refreshColors(AbsPlaylistSongAdapter.SongHolder viewHolder) {
            viewHolder.updateColors();
        }

    }
}
