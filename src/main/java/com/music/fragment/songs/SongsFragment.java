/*
 * Shows the device's songs in a fast-scroll list, loaded by SongLoader in the order picked by
 * sortIndex, which is kept in BalanceSettings. refreshSongs is the central path: it loads the
 * songs, fills the adapter, writes the count label and switches between the list and the
 * empty-state layout. Pull-to-refresh goes from RefreshListener to DoRefresh, which reloads on the
 * main thread. The share, favorites, playlist and delete actions all work on the adapter's current
 * selection. Play and queue changes are passed on to other screens through their static instance
 * fields.
 */
package com.music.fragment.songs;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.music.model.Song;
import com.music.musicplayer.AddToPlayListActivity;
import com.music.musicplayer.AlbumSongsListsActivity;
import com.music.musicplayer.CurrentPlayListsActivity;
import com.music.musicplayer.DriveModeActivty;
import com.music.musicplayer.MainActivity;
import com.music.refresh.RecyclerRefreshLayout;
import com.music.ui.bottomsheet.SortOrderBottomSheet;
import com.musicbooster.equalizerapp.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import d.d.b.b.f.a.AppHelpers;
import app.core.base.BaseFragment;
import app.core.adapter.song.SongAdapter;
import app.menu.SongMenuHelper;
import app.core.loader.SongLoader;
import app.dialog.DeleteSongDialog;
import app.core.util.AppUiUtils;
import app.core.prefs.BalanceSettings;
import com.player.util.ThemeUtils;

import java.util.ArrayList;

public class SongsFragment extends BaseFragment implements SongMenuHelper.SortMethodCallback {

    @BindView(R.id.recycler_view)
    public FastScrollRecyclerView mRecyclerView;
    public SongAdapter adapter;
    @BindView(R.id.tv_no_data)
    public TextView tvNoData;
    @BindView(R.id.lnr_noData)
    public LinearLayout lnrNoData;
    /**
     * Index into SortOrderBottomSheet.sortKeys, and it must stay within that array because every
     * load reads sortKeys[sortIndex]; it starts at 0 until onCreateView reads the stored value.
     */
    public int sortIndex = 0;
    public final RefreshListener refreshListener = new RefreshListener();
    @BindView(R.id.refresh_layout)
    public RecyclerRefreshLayout mRecyclerRefreshLayout;

    @BindView(R.id.tv_refreshCount)
    public TextView tvRefreshCount;
    /**
     * Set to the most recent fragment in onCreateView so that other code can reach it statically.
     */
    public static SongsFragment instance;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_songs;
    }

    @Override
    public View onCreateView(View view) {
       try
       {
           instance=this;
           mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));

           mRecyclerView.setPopupBgColor(AppUiUtils.getAccentColor(getContext()));
           mRecyclerView.setThumbColor(AppUiUtils.getAccentColor(getContext()));
           sortIndex = BalanceSettings.getInstance().getSortIndex();
           // The adapter must exist before refreshSongs runs a few lines below, because
           // refreshSongs calls adapter.setSongs; without it the load would fail inside that
           // method's catch and the list would stay empty.
           adapter = new SongAdapter(getActivity(), false);
           adapter.listener = this;
           mRecyclerView.setAdapter(adapter);
           refreshSongs();
           try {
               if (mRecyclerRefreshLayout != null) {
                   mRecyclerRefreshLayout.setNestedScrollingEnabled(true);
                   mRecyclerRefreshLayout.setOnRefreshListener(refreshListener);
               }
           } catch (Exception e) {
               e.printStackTrace();
           }


       }catch (Exception e)
       {
           e.printStackTrace();
       }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // returning from the share chooser
        if (requestCode==222){
            // Re-syncs the selection title and the select-all label with the current selection;
            // for example, 3 of 3 songs selected passes true, and 2 of 3 passes false.
            if(MainActivity.instance!=null){
                MainActivity.instance.updateSelectionTitle(adapter.getSelectedSongs().size(), 0);
                MainActivity.instance.setSelectAllLabel(adapter.getSelectedSongs().size()==adapter.songs.size());
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Android calls onAttach before onCreateView, so on the first attach the adapter does not
        // exist yet; only a later re-attach updates its context.
        if (adapter!=null) {
            adapter.context = context;
        }
    }

    @Override
    public void onSortSelected(int sort, String methodName) {
        try {
            // Reloads only when the choice changes. With sortIndex 0, picking 0 does nothing,
            // while picking 2 stores 2 and reloads with sortKeys[2].
            if ((sortIndex != sort)) {
                sortIndex = sort;
                BalanceSettings.getInstance().setSortIndex(sortIndex);
                refreshSongs();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayStateChanged() {
        try {
            // Reloads the whole list before notifying the adapter, unlike onQueueChanged, which
            // only notifies.
            refreshSongs();
            if (adapter != null)
                adapter.notifyChange("play_state_changed");
            if (CurrentPlayListsActivity.activeInstance != null)
                CurrentPlayListsActivity.activeInstance.onPlayStateChanged();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onQueueChanged() {
        try {
            // Sends the same play_state_changed payload as onPlayStateChanged, then updates each
            // other screen whose static instance is set.
            if (adapter != null)
                adapter.notifyChange("play_state_changed");
            if (CurrentPlayListsActivity.activeInstance != null)
                CurrentPlayListsActivity.activeInstance.onPlayStateChanged();
            if (AlbumSongsListsActivity.sInstance != null) {
                AlbumSongsListsActivity.sInstance.updateNowPlaying();
            }if (DriveModeActivty.instance != null) {
                DriveModeActivty.instance.refreshUi();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onNeedsRefresh() {
        needsRefresh = true;
    }

    /**
     * Reloads once the flag is set. The selection is kept by position, so it starts again.
     */
    @Override
    public void refreshIfNeeded() {
        if (needsRefresh) {
            // The flag is cleared before the reload, so a second call does nothing until
            // onNeedsRefresh sets it again.
            needsRefresh = false;
            adapter.deselectAll();
            refreshSongs();
        }
    }

    @Override
    public void onResumeRefresh() {
        try {
            // Loads the songs and hands the list to the adapter only; the count label and the
            // empty-state views keep whatever refreshSongs last set.
            ArrayList<Song> songArrayList = SongLoader.loadSongs(getActivity(), SortOrderBottomSheet.sortKeys[sortIndex]);

            adapter.setSongs(songArrayList);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaletteChanged() {
        try {
            // The popup and thumb colors, first set from the accent in onCreateView, are replaced
            // with one constant, and then the adapter is told with the palette_changed payload.
            if (mRecyclerView instanceof FastScrollRecyclerView) {
                ThemeUtils.getInstance();
                // fixed accent color
                mRecyclerView.setPopupBgColor(-16768629);
                mRecyclerView.setThumbColor(-16768629);
            }
            adapter.notifyChange("palette_changed");
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void addSongsToFavorites() {
        try {
            // Each selection action below returns early on an empty selection, so nothing is
            // added, opened or shown.
            ArrayList<Song> selected = adapter.getSelectedSongs();
            if (selected.isEmpty()) return;

            // Looks up the favorites playlist and adds the whole selection to it by its id.
            AppHelpers.addSongsToPlaylist(getContext(), selected, AppHelpers.getFavoritesPlaylist(getContext(), false).id, true);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void addSongsToPlaylist() {
        try {
            ArrayList<Song> selected = adapter.getSelectedSongs();
            if (selected.isEmpty()) return;
            // Passes the selection to AddToPlayListActivity as a parcelable list under the key
            // songs.
            startActivity(new Intent(getContext(), AddToPlayListActivity.class).putParcelableArrayListExtra("songs", selected));
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public void showDeleteSongsDialog() {
        try {
            ArrayList<Song> selected = adapter.getSelectedSongs();

            if (selected.isEmpty()) return;
            // The dialog gets the selection, and the tag DELETE_SONGS names it in the fragment
            // manager.
            DeleteSongDialog.newInstance(selected, null).show(getFragmentManager(), "DELETE_SONGS");
        }catch (Exception e)
        {
            e.printStackTrace();
        }


    }


    public void refreshSongs() {
        try {
            ArrayList<Song> songArrayList = SongLoader.loadSongs(getActivity(), SortOrderBottomSheet.sortKeys[sortIndex]);
            // For 42 loaded songs, the label becomes 42, then a space, then the localized songs
            // string.
            tvRefreshCount.setText(songArrayList.size() + " " + getResources().getString(R.string.songs));
            adapter.setSongs(songArrayList);
            // An empty result shows the empty-state layout and hides the list, and a non-empty
            // result does the reverse, so each call leaves exactly one of the two visible.
            if (songArrayList.isEmpty()) {
                lnrNoData.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                tvNoData.setText(getResources().getString(R.string.songs_not_found));
            } else {
                lnrNoData.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void filterSongs(String query) {
        try {
            if (adapter != null) {
                // A null query is ignored, but an empty string is still sent to the filter.
                if (query!=null) {
                    adapter.getFilter().filter(query);
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void shareSongs() {
        try {
            if (adapter != null) {
                ArrayList<Song> selected = adapter.getSelectedSongs();
                if (selected.isEmpty()) return;
                Intent intent = AppHelpers.createShareIntent(selected, getContext());
                Intent share = Intent.createChooser(intent, null);
                // Request code 222 is the value onActivityResult checks before it re-syncs the
                // selection labels.
                startActivityForResult(share,222);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Ignores fromSwipe, so every refresh trigger takes the same path.
     */
    public class RefreshListener implements RecyclerRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(boolean fromSwipe) {
            new DoRefresh().execute();
        }
    }

    /**
     * GONE removes the label from the layout instead of only hiding it.
     */
    public void setRefreshCountVisible(boolean value) {
        try {
            if (value) {
                tvRefreshCount.setVisibility(View.VISIBLE);
            } else {
                tvRefreshCount.setVisibility(View.GONE);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Runs a reload between two UI steps: onPreExecute shows the drive-mode loader, and
     * onPostExecute reloads, hides that loader and then stops the spinner.
     */
    class DoRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (DriveModeActivty.instance != null) {
                DriveModeActivty.instance.setLoaderVisible(true);
            }

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // No work is done off the main thread; the task only splits the steps that come before
            // and after the reload.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // refreshSongs sets the views, so it runs on the main thread.
            refreshSongs();
            if (DriveModeActivty.instance != null) {
                DriveModeActivty.instance.setLoaderVisible(false);
            }

            // Stops the pull-to-refresh spinner only if it is still running.
            if (mRecyclerRefreshLayout != null && mRecyclerRefreshLayout.isRefreshing()) {
                mRecyclerRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public int getSortMethod() {
        return sortIndex;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
