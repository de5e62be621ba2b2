/*
 * Shows the songs of the artist passed in the "artist" intent extra, with a now-playing layer and
 * a selection mode for acting on several songs at once. setupViews builds the list and the layers.
 * onConnected and refreshSongs reload the songs, and onConnected and onNewIntent post handleIntent
 * to act on playback intents. setSelectionMode swaps the toolbar and layer container for the
 * selection header and action bar. onViewClicked routes the header buttons to the adapter's
 * selection, and the action buttons to add, share, favourite and delete on the selected songs.
 */
package com.music.musicplayer;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.base.BaseActivity;
import app.core.adapter.song.SongAdapter;
import app.core.player.PlayerController;
import app.dialog.DeleteSongDialog;
import app.util.PlaylistUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.music.model.Artist;
import com.music.ui.nowplaying.NowPlayingController;
import com.music.ui.playingqueue.PlayingQueueController;
import com.music.widget.LayerController;
import com.musicbooster.equalizerapp.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

public class PlayListSongsActivity extends BaseActivity {

    /**
     * Set in setupViews and cleared in onDestroy, so readers must check it for null.
     */
    public static PlayListSongsActivity instance;

    public LayerController layerController;
    public PlayingQueueController playingQueueController;
    public NowPlayingController nowPlayingController;

    @BindView(R.id.mRecyclerView)
    public FastScrollRecyclerView mRecyclerView;
    @BindView(R.id.mLayerContainer)
    public FrameLayout mLayerContainer;

    /**
     * Null when the intent had no "artist" extra, in which case loadArtistSongs does nothing.
     */
    public Artist artist;
    public SongAdapter songAdapter;

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView tv_toolbar_title;
    @BindView(R.id.toolbar)
    public LinearLayout toolbar;

    @BindView(R.id.lnr_layer_container)
    public LinearLayout lnrLayerContainer;

    @BindView(R.id.lnr_manage_selection)
    public LinearLayout lnrManageSelection;
    @BindView(R.id.tv_selectAll)
    public TextView tvSelectAll;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.lnr_send)
    public LinearLayout lnrSend;
    @BindView(R.id.lnr_fav)
    public LinearLayout lnrFav;
    @BindView(R.id.lnr_add)
    public LinearLayout lnrAdd;
    @BindView(R.id.tv_fav)
    public TextView tvFav;
    @BindView(R.id.lnr_delete)
    public LinearLayout lnrDelete;
    @BindView(R.id.lnr_bottom)
    public LinearLayout lnrBottom;

    @Override
    public void setupViews() {
        try {
            // Set first, so instance points at this screen even if a later setup step throws.
            instance = this;

            tv_toolbar_title.setText("");

            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString("item_id", "PlayListSongsActivity");
            analytics.logEvent("PlayListSongsActivity", bundle);

            // Starts outside selection mode, with the toolbar and layers shown and the selection
            // bars hidden.
            setSelectionMode(false);

            if (getIntent().hasExtra("artist")) {
                artist = getIntent().getParcelableExtra("artist");
            }


            // The adapter must exist before loadArtistSongs, which feeds it the artist's songs.
            songAdapter = new SongAdapter(this);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            mRecyclerView.setAdapter(songAdapter);

            loadArtistSongs();

            initLayers();

            addMusicStateListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.iv_back, R.id.tv_select, R.id.tv_selectAll, R.id.tv_cancel,
            R.id.lnr_add, R.id.lnr_send, R.id.lnr_fav, R.id.lnr_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_select:
                setSelectionMode(true);
                break;
            case R.id.tv_cancel:
                try {
                    try {
                        if (songAdapter != null) {
                            songAdapter.clearSelection();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setSelectionMode(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_selectAll:
                try {
                    // The label doubles as the toggle state. While it reads select_all, a tap
                    // selects every song and relabels it undo. The next tap deselects all and
                    // restores select_all. The comparison ignores case and surrounding spaces.
                    if (tvSelectAll.getText().toString().trim().equalsIgnoreCase(getString(R.string.select_all))) {
                        tvSelectAll.setText(getString(R.string.undo));
                        try {
                            if (songAdapter != null) {
                                songAdapter.selectAll();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        tvSelectAll.setText(getString(R.string.select_all));
                        try {
                            if (songAdapter != null) {
                                songAdapter.deselectAll();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lnr_add:
                try {
                    // Each action stops early when nothing is selected. Here return has the same
                    // effect as break, since nothing follows the switch.
                    ArrayList list = songAdapter.getSelectedSongs();
                    if (list.isEmpty())
                        return;

                    // The selected songs go to AddToPlayListActivity under the "mSong" extra.
                    startActivity(new Intent(this, AddToPlayListActivity.class)
                            .putParcelableArrayListExtra("mSong", list));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lnr_send:
                try {
                    if (songAdapter != null) {

                        ArrayList list = songAdapter.getSelectedSongs();
                        if (list.isEmpty())
                            return;

                        // Wraps the share intent built from the selection in a system chooser with
                        // no title.
                        startActivity(Intent.createChooser(PlaylistUtils.createShareIntent(list, this), null));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lnr_fav:
                try {
                    ArrayList list = songAdapter.getSelectedSongs();
                    if (list.isEmpty())
                        return;

                    // Adds the selection to the favourites playlist, which is looked up through
                    // PlaylistUtils and addressed by its id.
                    PlaylistUtils.addSongsToPlaylist(this, list, PlaylistUtils.getFavoritesPlaylist(this, false).id, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lnr_delete:
                try {
                    ArrayList list = songAdapter.getSelectedSongs();
                    if (list.isEmpty())
                        return;

                    // "DELETE_SONGS" is the tag the dialog fragment is registered under in the
                    // fragment manager.
                    DeleteSongDialog.newInstance(list, null).show(getSupportFragmentManager(), "DELETE_SONGS");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    public void loadArtistSongs() {
        try {
            // With no artist there is nothing to show, so the title and the list are left as they
            // are.
            if (artist == null)
                return;

            // The toolbar title, blanked in setupViews, becomes the artist's name once an artist
            // is present.
            tv_toolbar_title.setText(artist.getName());

            try {
                if (artist != null) {
                    songAdapter.setSongs(artist.getSongs());                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_playlist_songs;
    }

    @Override
    public void onConnected() {

        try{
            // Reloads when connected as well as during setup, so the list is filled again after
            // each connection.
            loadArtistSongs();

            if (toolbar != null){
                // Posted to the toolbar so handleIntent runs later on the main thread, after the
                // current work. It is skipped if binding left toolbar null.
                toolbar.post(() -> handleIntent(getIntent()));
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPlaylistChanged() {

    }

    @Override
    public void onQueueUpdated() {

    }

    @Override
    public void onPlayStateChanged() {
        // This assumes setupViews already created the adapter.
        songAdapter.notifyChange("play_state_changed");
    }

    @Override
    public void refreshSongs() {
        try{
            loadArtistSongs();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void initLayers() {
        try {
            layerController = new LayerController(this);

            nowPlayingController = new NowPlayingController();
            playingQueueController = new PlayingQueueController();

            // Both controllers are created, but only the now-playing one is attached to
            // mLayerContainer here.
            layerController.attachController(mLayerContainer, nowPlayingController);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        try {
            // layerController stays null if initLayers failed, hence the guard before forwarding.
            if (layerController != null) {
                layerController.onConfigurationChanged(configuration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three cases count as handled. A non-empty data URI is played and the now-playing screen
     * opened. A playlist, album or artist MIME type is accepted with no action. The notification
     * action opens now playing. Any other intent counts as handled only if it is a
     * play-from-search intent.
     */
    public final void handleIntent(Intent intent) {
        try {

            if (intent == null)
                return;

            Uri uri = intent.getData();
            String mimeType = intent.getType();

            boolean isSearch = false;
            // Whether the intent was consumed and should be replaced by an empty one
            boolean handled = true;

            isSearch = intent.getAction() != null && intent.getAction().equals(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH);

            if ((uri != null) && (uri.toString().length() > 0)) {
                PlayerController.playUri(uri);
                PlaylistUtils.openNowPlaying(this);
            } else if (MediaStore.Audio.Playlists.CONTENT_TYPE.equals(mimeType)
                    || MediaStore.Audio.Albums.CONTENT_TYPE.equals(mimeType)
                    || MediaStore.Audio.Artists.CONTENT_TYPE.equals(mimeType)) {
                // Playlist, album and artist listings need no further action here
            } else if ((!isSearch) && ("com.music.musicplayer.on_click_notification".equals(intent
                    .getAction()))) {
                PlaylistUtils.openNowPlaying(this);
            } else {
                if (!isSearch) {
                    intent.getAction();
                }
                handled = isSearch;
            }

            // A handled intent is replaced by an empty one, so a later onConnected, which reads
            // getIntent, does not play it again. An empty intent has no data, type or action, so
            // it falls through to handled = false and does nothing.
            if (handled) {
                setIntent(new Intent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy so readers of instance stop seeing this screen while it
        // is torn down.
        instance = null;
        super.onDestroy();
    }

    @Override
    public void restartActivity() {
        try {
            Intent intent = getIntent();
            overridePendingTransition(0, 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();

            overridePendingTransition(0, 0);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        try {
            // The new intent is handled directly. getIntent keeps returning the old one unless
            // handleIntent replaces it with an empty intent.
            toolbar.post(() -> handleIntent(intent));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Toggles between the normal view (toolbar and now-playing layer) and the selection view
     * (selection header and action bar), and keeps the adapter's selection state in step.
     */
    public void setSelectionMode(boolean isSelection) {
        try {
            if (isSelection) {
                toolbar.setVisibility(View.GONE);
                lnrLayerContainer.setVisibility(View.GONE);
                lnrManageSelection.setVisibility(View.VISIBLE);
                lnrBottom.setVisibility(View.VISIBLE);
                tvSelectAll.setText(getString(R.string.select_all));
                // The selection header title also shows the select_all text.
                tvTitle.setText(getString(R.string.select_all));

                try {
                    // The action bar is dimmed and its four actions made unclickable. This method
                    // does not make them clickable again.
                    lnrBottom.setAlpha(0.5f);
                    lnrAdd.setClickable(false);
                    lnrSend.setClickable(false);
                    lnrFav.setClickable(false);
                    lnrDelete.setClickable(false);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                //For Selection
                if (songAdapter != null) {
                    try {
                        if (songAdapter != null) {
                            songAdapter.setSelectionMode(isSelection, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                toolbar.setVisibility(View.VISIBLE);
                lnrLayerContainer.setVisibility(View.VISIBLE);
                lnrManageSelection.setVisibility(View.GONE);
                lnrBottom.setVisibility(View.GONE);

                //For Selection
                if (songAdapter != null) {
                    try {
                        if (songAdapter != null) {
                            // Leaving selection mode clears the adapter's selection, so entering
                            // it again starts from a clean state.
                            songAdapter.clearSelection();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
