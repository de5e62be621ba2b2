package app.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import app.core.prefs.EqEffectStore;

/**
 * Base of the app's fragments: inflates getLayoutId(), binds the views and hands the root to
 * onCreateView(View). While attached to a BaseActivity it gets that screen's player events through
 * the hooks below.
 */
public abstract class BaseFragment extends Fragment {
    public EqEffectStore effectStore;
    /** Set by a fragment's onNeedsRefresh when the media store changed; read by its refreshIfNeeded. */
    public boolean needsRefresh = false;

    /**
     * 0 means the fragment has no layout of its own; such fragments override
     * onCreateView(LayoutInflater, ViewGroup) instead.
     */
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        effectStore = new EqEffectStore(context);
        if (context instanceof BaseActivity) ((BaseActivity) context).addMusicStateListener(this);
    }

    @Override
    public void onDetach() {
        if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).removeMusicStateListener(this);
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        if (getLayoutId() == 0) return null;
        View root = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, root);
        // Album, artist and playlist fragments return null from the hook: their view is the root.
        View view = onCreateView(root);
        return view != null ? view : root;
    }

    /**
     * Runs on the inflated and bound root; returns the fragment's view.
     */
    public View onCreateView(View root) {
        return root;
    }

    /**
     * Calls the hooks that belong to one of BaseActivity's events.
     */
    public void onMusicEvent(String event) {
        switch (event) {
            case BaseActivity.CONNECTED:
                onServiceConnected();
                onRefreshRequested();
                break;
            case BaseActivity.DISCONNECTED:
                onServiceDisconnected();
                break;
            case BaseActivity.META_CHANGED:
                onMetaChanged();
                onPlayingMetaChanged();
                onTrackChanged();
                onPlaybackChanged();
                onPlayStateChangedAgain();
                break;
            case BaseActivity.PLAY_STATE_CHANGED:
                onPlayStateChanged();
                onPlaybackPaused();
                onDriveModePlayStateChanged();
                break;
            case BaseActivity.QUEUE_CHANGED:
                onQueueChanged();
                updateSongList();
                break;
            case BaseActivity.REPEAT_MODE_CHANGED:
                onRepeatModeChanged();
                break;
            case BaseActivity.MEDIA_STORE_CHANGED:
                onMediaStoreChanged();
                onSongsChanged();
                onContentChanged();
                onNeedsRefresh();
                refreshIfNeeded();
                onPlaylistsChanged();
                break;
            case BaseActivity.PLAYLISTS_CHANGED:
                onPlaylistsChanged();
                break;
            case BaseActivity.RESUMED:
                onResumeRefresh();
                refreshIfVisible();
                refreshIfNeeded();
                break;
        }
    }

    // Player-event hooks, no-ops unless a fragment overrides them.
    public void onServiceConnected() {
    }

    public void onServiceDisconnected() {
    }

    public void onPlayStateChanged() {
    }

    public void onPlayStateChangedAgain() {
    }

    public void onQueueChanged() {
    }

    public void onMetaChanged() {
    }

    public void onPlayingMetaChanged() {
    }

    public void onRepeatModeChanged() {
    }

    public void onMediaStoreChanged() {
    }

    public void onPaletteChanged() {
    }

    public void onResumeRefresh() {
    }

    public void onRefreshRequested() {
    }

    public void updateSongList() {
    }

    public void onNeedsRefresh() {
    }

    public void onSongsChanged() {
    }

    public void onDriveModePlayStateChanged() {
    }

    public void onTrackChanged() {
    }

    public void onPlaybackChanged() {
    }

    public void onPlaybackProgress() {
    }

    public void onPlaybackPaused() {
    }

    public void onContentChanged() {
    }

    public void onFragmentRefresh() {
    }

    public void refreshIfVisible() {
    }

    public void refreshIfNeeded() {
    }

    public void onPlaylistsChanged() {
    }
}
