/*
 * Shows the device's songs in a fast-scroll list and narrows them by a text query. The sort order
 * is an index into SortOrderBottomSheet.sortKeys, read from and saved to the app's balance
 * settings. Each load replaces the adapter's song list. Sort, song-change, palette and play-state
 * callbacks refresh the adapter, and a static instance exposes the live fragment while its view
 * exists.
 */
package com.music.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.music.model.Song;
import com.music.musicplayer.App;
import com.music.musicplayer.DriveModeActivty;
import com.music.musicplayer.MainActivity;
import com.music.ui.bottomsheet.SortOrderBottomSheet;
import com.musicbooster.equalizerapp.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import app.core.adapter.song.SongAdapter;
import app.core.base.BaseFragment;
import app.core.loader.SongLoader;
import app.menu.SongMenuHelper;
import com.player.util.ThemeUtils;

import java.util.ArrayList;

public class SongsSearchFragment extends BaseFragment implements SongMenuHelper.SortCallback {
    @BindView(R.id.recycler_view)
    public FastScrollRecyclerView mRecyclerView;

    public SongAdapter adapter;
    /**
     * Index into SortOrderBottomSheet.sortKeys. An index outside that array makes the key lookup
     * throw.
     */
    public int sortOrderIndex = 0;

    /**
     * This is set in onCreateView and cleared in onDestroyView. It is null before the view is
     * created and after onDestroyView runs.
     */
    public static SongsSearchFragment instance = null;
    @Override
    public View onCreateView(View rootView) {
        // Any exception is only logged, and rootView is returned anyway, so setup may stop
        // partway.
        try {
            instance = this;
            sortOrderIndex = App.getInstance().getBalanceSettings().getSortIndex();
            adapter = new SongAdapter(getActivity(), false);
            // The adapter calls back into this fragment, which provides the current sort index
            // through getSortMethod.
            adapter.listener = this;
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(adapter);
            reloadSongs();
            // After the full list is loaded, a filter pass runs with an empty query.
            filterSongs("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public int getSortMethod() {
        return sortOrderIndex;
    }

    @Override
    public void onSortSelected(int sortBy, String preferenceKey) {
        try {
            // The reload runs only on a real change. For example, with an index of 2, choosing 2
            // does nothing, while choosing 3 saves 3 to settings and reloads.
            if (sortOrderIndex != sortBy) {
                sortOrderIndex = sortBy;
                App.getInstance().getBalanceSettings().setSortIndex(sortOrderIndex);
                reloadSongs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_songs;
    }

    /**
     * Reads songs with the current sort key and hands them to the adapter. A failure is logged and
     * leaves the previous list in place.
     */
    public final void reloadSongs() {
        try {
            ArrayList<Song> songs = SongLoader.loadSongs(getActivity(), SortOrderBottomSheet.sortKeys[sortOrderIndex]);
            adapter.setSongs(songs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        try {
            adapter.release();
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The super call sits outside the try, so it runs even if releasing the adapter fails.
        super.onDestroyView();
    }

    @Override
    public void onSongsChanged() {
        // This does the same load as reloadSongs but without its try, so exceptions reach the
        // caller.
        ArrayList<Song> songs = SongLoader.loadSongs(getActivity(), SortOrderBottomSheet.sortKeys[sortOrderIndex]);
        adapter.setSongs(songs);
    }

    @Override
    public void onPaletteChanged() {
        try {
            // mRecyclerView is declared as a FastScrollRecyclerView, so this check fails only when
            // the field is null.
            if (mRecyclerView instanceof FastScrollRecyclerView) {
                ThemeUtils.getInstance();
                // The popup background and the scroll thumb get the same fixed color.
                mRecyclerView.setPopupBgColor(-16768629);
                mRecyclerView.setThumbColor(-16768629);
            }
            adapter.notifyChange("palette_changed");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayStateChanged() {
        try {
            if (adapter != null) {
                adapter.notifyChange("play_state_changed");
                // Leaving search mode happens only when the adapter exists.
                if (MainActivity.instance != null) {
                    MainActivity.instance.setSearchMode(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDriveModePlayStateChanged() {
        try {
            if (adapter != null) {
                adapter.notifyChange("play_state_changed");
            }
            // The drive-mode refresh runs even when adapter is null.
            if (DriveModeActivty.instance != null) {
                DriveModeActivty.instance.refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to the adapter's Filter, which filters off the main thread and publishes results
     * later, so the list is not yet updated when this returns.
     */
    public void filterSongs(String query) {
        try {
            if (adapter != null) {
                // A null query throws here, and the catch only logs it, so the filter is left
                // unchanged.
                adapter.getFilter().filter(query.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
