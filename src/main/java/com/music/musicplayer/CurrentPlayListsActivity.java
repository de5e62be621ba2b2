/*
 * Shows the player's current queue as a fast-scroll list, or a no-data panel when the queue is
 * null or empty. setupViews creates the adapter and does the first load through ensureDataLoaded,
 * and each resume refresh reloads the queue from PlayerController. The play-state, queue and
 * palette callbacks only send a change key to the adapter. The back arrow and the cancel text both
 * close the screen.
 */
package com.music.musicplayer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.music.model.Song;
import com.musicbooster.equalizerapp.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import app.core.base.BaseActivity;
import app.core.player.PlayerController;
import app.ui.adapter.SongListAdapter;

import java.util.List;

public class CurrentPlayListsActivity extends BaseActivity {

    /**
     * Set in setupViews and cleared in onDestroy.
     */
    public static CurrentPlayListsActivity activeInstance = null;

    // view declaration using butterknife
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.toolbar)
    public LinearLayout toolbar;
    @BindView(R.id.mRecyclerView)
    public FastScrollRecyclerView mRecyclerView;
    @BindView(R.id.lnrNoData)
    public LinearLayout lnrNoData;
    @BindView(R.id.tvNoData)
    public TextView tvNoData;
    /**
     * Null until setupViews creates it; updateSongs with a non-empty list then throws, and the
     * exception is only printed.
     */
    public SongListAdapter playlistAdapter;
    public boolean initialLoadDone = false;

    @Override
    public void setupViews() {
        try {
            activeInstance = this;
            tvTitle.setText(getString(R.string.current_playlist_title));
            tvCancel.setText(getString(R.string.done));

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle screenParams = new Bundle();
            screenParams.putString(FirebaseAnalytics.Param.ITEM_ID, CurrentPlayListsActivity.class.getSimpleName());
            mFirebaseAnalytics.logEvent(CurrentPlayListsActivity.class.getSimpleName(), screenParams);

            // The adapter has to exist before ensureDataLoaded, which fills it through
            // reloadPlaylist and updateSongs.
            playlistAdapter = new SongListAdapter(this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setAdapter(playlistAdapter);
            ensureDataLoaded();
            setupScreen(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_playlist;
    }

    /**
     * A non-empty list goes to the adapter and the list is shown. A null or empty list shows the
     * no-data panel with its message and hides the list, leaving the adapter's previous songs in
     * place.
     */
    public void updateSongs(List<Song> items) {
        try {
            if (items != null && items.size() > 0) {
                playlistAdapter.setSongs(items);
                lnrNoData.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                lnrNoData.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                tvNoData.setText(getResources().getString(R.string.playlist_not_found));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads at most once per instance: the flag is set before loading, so a failed first load is
     * not retried by a later refreshUi.
     */
    public final void ensureDataLoaded() {
        try {
            if (initialLoadDone) return;
            initialLoadDone = true;
            reloadPlaylist();
            onQueueChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onViewClicked; these fields stay null until this
        // runs.
        ButterKnife.bind(CurrentPlayListsActivity.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so activeInstance no longer points at a destroyed screen.
        activeInstance = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @OnClick({R.id.iv_back, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /**
     * If setupViews failed before creating playlistAdapter, the resulting exception is caught
     * here.
     */
    @Override
    public void onPlayStateChanged() {
        try {
            playlistAdapter.notifyChange("play_state_changed");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onQueueChanged() {
        try {
            // Uses the same key as onPlayStateChanged; songs are reloaded only through
            // reloadPlaylist.
            playlistAdapter.notifyChange("play_state_changed");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reloadPlaylist() {
        try {
            updateSongs(PlayerController.getQueue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
    public void onResumeRefresh() {
        // Unlike refreshUi, this re-reads the queue on every resume refresh.
        try {
            reloadPlaylist();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshUi() {
        // After the first load this does nothing.
        ensureDataLoaded();
    }

    @Override
    public void onPaletteChanged() {
        try {
            playlistAdapter.notifyChange("palette_changed");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
