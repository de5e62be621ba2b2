/*
 * Shows artists in a two-column fast-scroll grid, loads them off the main thread, and lets the
 * user act on the songs of the selected artists. loadArtists starts a LoadArtistsTask after
 * cancelling any earlier one, and that task's onPostExecute either fills the adapter or shows the
 * empty-state panel. Loads start when the view is created, when the fragment becomes visible and
 * when content changes. The favourites, playlist, delete and share actions each collect the
 * selected artists' songs and stop early when there are none. Sharing returns through
 * onActivityResult with request code 222.
 */
package com.music.fragment.artist;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.music.model.Artist;
import com.music.model.Song;
import com.music.musicplayer.AddToPlayListActivity;
import com.music.musicplayer.App;
import com.music.musicplayer.MainActivity;
import com.music.musicplayer.PlayListSongsActivity;
import com.musicbooster.equalizerapp.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import app.core.base.BaseFragment;
import app.dialog.DeleteSongDialog;
import app.core.util.AppUiUtils;
import d.d.b.b.f.a.AppHelpers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ArtistFragment extends BaseFragment implements  ArtistAdapter.OnArtistClickListener  {
    @BindView(R.id.recycler_view)
    public FastScrollRecyclerView mRecyclerView;
    /**
     * Created in onCreateView; the methods below that use it without a null check assume the view
     * was created.
     */
    public ArtistAdapter adapter;
    public LoadArtistsTask loadTask;
    public boolean userVisible = false;
    /**
     * Static handle assigned in onCreateView; a later fragment's view creation replaces it.
     */
    public static ArtistFragment instance;
    @BindView(R.id.tv_no_data)
    public TextView tvNoData;
    @BindView(R.id.lnr_noData)
    public LinearLayout lnrNoData;



    @Override
    public int getLayoutId() {
        return R.layout.fragment_artitst;
    }

    @Override
    public View onCreateView(View rootView) {

        try {
            instance = this;
            // The bound views must already be set when this runs, since the recycler is used at
            // once; any failure is printed, and the fragment can be left without an adapter.
            mRecyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 2));
            mRecyclerView.setPopupBgColor(AppUiUtils.getThemeColor(getContext()));
            mRecyclerView.setThumbColor(AppUiUtils.getThemeColor(getContext()));
            // Starts outside selection mode, and registering this fragment as the listener lets a
            // row click open that artist's songs.
            this.adapter = new ArtistAdapter(this.getActivity(), false);
            this.adapter.listener = this;
            this.mRecyclerView.setAdapter(this.adapter);
            this.loadArtists();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 222 is the request code used by shareArtists, so only the return from the share chooser
        // refreshes the selection title and select-all label.
        if (requestCode == 222) {
            if(MainActivity.instance!= null){
                MainActivity.instance.updateSelectionTitle(adapter.getSelectedArtists().size(),1);
                MainActivity.instance.setSelectAllLabel(adapter.getSelectedArtists().size()==adapter.items.size());
            }



        }
    }

    @Override
    public void refreshIfVisible() {
        try {

            if (userVisible) {
                if (this.adapter == null) throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFragmentRefresh() {
        try {

            if (PlayListSongsActivity.instance != null) {
                PlayListSongsActivity.instance.restartActivity();
            }
            if (adapter == null) throw null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.userVisible = true;
            // The artists are reloaded each time the fragment becomes visible; loadArtists cancels
            // any load still running.
            this.loadArtists();
        }else {
            this.userVisible = false;
        }
    }

    @Override
    public void onContentChanged() {
            this.loadArtists();
    }

    /**
     * Adds the songs of all selected artists, in selection order, to the favourites playlist. It
     * does nothing when no artist is selected or the selected artists have no songs.
     */
    public void addToFavorites() {
        try {
            ArrayList<Artist> selectedItems = this.adapter.getSelectedArtists();
            if (selectedItems.isEmpty()) {
                return;
            }

            ArrayList<Song> songs = new ArrayList<>();
            for (int i = 0; i < selectedItems.size(); i++) {
                // Songs are concatenated: two artists with 3 and 2 songs give one list of 5, which
                // is added in a single call.
                songs.addAll(selectedItems.get(i).getSongs());
            }
            if (!songs.isEmpty()) {
                AppHelpers.addSongsToPlaylist(this.getContext(), songs, AppHelpers.getFavoritesPlaylist(this.getContext(), false).id, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addToPlaylist() {
        try {
            ArrayList<Artist> selectedItems = this.adapter.getSelectedArtists();

            if (selectedItems.isEmpty()) {
                return;
            }
            ArrayList<Song> songs = new ArrayList<>();
            for (int i = 0; i < selectedItems.size(); i++){
                songs.addAll(selectedItems.get(i).getSongs());
            }
            if (!songs.isEmpty()) {
                Intent intent = new Intent(this.getContext(), AddToPlayListActivity.class);
                // Song must be Parcelable for this extra; the list travels under the key "songs".
                intent.putParcelableArrayListExtra("songs", songs);
                this.startActivity(intent);
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    public void deleteSongs() {
        try {
            ArrayList<Artist> selectedItems = this.adapter.getSelectedArtists();

            if (selectedItems.isEmpty()){
                return;
            }
            ArrayList<Song> songs = new ArrayList<>();
            for (int i = 0; i < selectedItems.size(); i++){
                songs.addAll(selectedItems.get(i).getSongs());
            }

            if (songs.isEmpty()) {
                return;
            }
            // The dialog is hosted by this fragment's child fragment manager under the tag
            // "DELETE_SONGS".
            DeleteSongDialog.newInstance(songs, null).show(this.getChildFragmentManager(), "DELETE_SONGS");
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        try {
            if (this.loadTask != null) {
                // Cancelling keeps a pending result from being applied to a view that is going
                // away, because AsyncTask skips onPostExecute after cancel.
                this.loadTask.cancel(true);
            }

            this.adapter.release();
            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadArtists() {
        try {
            if (loadTask != null) {
                // Only the newest task delivers its result: a cancelled AsyncTask calls
                // onCancelled instead of onPostExecute, so rapid reloads cannot apply an older
                // list over a newer one.
                loadTask.cancel(true);
            }
            loadTask = new LoadArtistsTask(this);
            loadTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareArtists() {
        try {
            if (adapter != null) {
                ArrayList<Artist> selectedItems = adapter.getSelectedArtists();
                if (selectedItems.isEmpty()) {
                    return;
                }

                ArrayList<Song> selectedSongs = new ArrayList<>();
                for (int i = 0; i < selectedItems.size(); i++){
                    selectedSongs.addAll(selectedItems.get(i).getSongs());
                }

                if (selectedSongs.isEmpty()) {
                    return;
                }
                Intent shareIntent = AppHelpers.createShareIntent(selectedSongs, this.getContext());
                // The chooser is started for a result so that onActivityResult can refresh the
                // selection counts when the user comes back.
                startActivityForResult(Intent.createChooser(shareIntent, null), 222);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries the loaded list from the background thread; artists stays null when the load threw.
     */
    public static class ArtistLoadResult {
        public List<Artist> artists;

        public ArtistLoadResult() {
        }
    }

    public class LoadArtistsTask extends AsyncTask<Void, Void, ArtistLoadResult> {
        public boolean cancelled = false;
        /**
         * A weak reference lets the fragment be collected while a load is running; if the
         * reference has been cleared, the result is dropped.
         */
        public WeakReference<ArtistFragment> fragmentRef;

        public LoadArtistsTask(ArtistFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        @Override
        public ArtistLoadResult doInBackground(Void... aVoid) {
            ArtistLoadResult result = new ArtistLoadResult();
            try {
                // A null result, rather than a result with null artists, signals that there was no
                // application context to load with.
                if ((App.getInstance() != null ? App.getInstance().getApplicationContext() : null) != null) {
                    result.artists = AppHelpers.loadArtists(App.getInstance());
                } else {
                    result = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onPostExecute(ArtistLoadResult result) {
            try {
                if (!cancelled) {
                    ArtistFragment fragment = fragmentRef.get();
                    if (fragment != null && !fragment.isDetached()) {
                        // The adapter is replaced only for a non-empty list; an empty or failed
                        // load keeps the old items but hides the grid behind the empty-state panel
                        // with the artists_not_found text.
                        if (result != null && result.artists != null && !result.artists.isEmpty()) {
                            fragment.adapter.setArtists(result.artists);
                        }
                        if (result == null || result.artists == null || (result.artists.isEmpty())) {

                            // These views are read from the enclosing fragment instance, not
                            // through fragmentRef, because the task is an inner class.
                            lnrNoData.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            tvNoData.setText(getResources().getString(R.string.artists_not_found));

                        } else {
                            lnrNoData.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        // Cleared only when the result was delivered to a live fragment.
                        fragment.loadTask = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
