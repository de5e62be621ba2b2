/*
 * Binds a list of Song rows in a RecyclerView and keeps their play and preview state current
 * through partial rebinds. The adapter registers as a PreviewListener with the BaseActivity's
 * PreviewController and posts string payloads ("play_state_changed", "song_preview_changed",
 * "palette_changed"). onBindViewHolder sends each payload to SongHolder.bindPlayState or to the
 * preview progress code, and falls back to a full bind for anything else. The inherited
 * currentPosition tracks the row of the player's current song and is updated by updatePlayState,
 * onPlayerEvent and bindPlayState. Selection is stored by position in the static
 * SongAdapter.selectedItems and reported to whichever screen instance is set.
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
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.music.fragment.ArtistSongsFragment;
import com.music.fragment.LibraryFragment;
import com.music.fragment.PlayListSongsFragment;
import com.music.model.Song;
import com.music.musicplayer.MainActivity;
import com.music.musicplayer.SongsCollectionForPlayListActivity;
import com.musicbooster.equalizerapp.R;

import app.core.base.BaseRecyclerAdapter;
import app.core.base.BaseViewHolder;
import app.core.adapter.song.SongAdapter;
import app.core.player.PlayerController;
import app.core.preview.manager.PreviewController;
import app.core.preview.manager.PreviewListener;
import app.core.preview.manager.SongPreview;
import app.core.base.BaseActivity;
import app.core.util.AppUiUtils;
import d.d.b.b.f.a.AppHelpers;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public abstract class AbsSongAdapter extends BaseRecyclerAdapter<BaseViewHolder, Song> implements PreviewListener {
    /**
     * Shared by every holder of this adapter: onClick and clickMenu both require 1000 ms since the
     * last accepted tap, so a tap on any row within a second of an accepted tap on any other row
     * is dropped.
     */
    public long lastClickTime = 0L;
    /**
     * Preview last reported for a song in this list; onPreviewCleared and refreshPreview can also
     * overwrite it.
     */
    public SongPreview currentPreview ;
    /**
     * Registers only when the context is a BaseActivity with a non-null previewManager; the
     * contains check stops a second registration of the same adapter. onDetach removes it again.
     */
    public AbsSongAdapter(Context context) {
        super(context);

        currentPreview = null;
        if(context instanceof BaseActivity ) {
            PreviewController manager = ((BaseActivity) context).previewManager;
            if(manager!=null && !manager.listeners.contains(this)) manager.listeners.add(this);
        }

    }

    @Override
    public void onPreviewChanged(SongPreview preview) {
        // Lookup uses Song.equals; previews for songs outside this list are ignored and leave
        // currentPreview unchanged. Example: a preview of the song at index 3 stores the preview
        // and sends row 3 the preview payload.
        int index = items.indexOf(preview.song);
        if (index != -1) {
            this.currentPreview = preview;
            notifyItemChanged(index, "song_preview_changed");
        }
    }

    @Override
    public void onPreviewCleared(SongPreview preview) {

            // Unlike onPreviewChanged, this clears currentPreview even when the song is not in
            // this list.
            this.currentPreview = null;
            int index = items.indexOf(preview.song);
            if (index != -1) {
                notifyItemChanged(index, "song_preview_changed");
            }

    }

    @Override
    public void onBindViewHolder( final RecyclerView.ViewHolder vh, final int position, List payloads) {
        BaseViewHolder holder = (BaseViewHolder) vh;

        if (holder instanceof SongHolder && !payloads.isEmpty()) {
            for (Object payload : payloads) {

                if (payload instanceof String) {
                    switch ((String) payload) {
                        case "play_state_changed":
                            ((SongHolder) holder).bindPlayState();
                            break;

                        case "song_preview_changed":

                            {
                                SongHolder songHolder = ((SongHolder) holder);
                                Song song = songs.get(position);
                                // Progress changes only when the preview is for this row's song
                                // and PlayerController reports playing; otherwise this payload
                                // leaves the row as it is.
                                if(currentPreview!=null)
                                if(currentPreview.song.equals(song) && PlayerController.isPlaying()) {
                                    if (currentPreview != null && currentPreview.song.equals(song)) {
                                        long timePlayed = currentPreview.getTimePlayed();
                                        Log.e("AbsSongAdapter", "bindPreviewButton: timePlayed = " + timePlayed);
                                        // -1 shows the play icon; other negative times are clamped
                                        // to 0. Example: -5 becomes 0, so the bar restarts from
                                        // the beginning of the preview.
                                        if (timePlayed == -1) {
                                            songHolder.iv_play.setImageResource(R.drawable.ic_play_);
                                        } else {
                                            if (timePlayed < 0) timePlayed = 0;
                                            try {
                                                // A time past the preview's duration leaves the row
                                                // unchanged. removeCallbacks runs first so that a
                                                // pending progress run does not overlap the new one.
                                                if (timePlayed <= currentPreview.getDuration()) {
                                                    songHolder.progressbar.removeCallbacks(((SongHolder) holder).progressRunnable);
                                                    songHolder.progressbar.setMax(currentPreview.getDuration());
                                                    songHolder.animateProgress(currentPreview.getDuration(), (int) timePlayed);
                                                    songHolder.iv_play.setImageResource(R.drawable.ic_pause_);
                                                }
                                            }catch (Exception e){e.printStackTrace();}
                                        }
                                    }
                                }
                            }
                            break;
                        case "palette_changed":
                            ((SongHolder) holder).bindPlayState();
                            break;
                        default:
                            onBindViewHolder(holder, position);
                            break;
                    }
                } else {
                    onBindViewHolder(holder, position);
                }

            }
        } else {
            onBindViewHolder(holder, position);
        }

    }
    @Override
    public void refreshPreview() {
        if(context instanceof BaseActivity ) {
            PreviewController manager = ((BaseActivity) context).previewManager;
            if(manager!=null) currentPreview = manager.previewSource.getCurrentPreview();

        }

    }
    @Override
    public void onDetach() {
        if(context instanceof BaseActivity ) {
            PreviewController manager = ((BaseActivity) context).previewManager;
            if(manager!=null) manager.listeners.remove(this);

        }
        super.onDetach();
    }

    /**
     * Reports SongAdapter.selectedItems to the screen that shows the selection.
     */
    public void reportSelection() {
        if (SongsCollectionForPlayListActivity.instance != null) {
            SongsCollectionForPlayListActivity.instance.updateSelectionTitle(SongAdapter.selectedItems.size());
            SongsCollectionForPlayListActivity.instance.setSelectAllLabel(SongAdapter.selectedItems.size() == items.size());
        } else if (PlayListSongsFragment.instance != null){
            PlayListSongsFragment.instance.updateSelectionTitle(SongAdapter.selectedItems.size());
            PlayListSongsFragment.instance.setSelectAllLabel(SongAdapter.selectedItems.size() == items.size());
        } else if (ArtistSongsFragment.instance != null){
            ArtistSongsFragment.instance.updateSelectionTitle(SongAdapter.selectedItems.size());
            ArtistSongsFragment.instance.setSelectAllLabel(SongAdapter.selectedItems.size() == items.size());
        }else if (MainActivity.instance!=null){
            MainActivity.instance.updateSelectionTitle(SongAdapter.selectedItems.size(),0);
            MainActivity.instance.setSelectAllLabel(SongAdapter.selectedItems.size() == items.size());
        }
    }

    /**
     * Both rows get the play-state payload, so only bindPlayState reruns instead of a full bind.
     * Example: with row 2 playing, selecting row 5 rebinds rows 2 and 5 and sets currentPosition
     * to 5.
     */
    public void updatePlayState(int position) {
        // The old row is refreshed before currentPosition is overwritten, then the new row is
        // marked. Swapping this order would leave the old row highlighted.
        notifyItemChanged(currentPosition, "play_state_changed");

        notifyItemRangeChanged(position, 1, "play_state_changed");
        currentPosition = position;
    }

    /**
     * The whole songs list and the start index go to PlayerController; the row update is posted 50
     * ms later on a Handler for the calling thread's looper instead of running immediately.
     */
    public void playSong(final int position, boolean autoStart) {
        PlayerController.play(songs, position, autoStart);

        new Handler().postDelayed(() -> updatePlayState(position), 50);
    }

    public void onPlayerEvent(String event) {
        if (event.equals("play_state_changed")) {
            Song song = PlayerController.getCurrentSong();
            // Events are skipped when there is no current song, when its id is -1, or when isActive()
            // returns false.
            if (song != null && song.id != -1 && isActive()) {
                // Refreshes the remembered row first, then searches for the song only when that
                // row no longer holds it. Example: currentPosition 4 with the song now at index 7
                // refreshes rows 4 and 7 and sets currentPosition to 7; a song that is absent from
                // the list leaves currentPosition at -1.
                notifyItemChanged(currentPosition, "play_state_changed");
                // the last playing position may be -1 or out of range when the song was not in this list
                if (currentPosition < 0 || currentPosition >= items.size()
                        || !items.get(currentPosition).equals(song)) {
                    int index = items.indexOf(song);
                    currentPosition = index;
                    if (index != -1) {
                        notifyItemChanged(index, "play_state_changed");
                    }
                }
            }
        } else if (event.equals("palette_changed")) {
            // Every row gets the payload, which bindPlayState handles by reapplying the theme
            // color to the ripple backgrounds.
            int count = getItemCount();
            notifyItemRangeChanged(0, count, "palette_changed");
        }
    }

 /**
  * Inner class, so it reads and writes the adapter's lastClickTime, currentPosition, items, songs
  * and context directly.
  */
 public   class SongHolder extends BaseRecyclerAdapter<BaseViewHolder, Song>.ItemHolder<Song> {
        /**
         * progressRunnable lowers this on each run and raises it again only when it reposts. It
         * stays at 0 while the chain continues and drops by one for each run that does not repost.
         */
        public int progressRetries = 0;
        /**
         * When true, progressRunnable does not repost itself.
         */
        public boolean progressStopped = false;

        @BindView(R.id.chb_selected)
        public CheckBox chb_selected;
        @BindView(R.id.title)
        public TextView mTitle;
        @BindView(R.id.description)
        public TextView mDescription;
        @BindView(R.id.album)
        public TextView album;
        @BindView(R.id.duration)
        public TextView duration;
        @BindView(R.id.menu_button)
        public View mMenuButton;

        @BindView(R.id.image)
        public RoundedImageView mImage;
        @BindView(R.id.panel)
        public View mPanel;

        @BindView(R.id.progressbar)  public ProgressBar progressbar;
        @BindView(R.id.iv_play) public ImageView iv_play;
        @BindView(R.id.rl_progressBar)
        public RelativeLayout rl_progressBar;

        public SongHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields and attaches the menu and preview click listeners through
            // the generated binding.
            ButterKnife.bind(this, itemView);

        }

        /**
         * Taps are debounced through the shared lastClickTime and ignored while the playlist
         * collection screen instance is set. Tapping the current song toggles play/pause and
         * rebinds every row; tapping another row starts playback at that position after 100 ms.
         * The icon is then set from isPlaying at tap time, so for a new song it shows the old
         * song's state until the delayed rebind.
         */
        @Override
        public void onClick(View view) {
            try {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if (SongsCollectionForPlayListActivity.instance != null) {
                    return;
                }
                // read before the position check; a missing song or position aborts the click
                int currentId = PlayerController.getCurrentSong().id;
                int clickedId = songs.get(getAdapterPosition()).id;
                if (getAdapterPosition() < 0) {
                    return;
                }
                if (PlayerController.getCurrentSong().id == songs.get(getAdapterPosition()).id) {
                    PlayerController.togglePlayPause();
                    PlayerController.isPlaying();
                    try {
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Position is captured before the delay, so the delayed call plays the row as
                    // it was when tapped.
                    final int position = getAdapterPosition();
                    if (!songs.isEmpty()) {
                        new Handler().postDelayed(() -> playSong(position, true), 100L);
                    }
                }
                if (PlayerController.isPlaying()) {
                    iv_play.setImageResource(R.drawable.ic_pause_);
                } else {
                    iv_play.setImageResource(R.drawable.ic_play_);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void bind(final Song item, boolean selected, final int position) {
            final NetworkPolicy policy = NetworkPolicy.OFFLINE;
            try {
            if (SongAdapter.selectionMode) {
                // Both colors are the theme color, so the checked and unchecked tints look the
                // same.
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{}
                };
                int[] colors = new int[]{
                        AppUiUtils.getThemeColor(context),

                        AppUiUtils.getThemeColor(context),

                };
                chb_selected.setButtonTintList(new ColorStateList(states, colors));
                chb_selected.setVisibility(View.VISIBLE);
                chb_selected.setChecked(selected);
                mMenuButton.setVisibility(View.GONE);

                chb_selected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        CheckBox cb_select = (CheckBox) view;
                        // Unchecking deletes the key only when it is set; checking stores true;
                        // either way the new count is then reported.
                        if (!cb_select.isChecked())
                        {
                            if (SongAdapter.selectedItems.get(position, false)) {
                                SongAdapter.selectedItems.delete(position);
                            }
                        } else {
                            SongAdapter.selectedItems.put(position, true);
                        }

                        reportSelection();

                    }
                });
            } else {
                chb_selected.setVisibility(View.GONE);
                chb_selected.setChecked(false);
                mMenuButton.setVisibility(View.VISIBLE);
            }

                // Matching ignores case and the trimmed query must not be empty, but the untrimmed
                // query is what gets matched. Example: title "Hello World" with query "wor" gives
                // start 6 and end 9, highlighting "Wor". The title uses the span_yellow color
                // resource, while artist and album use Color.YELLOW.
                if (LibraryFragment.searchQuery!= null && LibraryFragment.searchQuery.trim().length() > 0 && item.title.toLowerCase().contains(LibraryFragment.searchQuery.toLowerCase())) {
                    int start = item.title.toLowerCase().indexOf(LibraryFragment.searchQuery.toLowerCase());
                    int end = start + LibraryFragment.searchQuery.length();


                    mTitle.setText(item.title);
                    Spannable spannable = Spannable.Factory.getInstance().newSpannable(mTitle.getText());
                    spannable.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.span_yellow)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTitle.setText(spannable, TextView.BufferType.SPANNABLE);

                } else {
                    mTitle.setText(item.title);
                }

                // Falls back when the name is null, blank, or "<unknown>" in any letter case; the
                // album name below follows the same rule.
                String artistName = "Unknown artist";
                if (item.artistName != null && !item.artistName.trim().isEmpty() && !item.artistName.equalsIgnoreCase("<unknown>")) {

                    artistName = item.artistName;
                }
                String albumName = "Unknown album";
                if (item.albumName != null && !item.albumName.trim().isEmpty() && !item.albumName.equalsIgnoreCase("<unknown>")) {

                    albumName = item.albumName;
                }
                mDescription.setText(artistName);
                // The album view shows a leading "-", and the album search below reads this text,
                // so its match offsets include the dash. Example: album "Blue" with query "blu"
                // matches "-Blue" at 1 to 4.
                album.setText("-"+albumName);

                // item.duration is taken as milliseconds. Example: 185000 gives minutes 3 and
                // seconds 5, shown as "03:05"; 6000000 gives "100:00", since only values under 10
                // are padded.
                int minutes = (int) (item.duration / 1000 / 60);
                int seconds = (int) ((item.duration / 1000) - (minutes * 60));
                String time = "";
                if (minutes < 10) {
                    time += "0";
                }
                time += minutes + ":";
                if (seconds < 10) {
                    time += "0";
                }
                time += seconds;
                duration.setText(time);

                if (LibraryFragment.searchQuery!= null && LibraryFragment.searchQuery.trim().length() > 0 &&
                        (artistName.toLowerCase().contains(LibraryFragment.searchQuery.toLowerCase())||album.getText().toString().toLowerCase().contains(LibraryFragment.searchQuery.toLowerCase()))) {
                    if (artistName.toLowerCase().contains(LibraryFragment.searchQuery.toLowerCase())) {
                        int start = artistName.toLowerCase().indexOf(LibraryFragment.searchQuery.toLowerCase());
                        int end = start + LibraryFragment.searchQuery.length();

                        Spannable spannable = Spannable.Factory.getInstance().newSpannable(mDescription.getText());
                        spannable.setSpan(new BackgroundColorSpan(Color.YELLOW), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mDescription.setText(spannable, TextView.BufferType.SPANNABLE);
                    }

                    if (LibraryFragment.searchQuery!= null && LibraryFragment.searchQuery.trim().length() > 0 && album.getText().toString().toLowerCase().contains(LibraryFragment.searchQuery.toLowerCase())) {
                        int start = album.getText().toString().toLowerCase().indexOf(LibraryFragment.searchQuery.toLowerCase());
                        int end = start + LibraryFragment.searchQuery.length();


                        Spannable spannable = Spannable.Factory.getInstance().newSpannable(album.getText());
                        spannable.setSpan(new BackgroundColorSpan(Color.YELLOW), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        album.setText(spannable, TextView.BufferType.SPANNABLE);

                    }
                }
                // Art is loaded with Picasso under NetworkPolicy.OFFLINE and the thumbnail as
                // placeholder. On error the thumbnail drawable is loaded into the same view, and a
                // null Uri loads the thumbnail directly.
                final Uri imgUri = AppHelpers.getAlbumArtUri(item.albumId);

                if (imgUri != null) {
                    RequestCreator request = Picasso.get().load(imgUri);
                    request.networkPolicy(policy);
                    request.placeholder(R.drawable.ic_song_thumb);
                    request.into(mImage, new Callback() {
                        @Override public void onSuccess() {

                        }
                        @Override public void onError(Exception e) {
                            RequestCreator fallback = Picasso.get().load(R.drawable.ic_song_thumb);
                            fallback.networkPolicy(NetworkPolicy.OFFLINE);
                            fallback.placeholder(R.drawable.ic_song_thumb);
                            fallback.error(R.drawable.ic_song_thumb);
                            fallback.into(mImage, null);
                        }
                    });
                } else {
                    RequestCreator request = Picasso.get().load(R.drawable.ic_song_thumb);
                    request.networkPolicy(policy);
                    request.placeholder(R.drawable.ic_song_thumb);
                    request.error(R.drawable.ic_song_thumb);
                    request.into(mImage, null);
                }

            // Runs last, so play-state colors and visibility override the defaults set above.
            bindPlayState();
        }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Cancels any pending progress run and resets the bar to 0; exceptions are printed and not
         * rethrown.
         */
        public final void stopProgress() {
            try {
                progressbar.removeCallbacks(progressRunnable);
                progressbar.invalidate();
                progressbar.setProgress(0);
            }catch (Exception e){ e.printStackTrace();}
        }

        /**
         * A non-positive max or a position at or beyond it stops progress. Otherwise the bar jumps
         * to the position and polling starts 10 ms later. Example: max 200000 and position 50000
         * set progress 50000 and begin polling.
         */
        public  void animateProgress(final int maxProgress, final int currentPosition){
            if(maxProgress<=0 || maxProgress <= currentPosition) stopProgress();
            else {
                progressbar.setProgress(currentPosition);
                progressbar.postDelayed(progressRunnable,10);
            }
        }

        /**
         * Each run copies the player position into the bar. While playing it reposts itself after
         * 150 minus position mod 100 ms, which is 51 to 150 ms; example: position 12345 gives 150
         * - 45 = 105 ms. The end check runs after that repost, so at the end removeCallbacks
         * cancels the run just posted, resets the bar and rebinds the whole list 300 ms later.
         */
        public Runnable progressRunnable = new Runnable() {

            @Override
            public void run() {
                try {

                    long currentPosition = PlayerController.getPosition();

                    if (progressbar != null)
                        progressbar.setProgress((int) currentPosition);

                    --progressRetries;
                    if (PlayerController.isPlaying()) {
                        int delay = (int) (150 - currentPosition % 100);
                        if (progressRetries < 0 && !progressStopped) {
                            ++progressRetries;
                            progressbar.postDelayed(this, delay);
                        }
                    }
                        if (PlayerController.getPosition() >= PlayerController.getDuration()) {
                            progressbar.removeCallbacks(this);
                            progressbar.setProgress(0);
                            try {
                                if (PlayerController.isPlaying()) {
                                    iv_play.setImageResource(R.drawable.ic_pause_color);
                                } else {
                                    iv_play.setImageResource(R.drawable.ic_play_color);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    notifyDataSetChanged();
                                }
                            },300);

                        }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        /**
         * Both backgrounds are cast to RippleDrawable, so any other background type throws
         * ClassCastException. The current song is matched by id against items at
         * getAdapterPosition().
         */
        public void bindPlayState() {
            int themeColor = AppUiUtils.getThemeColor(context);
            ((RippleDrawable) mPanel.getBackground()).setColor(ColorStateList.valueOf(themeColor));
            ((RippleDrawable) mMenuButton.getBackground()).setColor(ColorStateList.valueOf(themeColor));
            int currentId = PlayerController.getCurrentSong().id;
            if (currentId == items.get(getAdapterPosition()).id) {
                // Binding the current row also updates currentPosition, keeping it aligned with
                // what is on screen.
                currentPosition = getAdapterPosition();
                context.getResources().getColor(R.color.colorAccent);
                int titleColor = AppUiUtils.getThemeColor(context);
                mTitle.setTextColor(titleColor);
                // The current row swaps its thumbnail for the progress container.
                rl_progressBar.setVisibility(View.VISIBLE);
                mImage.setVisibility(View.GONE);
                if (PlayerController.isPlaying()) {
                    iv_play.setImageResource(R.drawable.ic_pause_);
                } else {
                    iv_play.setImageResource(R.drawable.ic_play_);
                }
                long timePlayed = PlayerController.getPosition();
                Log.e("AbsSongAdapter", "---: timePlayed = " + timePlayed);
                // -1 stops progress. While playing, negative times are clamped to 0 and progress
                // is animated, then the method returns early and skips the play icon set at the
                // end. While paused, the bar shows the position without animating.
                if (timePlayed == -1L) {
                    stopProgress();
                } else {
                    if (PlayerController.isPlaying()) {
                        iv_play.setImageResource(R.drawable.ic_pause_);
                        if (timePlayed < 0L) {
                            timePlayed = 0L;
                        }
                        try {
                            if (timePlayed <= PlayerController.getDuration()) {
                                progressbar.removeCallbacks(progressRunnable);
                                progressbar.setMax(PlayerController.getDuration());
                                animateProgress(PlayerController.getDuration(), (int) timePlayed);
                                iv_play.setImageResource(R.drawable.ic_pause_);
                            }
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    // Paused path: max and progress are set once, without starting polling.
                    progressbar.setMax(PlayerController.getDuration());
                    progressbar.setProgress(PlayerController.getPosition());
                }
                // Reached only for the -1 and paused cases, which both end on the play icon.
                iv_play.setImageResource(R.drawable.ic_play_);
            } else {
                // Rows other than the current one use colorMenu for the title and the same color
                // at alpha 170 of 255 for artist and album, and get their thumbnail back in place
                // of the progress container.
                int color = context.getResources().getColor(R.color.colorMenu);
                mTitle.setTextColor(context.getResources().getColor(R.color.colorMenu));
                mDescription.setTextColor(Color.argb(170, Color.red(color), Color.green(color), Color.blue(color)));
                album.setTextColor(Color.argb(170, Color.red(color), Color.green(color), Color.blue(color)));
                mImage.setVisibility(View.VISIBLE);
                rl_progressBar.setVisibility(View.GONE);
                duration.setVisibility(View.VISIBLE);
            }
        }

        public void clickMenu() {
            // Menu clicks are ignored when getAdapterPosition() is negative and share the row debounce through
            // lastClickTime.
            if (getAdapterPosition() >= 0) {
                long now = SystemClock.elapsedRealtime();
                if (now - lastClickTime >= 1000L) {
                    lastClickTime = SystemClock.elapsedRealtime();
                    AbsSongAdapter.this.onMenuClick(getAdapterPosition());
                }
            }
        }

        public void clickPresent() {
            // the preview button has no action of its own
        }

    }
}
