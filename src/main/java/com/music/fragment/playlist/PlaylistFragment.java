/*
 * Hosts the playlist list screen and keeps its adapter's rows current. onCreateView registers this
 * fragment as the static instance, builds an adapter with the fixed rows enabled, sets itself as
 * its listener and loads the rows. loadPlaylists replaces the adapter's list from
 * AppHelpers.getPlaylistRows and shows a native ad when the list is short; onResume,
 * refreshIfNeeded and onPlaylistsChanged each call it again. resetSelection lets the adapter end
 * selection mode after renaming.
 */
package com.music.fragment.playlist;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.ads.AdManager;
import com.music.model.Playlist;
import com.musicbooster.equalizerapp.R;
import app.core.base.BaseFragment;
import com.player.callbacks.PlaylistListener;

import d.d.b.b.f.a.AppHelpers;

import java.util.ArrayList;

public class PlaylistFragment extends BaseFragment implements PlaylistListener {
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.frame_nativeAds)
    public FrameLayout nativeAdContainer;

    public PlaylistAdapter adapter;

    public boolean isAdapterReady = false;
    public static PlaylistFragment instance;

    public boolean needsRefresh = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_playlist;
    }

    @Override
    public View onCreateView(View view) {
        try {
            // Stored statically so PlaylistAdapter.renamePlaylist can call resetSelection; it
            // holds the most recently created fragment.
            instance = this;
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            adapter = new PlaylistAdapter(getActivity(), true);
            adapter.listener = this;
            mRecyclerView.setAdapter(adapter);
            loadPlaylists();

            // Set only after setup and the first load succeed; if anything above throws it stays
            // false and onResume never reloads.
            isAdapterReady = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void resetSelection() {
        try {
            if (adapter != null) {
                // selectionMode is cleared before clearSelection so the rebinding it triggers
                // draws rows without checkboxes.
                adapter.selectionMode = false;
                adapter.clearSelection();
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadPlaylists() {
        try {
            // Without an attached activity nothing is loaded and the adapter keeps its old rows.
            if (getActivity() != null) {
                try {
                    ArrayList<Playlist> playlists = AppHelpers.getPlaylistRows(getActivity());
                    try {
                        adapter.playlists.clear();
                        adapter.playlists.addAll(playlists);
                        adapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();

                    // Four rows or fewer means the three fixed rows plus at most one playlist, so
                    // a native ad fills the space; with more rows any ad views are removed.
                    if(adapter.getItemCount()<=4) {
                        AdManager.showNativeTemplateAd(getContext(), nativeAdContainer, getContext().getResources().getString(R.string.native_id), getContext().getResources().getString(R.string.font_medium), getContext().getResources().getString(R.string.font_reg));
                    } else {
                        nativeAdContainer.removeAllViews();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reloads only after onCreateView has built the adapter; before that, adapter is null.
            if (isAdapterReady) {
                loadPlaylists();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void refreshIfNeeded() {
        // Reloads only while needsRefresh is true and leaves the flag unchanged afterwards.
        if (needsRefresh) {
            loadPlaylists();
        }
    }

    @Override
    public void onPlaylistsChanged() {
        try {
            // Called when playlists change, so the list and ad state are rebuilt at once.
            loadPlaylists();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
