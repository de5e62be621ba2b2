/*
 * Fragment with a vertical song list that reloads the player's queue on every queue or song change
 * and scrolls to the current position. onCreateView finds the list, attaches a SongListAdapter and
 * fills it; until then, updateQueue returns early because the adapter is null.
 */
package com.music.ui.playingqueue;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.musicbooster.equalizerapp.R;

import app.core.base.BaseFragment;
import app.core.player.PlayerController;
import app.ui.adapter.SongListAdapter;

/**
 * The playing-queue layer beside now playing: the songs of the player's queue, kept in step with
 * the queue and the current song.
 */
public class PlayingQueueController extends BaseFragment {
    public RecyclerView mRecyclerView;
    public SongListAdapter adapter;

    public PlayingQueueController() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_playing_queue;
    }

    @Override
    public View onCreateView(View root) {
        // This fragment looks up its list itself instead of relying on bound fields.
        mRecyclerView = root.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SongListAdapter(getContext());
        mRecyclerView.setAdapter(adapter);
        updateQueue();
        return root;
    }

    public void updateQueue() {
        if (adapter == null) return;
        adapter.setSongs(PlayerController.getQueue());
        // A negative queue position, meaning there is no current song, leaves the scroll where it
        // is.
        if (PlayerController.getQueuePosition() >= 0) mRecyclerView.scrollToPosition(PlayerController.getQueuePosition());
    }

    @Override
    public void onServiceConnected() {
        updateQueue();
    }

    @Override
    public void onQueueChanged() {
        updateQueue();
    }

    @Override
    public void onMetaChanged() {
        // A song change moves the current position, so the list is reloaded and scrolled to it as
        // well.
        updateQueue();
    }
}
