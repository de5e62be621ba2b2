/*
 * Shows one artist's songs in a vertical list, with a horizontal strip of albums built from those
 * songs, a header with the artist name and counts, and play/pause and play-mode controls for the
 * shared player. setupViews reads the artist from the launching intent and starts ArtistLoadTask.
 * That task loads the artist image if its file exists, then fills the song list and syncs the
 * controls on the main thread. updateHeader rebuilds the album strip and counts on each resume
 * refresh or refreshUi call. Player callbacks either do nothing or pass a change key to the song
 * adapter, and the player itself is read and driven through PlayerController's static methods.
 */
package com.music.musicplayer;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.music.model.Album;
import com.music.model.Artist;
import com.music.model.Song;
import com.musicbooster.equalizerapp.R;

import app.core.adapter.song.SongAdapter;
import app.core.base.BaseActivity;
import app.core.listener.AlbumItemClickListener;
import app.core.listener.ArtistArtLoadListener;
import app.core.listener.ArtistLoadFinishedRunnable;
import app.core.player.PlayerController;
import app.core.util.AppUiUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import d.d.b.b.f.a.AppHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for one artist's songs. It has a horizontal strip of that artist's albums and a header
 * with the name and counts. Views are bound in onCreate; content is built in setupViews.
 */
public class ArtistSongsListsActivity extends BaseActivity {

    @BindView(R.id.iv_logo)
    public RoundedImageView ivLogo;
    @BindView(R.id.iv_play)
    public ImageView ivPlayPause;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.bottomBlurView)
    public View bottomBlurView;
    @BindView(R.id.iv_bottomBlurView)
    public SelectableRoundedImageView ivBottomBlurView;
    @BindView(R.id.tv_songTitle)
    public TextView tvSongTitle;
    @BindView(R.id.tv_songYear)
    public TextView tvSongYear;
    @BindView(R.id.iv_playMode)
    public ImageView ivPlayMode;
    @BindView(R.id.tv_playMode)
    public TextView tvPlayMode;
    @BindView(R.id.lnr_playMode)
    public LinearLayout lnrPlayMode;
    @BindView(R.id.recycler_viewAlbums)
    public RecyclerView recyclerViewAlbums;
    @BindView(R.id.progressbar)
    public ProgressBar progressbar;

    /**
     * Set in setupViews to the latest instance, so other code can reach the open screen.
     */
    public static ArtistSongsListsActivity activeInstance = null;
    /**
     * Replaced by each updateHeader call that finds at least one album, and stays null while there
     * are none.
     */
    public ArtistsAlbumAdapter albumAdapter;
    public SongAdapter songAdapter;
    /**
     * Holds the artist's songs once setupViews reads the intent; before that, or when the intent
     * has no artist, it is the empty list created here.
     */
    public ArrayList<Song> songs = new ArrayList<>();
    /**
     * One-shot flag: when true, the next onResumeRefresh skips updateHeader and resets it to
     * false.
     */
    public boolean skipRefresh = false;
    /**
     * Makes the task's queue reload and queue-change notice run only once per activity instance.
     */
    public boolean initialLoadDone = false;
    /**
     * Null when the intent has no "artist" extra; updateHeader and the image load then do nothing.
     */
    public Artist artist;

    @Override
    public void setupViews() {
        // Any exception stops the remaining steps and is only printed, so a failure before the
        // execute call leaves the screen without its load task.
        try {
            activeInstance = this;
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

            Bundle screenParams = new Bundle();
            screenParams.putString(FirebaseAnalytics.Param.ITEM_ID, CurrentPlayListsActivity.class.getSimpleName());
            mFirebaseAnalytics.logEvent(CurrentPlayListsActivity.class.getSimpleName(), screenParams);

            // The adapter is first given this empty list; songs is reassigned below, so the
            // adapter shows the artist's songs only after ArtistLoadTask or updateHeader calls
            // setSongs again.
            this.songs.clear();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            songAdapter = new SongAdapter(this);
            songAdapter.setSongs(songs);
            mRecyclerView.setAdapter(songAdapter);
            recyclerViewAlbums.setNestedScrollingEnabled(true);
            mRecyclerView.setNestedScrollingEnabled(true);
            if (getIntent().hasExtra("artist")) {
                // Replaces the list reference instead of filling the old list.
                artist = getIntent().getParcelableExtra("artist");
                this.songs = artist.getSongs();
            }

            System.gc();
            // Must come after the songs are read, because the task pushes this.songs into the
            // adapter.
            new ArtistLoadTask().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the header text and the album strip from this.songs and hands those songs to the
     * song adapter; it does nothing until an artist is known.
     */
    public void updateHeader() {
        try {
            if (artist == null) {
                return;
            }
            tvSongTitle.setText(artist.getName());

            String description = "";
            ArrayList<Album> albums = new ArrayList<>();
            // The helper's result is copied into a fresh list, which the new album adapter then
            // owns.
            albums.addAll(AppHelpers.splitIntoAlbums(this.songs));
            // With no albums, the strip keeps whatever adapter it had before and the subtitle
            // starts empty.
            if (albums.size() > 0) {
                description = albums.size() + " " + getResources().getString(R.string.albums);
                recyclerViewAlbums.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                albumAdapter = new ArtistsAlbumAdapter(this, albums);
                recyclerViewAlbums.setAdapter(albumAdapter);
            }
            if (this.songs != null && this.songs.size() > 0) {
                // The separator goes in only when an album part exists: 3 albums and 12 songs give
                // "3 " plus the albums string, " | ", then "12 " plus the songs string, while 0
                // albums and 12 songs give only the song part.
                if (description.trim().isEmpty() == false) {
                    description += " | ";
                }
                description += this.songs.size() + " " + getResources().getString(R.string.songs);
            }
            // When both parts are empty, the subtitle is set to a blank string.
            tvSongYear.setText(description);


            try {
                if (artist != null) {
                    tvSongTitle.setText(artist.getName());
                    // Pushes the current songs into the list adapter, so each header refresh also
                    // replaces any queue that reloadPlaylist showed.
                    if (this.songAdapter != null) {
                        songAdapter.setSongs(this.songs);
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
    public void reloadPlaylist() {
        try {
            List<Song> items = PlayerController.getQueue();
            try {
                if (items == null || songAdapter == null || items.size() <= 0) {
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    songAdapter.setSongs(items);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Feeds the horizontal album strip. As an inner class, each instance holds the activity, and
     * albums must be non-null because getItemCount reads its size.
     */
    public class ArtistsAlbumAdapter extends RecyclerView.Adapter {
        public ArrayList<Album> albums;
        public Context context;

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.song_title)
            public TextView song_title;
            @BindView(R.id.tv_songsCount)
            public TextView tv_songsCount;

            public ViewHolder(View v) {
                super(v);
                // ButterKnife finds the generated ViewHolder_ViewBinding and fills the two
                // TextViews; a row layout missing either id throws here.
                ButterKnife.bind(this, v);
            }
        }

        public ArtistsAlbumAdapter(Context context, ArrayList<Album> albums) {
            this.context = context;
            this.albums = albums;
        }

        @Override
        public int getItemCount() {
            return this.albums.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder vHolder = (ViewHolder) holder;
            try {

                final Album album = this.albums.get(position);
                vHolder.song_title.setText(album.getTitle());
                vHolder.tv_songsCount.setText(album.getSongCount() + " " + this.context.getResources().getString(R.string.songs));
                // A new listener is created on every bind, carrying this adapter and the album at
                // this position.
                vHolder.itemView.setOnClickListener(new AlbumItemClickListener(this, album));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself; parent still
            // supplies the layout params.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_albums_atrist, parent, false));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_artist_songs_list;
    }

    /**
     * Loads the artist image and then fills the list and controls. doInBackground runs off the
     * main thread and posts every view change with runOnUiThread. The empty-string result is
     * passed only to super in onPostExecute.
     */
    public class ArtistLoadTask extends AsyncTask<Void, Integer, String> {
        public String tag = ArtistLoadTask.class.getSimpleName();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shows both the screen's progress bar and the app-wide loading indicator;
            // onPostExecute hides the app-wide one.
            progressbar.setVisibility(View.VISIBLE);
            AppUiUtils.showLoading(ArtistSongsListsActivity.this);
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        public String doInBackground(Void... voids) {
            if (artist != null) {
                try {
                    File imageFile = AppHelpers.getArtistImageFile(artist);
                    imageFile.getAbsolutePath();
                    // Runs only when an image file already exists for the artist; otherwise ivLogo
                    // is left unchanged.
                    if (imageFile.exists()) {
                        // load the artist image file into the logo view
                        RequestBuilder request = Glide.with(ArtistSongsListsActivity.this).asBitmap();
                        request.load(imageFile);
                        // Caches both the source and the decoded bitmap on disk and shows the
                        // launcher icon until the file loads. The listener is built with the
                        // activity and the file and receives the load result.
                        RequestBuilder imageRequest = (RequestBuilder) ((RequestBuilder) request.diskCacheStrategy(DiskCacheStrategy.ALL)).placeholder(R.drawable.ic_launcher);
                        ArtistArtLoadListener loadListener = new ArtistArtLoadListener(ArtistSongsListsActivity.this, imageFile);
                        imageRequest.listener(loadListener);
                        // Glide takes a view target only on the main thread.
                        runOnUiThread(() -> imageRequest.into(ivLogo));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The views change on the main thread; this runs there before onPostExecute.
            runOnUiThread(() -> {
                updatePlayModeView();
                try {
                    // On later runs of the task, only the play-mode view, the play icon and the
                    // artist's songs are refreshed.
                    if (!initialLoadDone) {
                        initialLoadDone = true;
                        reloadPlaylist();
                        onQueueChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                updatePlayPauseIcon();
                // Runs last, so the artist's songs replace the queue that reloadPlaylist put into the
                // adapter, and the list shows even where an empty queue hid it.
                songAdapter.setSongs(songs);
                mRecyclerView.setVisibility(View.VISIBLE);
            });
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            AppUiUtils.hideLoading();
            // new Handler() binds to the main looper because onPostExecute runs on the main
            // thread; the runnable receives this task and runs about 1 ms later, after the current
            // main-thread work.
            new Handler().postDelayed(new ArtistLoadFinishedRunnable(this), 1);
        }
    }

    /**
     * Maps the player's play-mode string to an icon and label, and both NONE modes show the normal
     * icon. A string matching no case keeps the previous icon and label but still gets the tint. A
     * null mode throws in the switch, and the exception is only printed, which skips the tint.
     */
    public final void updatePlayModeView() {
        try {
            switch (PlayerController.getPlayMode()) {
                case "SHUFFLE_MODE_NONE":
                case "REPEAT_MODE_NONE":
                    ivPlayMode.setImageResource(R.drawable.ic_normal);
                    tvPlayMode.setText(getResources().getText(R.string.normal));
                    break;
                case "REPEAT_MODE_ALL":
                    ivPlayMode.setImageResource(R.drawable.ic_repeat);
                    tvPlayMode.setText(getResources().getText(R.string.repeat_all));
                    break;
                case "REPEAT_MODE_THIS":
                    ivPlayMode.setImageResource(R.drawable.ic_repeat_one);
                    tvPlayMode.setText(getResources().getText(R.string.repeat_it_again));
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onViewClicked through
        // ArtistSongsListsActivity_ViewBinding; these fields stay null until this runs.
        ButterKnife.bind(ArtistSongsListsActivity.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResumeRefresh() {
        if (!skipRefresh) {
            updateHeader();
        } else {
            skipRefresh = false;
        }
    }

    @Override
    public void refreshUi() {
        try {
            updateHeader();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick({R.id.iv_play, R.id.iv_back, R.id.iv_search, R.id.lnr_playMode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_play:
                try {
                    // Toggles the shared player, then redraws this button and asks the list to
                    // redraw its play state.
                    PlayerController.togglePlayPause();
                    updatePlayPauseIcon();
                    if (songAdapter != null) {
                        songAdapter.notifyChange("play_state_changed");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.iv_search:
                // Opens search on the library screen if one is live, then closes this screen
                // either way.
                if (LibraryFragment.instance != null)
                    LibraryFragment.instance.openSearch();
                finish();
                break;
            case R.id.lnr_playMode:
                try {
                    // cyclePlayMode changes the player's mode, and the view then reads the new
                    // mode back from getPlayMode.
                    PlayerController.cyclePlayMode();
                    updatePlayModeView();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    public void updatePlayPauseIcon() {
        try {
            // Shows the pause icon while the player is playing and the play icon otherwise.
            if (PlayerController.isPlaying())
                ivPlayPause.setImageResource(R.drawable.ic_pause_round_light);
            else
                ivPlayPause.setImageResource(R.drawable.ic_play_round_light);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayStateChanged() {
        try {
            if (songAdapter != null) {
                songAdapter.notifyChange("play_state_changed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onQueueChanged() {
        try {
            if (songAdapter != null) {
                // Sends the same play_state_changed key as onPlayStateChanged; the adapter gets no
                // new songs here.
                songAdapter.notifyChange("play_state_changed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Buffering, metadata and seek events change nothing on this screen.
     */
    @Override
    public void onBufferingUpdate() {

    }

    @Override
    public void onMetaChanged() {

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onPaletteChanged() {
        try {
            if (songAdapter != null) {
                // Only the song adapter reacts to a palette change; the header and album strip are
                // left as they are.
                songAdapter.notifyChange("palette_changed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
