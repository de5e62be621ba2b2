/*
 * Shows one artist's songs, passed as an intent extra, under a header with the current track,
 * album art, play mode and play/pause state. setupViews builds the list and adapter, takes the
 * song list from the artist, then starts LoadArtistTask. That task shows a loading indicator,
 * queues a Glide load of the artist's image file if it exists, and refreshes the play-mode,
 * play-state and list views on the main thread. The overridden player callbacks pass notifyChange
 * messages to the adapter, and onResumeRefresh redraws the header unless skipNextRefresh is set.
 */
package com.music.musicplayer;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.joooonho.SelectableRoundedImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.music.fragment.LibraryFragment;
import com.music.model.Artist;
import com.music.model.Song;
import com.musicbooster.equalizerapp.R;

import app.ui.adapter.SongListAdapter;
import app.core.base.BaseActivity;
import app.core.listener.ArtistImageListener;
import app.core.listener.ReloadRunnable;
import app.core.loader.SongLoader;
import app.core.player.PlayerController;
import app.core.util.AppUiUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import d.d.b.b.f.a.AppHelpers;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumSongsListsActivity extends BaseActivity {

    /**
     * Static handle to this screen, set in setupViews and cleared in onDestroy.
     */
    public static AlbumSongsListsActivity sInstance;
    @BindView(R.id.iv_logo)
    public RoundedImageView ivLogo;
    @BindView(R.id.tv_playMode)
    public TextView tvPlayMode;
    @BindView(R.id.iv_playMode)
    public ImageView ivPlayMode;
    @BindView(R.id.lnr_playMode)
    public LinearLayout lnrPlayMode;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.iv_play)
    public ImageView ivPlayPause;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.progressbar)
    public ProgressBar progressbar;

    @BindView(R.id.iv_mainImage)
    public SelectableRoundedImageView ivMainImage;
    @BindView(R.id.tv_song_title)
    public TextView tvSongTitle;
    @BindView(R.id.tv_song_year)
    public TextView tvSongYear;
    @BindView(R.id.bottomBlurView)
    public View bottomBlurView;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.iv_bottomBlurView)
    public SelectableRoundedImageView ivBottomBlurView;
    /**
     * Replaced by the artist's own list when the extra is present. Otherwise it stays the empty
     * list cleared in setupViews.
     */
    public ArrayList<Song> songs = new ArrayList<>();

    public SongListAdapter adapter;
    public Artist artist;

    /**
     * When true, the next onResumeRefresh skips the header redraw and resets the flag, so only one
     * refresh is skipped.
     */
    public boolean skipNextRefresh = false;
    /**
     * Set the first time LoadArtistTask's main-thread step runs, so updateSongList and the
     * play-state notice happen once per activity.
     */
    public boolean isLoaded = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_album_songs_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void setupViews() {
        try {
            sInstance = this;
            // Firebase analytics
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, CurrentPlayListsActivity.class.getSimpleName());
            mFirebaseAnalytics.logEvent(CurrentPlayListsActivity.class.getSimpleName(), bundle);

            songs.clear();
            //init list view
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            adapter = new SongListAdapter(this);
            mRecyclerView.setAdapter(adapter);

            mRecyclerView.setNestedScrollingEnabled(true);
            if (getIntent().hasExtra("artist")) {
                artist = getIntent().getParcelableExtra("artist");
                // getSongs supplies a new list object, so the adapter receives songs later through
                // setSongs rather than by sharing this field.
                songs = artist.getSongs();
            }
            System.gc();
            // Started after the adapter and artist are set, because the task reads both.
            new LoadArtistTask().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sInstance = null;
    }

    @OnClick({R.id.iv_back, R.id.iv_play, R.id.iv_search, R.id.lnr_playMode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Toggles playback, then redraws the button and tells the adapter that the play state
            // changed.
            case R.id.iv_play:
                try {
                    PlayerController.togglePlayPause();
                    updatePlayPauseButton();
                    if (adapter != null) {
                        adapter.notifyChange("play_state_changed");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Closes the library search when that fragment exists, then leaves this screen.
            case R.id.iv_search:
                if (LibraryFragment.instance != null) LibraryFragment.instance.closeSearch();
                finish();
                break;
            // Moves the player to its next play mode and redraws the mode icon and label to match.
            case R.id.lnr_playMode:
                try {
                    PlayerController.cyclePlayMode();
                    updatePlayModeUi();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onRefreshRequested() {
        try {
            refreshHeader();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshHeader() {
        try {
            // Without an artist there is nothing to show, so the title, now-playing header and
            // list are left untouched.
            if (artist == null) return;
            toolbarTitle.setText(artist.getName());
            try {
                if (artist != null) {
                    updateNowPlaying();
                    if (adapter != null) {
                        // Reloads the artist's songs into the adapter on every refresh.
                        adapter.setSongs(songs);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResumeRefresh() {
        if (!skipNextRefresh) {
            refreshHeader();
        } else {
            skipNextRefresh = false;
        }
    }

    /**
     * Fills the header from the player's current song. When there is no current song or its id is
     * -1, it instead starts playing the newest-added songs from index 0 and returns without
     * drawing the header. An empty library leaves everything unchanged.
     */
    public void updateNowPlaying() {
        NetworkPolicy networkPolicy = NetworkPolicy.OFFLINE;
        try {
            Song currentSong = PlayerController.getCurrentSong();

            if (currentSong == null || currentSong.id == -1) {
                ArrayList<Song> songList = SongLoader.loadSongs(this, "date_added DESC");
                if (songList.isEmpty()) {
                    return;
                }
                PlayerController.play(songList, 0, false);
                return;
            }

            // Null, blank or "<unknown>" names fall back to fixed labels. For example, "<UNKNOWN>"
            // shows "Unknown artist" because the match ignores case.
            String artistName = (currentSong.artistName == null ||
                    currentSong.artistName.trim().isEmpty() ||
                    currentSong.artistName.equalsIgnoreCase("<unknown>"))
                    ? "Unknown artist" : currentSong.artistName;

            String albumName = (currentSong.albumName == null ||
                    currentSong.albumName.trim().isEmpty() ||
                    currentSong.albumName.equalsIgnoreCase("<unknown>"))
                    ? "Unknown album" : currentSong.albumName;

            tvSongTitle.setText(String.format("%s %s %s", currentSong.title, getString(R.string.middle_dot), artistName));
            tvSongYear.setText(String.format("%s", albumName));

            // Album art is loaded from the local cache only (OFFLINE). On a load error, or when
            // there is no URI, the song thumbnail resource is loaded instead.
            Uri albumArtUri = AppHelpers.getAlbumArtUri(currentSong.albumId);
            if (albumArtUri != null) {
                RequestCreator requestCreator = Picasso.get().load(albumArtUri);
                requestCreator.networkPolicy(networkPolicy);
                requestCreator.placeholder(R.drawable.ic_song_thumb);
                requestCreator.into(ivLogo, new Callback() {
                    @Override
                    public void onError(Exception e) {
                        RequestCreator fallbackCreator = Picasso.get().load(R.drawable.ic_song_thumb);
                        fallbackCreator.networkPolicy(NetworkPolicy.OFFLINE);
                        fallbackCreator.placeholder(R.drawable.ic_song_thumb);
                        fallbackCreator.error(R.drawable.ic_song_thumb);
                        fallbackCreator.into(ivLogo, null);
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
            } else {
                RequestCreator fallbackCreator = Picasso.get().load(R.drawable.ic_song_thumb);
                fallbackCreator.networkPolicy(networkPolicy);
                fallbackCreator.placeholder(R.drawable.ic_song_thumb);
                fallbackCreator.error(R.drawable.ic_song_thumb);
                fallbackCreator.into(ivLogo, null);
            }

            updatePlayModeUi();
            updatePlayPauseButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the player's queue, not the artist's songs. The list is hidden when the queue is null
     * or empty or the adapter is not built yet.
     */
    @Override
    public void updateSongList() {
        try {

            List<Song> queue = PlayerController.getQueue();

            try {
                if (queue == null || adapter == null || queue.size() <= 0) {
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    adapter.setSongs(queue);
                    //update ui
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updatePlayModeUi() {
        try {
            // Maps the player's mode string to an icon and a label, and both NONE modes show as
            // normal. An unrecognised string leaves the icon and label unchanged, but the
            // primary-colour tint is still applied.
            String playMode = PlayerController.getPlayMode();
            switch (playMode) {
                case "SHUFFLE_MODE_NONE":
                case "REPEAT_MODE_NONE":
                    ivPlayMode.setImageResource(R.drawable.ic_normal);
                    tvPlayMode.setText(getResources().getText(R.string.normal));
                    break;
                case "REPEAT_MODE_THIS":
                    ivPlayMode.setImageResource(R.drawable.ic_repeat_one);
                    tvPlayMode.setText(getResources().getText(R.string.repeat_it_again));
                    break;
                case "REPEAT_MODE_ALL":
                    ivPlayMode.setImageResource(R.drawable.ic_repeat);
                    tvPlayMode.setText(getResources().getText(R.string.repeat_all));
                    break;
                case "SHUFFLE_MODE_SHUFFLE":
                    ivPlayMode.setImageDrawable(getResources().getDrawable(R.drawable.ic_shuffle));
                    tvPlayMode.setText(getResources().getText(R.string.shuffle));
                    break;
            }
            ivPlayMode.setColorFilter(getResources().getColor(R.color.colorPrimary));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updatePlayPauseButton() {
        try {
            if (PlayerController.isPlaying()) {
                ivPlayPause.setImageResource(R.drawable.ic_pause_round_light);
            } else {
                ivPlayPause.setImageResource(R.drawable.ic_play_round_light);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayStateChanged() {
        try {
            if (adapter != null) {
                adapter.notifyChange("play_state_changed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same adapter message as onPlayStateChanged. LoadArtistTask calls it once, on first
     * load.
     */
    @Override
    public void onPlayStateChangedAgain() {
        try {
            if (adapter != null) {
                adapter.notifyChange("play_state_changed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaletteChanged() {
        try {
            if (adapter != null) {
                adapter.notifyChange("palette_changed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected() {
    }

    @Override
    public void onMediaStoreChanged() {
    }

    @Override
    public void onServiceConnected() {
    }

    /**
     * Background step of setup. It locates the artist image file and queues its Glide load, then
     * queues the header and list updates on the main thread. onPostExecute hides the loading
     * indicator and posts a ReloadRunnable after 1 ms.
     */
    public class LoadArtistTask extends AsyncTask<Void, Integer, String> {

        public String tag = LoadArtistTask.class.getSimpleName();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            AppUiUtils.showLoading(AlbumSongsListsActivity.this);
        }

        @Override
        public String doInBackground(Void... params) {
            if (artist != null) {

                try {

                    File imageFile = AppHelpers.getArtistImageFile(artist);

                    // When the file is missing, no image is requested here and the logo is left as
                    // it is.
                    if (imageFile.exists() == false) {

                    } else {
                        if (imageFile.exists()) {
                            // load the artist image file into the logo with the artist image listener attached
                            RequestBuilder builder = Glide.with(AlbumSongsListsActivity.this).asBitmap();
                            builder.load(imageFile);
                            // Caches both the source and the transformed results on disk, and
                            // shows the launcher icon until the bitmap arrives.
                            RequestBuilder request = (RequestBuilder) ((RequestBuilder) builder.diskCacheStrategy(DiskCacheStrategy.ALL)).placeholder(R.drawable.ic_launcher);
                            ArtistImageListener listener = new ArtistImageListener(AlbumSongsListsActivity.this, imageFile);
                            request.listener(listener);
                            // Glide takes a view target only on the main thread.
                            runOnUiThread(() -> request.into(ivLogo));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The views change on the main thread; this runs there before onPostExecute.
            runOnUiThread(() -> {
                updatePlayModeUi();
                try {
                    if (!isLoaded) {
                        isLoaded = true;
                        updateSongList();
                        onPlayStateChangedAgain();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                updatePlayPauseButton();
                // Runs after updateSongList, so the artist's songs replace the queue that was just
                // set in the adapter.
                adapter.setSongs(songs);
            });
            return "";
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }


        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            AppUiUtils.hideLoading();
            // new Handler() binds to the current thread's looper, which is the main looper inside
            // onPostExecute.
            Handler handler = new Handler();
            handler.postDelayed(new ReloadRunnable(this), 1);
        }


    }

}
