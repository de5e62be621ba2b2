/*
 * Hosts the artist grid. On creation it sets up a two-column fast-scroll list with an
 * AlbumAdapter, makes itself the adapter's click listener, and starts a background load.
 * LoadAlbumsTask builds the artist list off the main thread and then, back on it, either fills the
 * adapter or shows the no-data panel. Reloads happen on creation, on a resume refresh and whenever
 * the page becomes visible, and each reload cancels the previous task. The bulk actions gather the
 * songs of the selected artists and send them to the favourites playlist, the playlist picker, the
 * delete dialog or a share chooser.
 */
package com.music.fragment.album;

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
import com.music.musicplayer.AlbumSongsListsActivity;
import com.music.musicplayer.App;
import com.music.musicplayer.MainActivity;
import com.musicbooster.equalizerapp.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import d.d.b.b.f.a.AppHelpers;
import app.core.base.BaseFragment;
import app.core.util.AppUiUtils;

import app.dialog.DeleteSongDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AlbumFragment extends BaseFragment implements AlbumAdapter.ArtistClickListener {

  @BindView(R.id.recycler_view) public FastScrollRecyclerView mRecyclerView;
  @BindView(R.id.tv_no_data) public TextView tvNoData;
  @BindView(R.id.lnr_noData) public LinearLayout lnrNoData;

  public AlbumAdapter adapter;
  public LoadAlbumsTask loadTask;
  public boolean visibleToUser = false;
  /**
   * Set to this fragment in onCreateView, so it points to the most recently created view's
   * fragment.
   */
  public static AlbumFragment instance;

  @Override public int getLayoutId() {
    return R.layout.fragment_artitst;
  }

  @Override public View onCreateView(View rootView) {

   try{
    instance = this;
    mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
    mRecyclerView.setPopupBgColor(AppUiUtils.getPrimaryColor(getContext()));
    mRecyclerView.setThumbColor(AppUiUtils.getPrimaryColor(getContext()));
     this.adapter = new AlbumAdapter(getActivity());
     adapter.clickListener = this;
    mRecyclerView.setAdapter(adapter);
    reloadAlbums();
   }catch (Exception e){
     e.printStackTrace();
   }

    return null;
  }

  @Override public void onArtistSelected(Artist artist) {
    try {
      // The Artist goes into the intent under "artist", so it must be storable as an intent extra.
      startActivity(new Intent(getContext(), AlbumSongsListsActivity.class).putExtra("artist", artist));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Adds the songs of all selected artists, in selection order, to the favourites playlist. It
   * does nothing when nothing is selected or the selection holds no songs.
   */
  public void addAllToFavorites() {
    try {
      ArrayList<Artist> artists = adapter.getSelectedArtists();
      if (artists.isEmpty()) return;

      ArrayList<Song> songs = new ArrayList<>();
      for (int i = 0; i < artists.size(); i++) {
        songs.addAll(artists.get(i).getSongs());
      }
      if (songs.isEmpty()) return;

      AppHelpers.addSongsToPlaylist(getContext(), songs, AppHelpers.getFavoritesPlaylist(getContext(), false).id, true);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  public void addAllToPlaylist() {

    try {
      ArrayList<Artist> artists = adapter.getSelectedArtists();
      if (artists.isEmpty()) return;

      ArrayList<Song> songs = new ArrayList<>();
      for (int i = 0; i < artists.size(); i++) {
        songs.addAll(artists.get(i).getSongs());
      }
      if (songs.isEmpty()) return;
      // The songs travel as a parcelable list under "songs", so each Song must be Parcelable.
      startActivity(new Intent(getContext(), AddToPlayListActivity.class).putParcelableArrayListExtra("songs", songs));
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  public void deleteAllSongs() {
    try {
      ArrayList<Artist> artists = adapter.getSelectedArtists();
      if (artists.isEmpty()) return;

      ArrayList<Song> songs = new ArrayList<>();
      for (int i = 0; i < artists.size(); i++) {
        songs.addAll(artists.get(i).getSongs());
      }
      if (songs.isEmpty()) return;
      DeleteSongDialog.newInstance(songs, null).show(getFragmentManager(), "DELETE_SONGS");
    } catch (Exception e) {
      e.printStackTrace();
    }

  }


  public final void reloadAlbums() {
    try{
      // Cancelling makes AsyncTask skip onPostExecute for the old task, so the result of a slower
      // earlier load is dropped and cannot overwrite the newer one.
      if (loadTask != null) loadTask.cancel(true);
      loadTask = new LoadAlbumsTask(this);
      loadTask.execute();
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  @Override public void onResumeRefresh() {
    reloadAlbums();
  }


  @Override public void onPlayStateChanged() {

     try {
       // visibleToUser mirrors the last value passed to setUserVisibleHint.
       if (visibleToUser) {
         adapter.getSelectedArtists();
       }
     } catch (Exception e) {e.printStackTrace();}

  }

  @Override public void onPlayStateChangedAgain() {
     try {
       adapter.getSelectedArtists();
     } catch (Exception e) {e.printStackTrace();}

  }

  public void shareAllSongs() {
    try {if (this.adapter != null) {
      ArrayList<Artist> artists = this.adapter.getSelectedArtists();
      if (artists.isEmpty()) return;

      ArrayList<Song> songs = new ArrayList<>();
      for (int i = 0; i < artists.size(); i++) {
        songs.addAll(artists.get(i).getSongs());
      }
      if(songs.isEmpty())return;
      Intent shareIntent = AppHelpers.createShareIntent(songs,getContext());
      // A null title lets the chooser show its default heading.
      Intent exportIntent = Intent.createChooser(shareIntent, null);
      // onActivityResult matches request code 222 to refresh the selection labels once the chooser
      // closes.
      startActivityForResult(exportIntent, 222);
    }
    } catch (Exception e) {e.printStackTrace();}

  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 222) {
      // After sharing, the selection title and the select-all label are recomputed from the
      // adapter's current selection.
      if (MainActivity.instance != null)  MainActivity.instance.updateSelectionTitle(adapter.getSelectedArtists().size(), 2);
      if (MainActivity.instance != null)  MainActivity.instance.setSelectAllLabel(adapter.getSelectedArtists().size() == adapter.artists.size());
    }
  }

  /*
   * Model Class
   */
  public static class AlbumData {
    /**
     * Stays null when the background load was skipped.
     */
    public List<Artist> artists;

    public AlbumData() {
    }

  }

  /*
   * Async Task
   */
  public class LoadAlbumsTask extends AsyncTask<Void, Void, AlbumData> {

    /**
     * Read in onPostExecute and checked for null and detachment before the result is applied.
     */
    public WeakReference<AlbumFragment> fragmentRef;
    public boolean cancelled = false;

    public LoadAlbumsTask(AlbumFragment fragment) {
      fragmentRef = new WeakReference<>(fragment);
    }

    @Override protected AlbumData doInBackground(Void... voids) {
      AlbumData data = new AlbumData();
      // Without an application context no load is attempted and null is returned, which
      // onPostExecute shows as no data.
      if (App.getInstance() != null  &&  App.getInstance().getApplicationContext() != null) {
        data.artists = AppHelpers.loadArtists(App.getInstance());
      } else {
        data = null;
      }
      return data;
    }

    @Override protected void onPostExecute(AlbumData albumData) {
      if (cancelled) return;
      try {
        AlbumFragment fragment = fragmentRef.get();
        if (fragment != null && !fragment.isDetached()) {
          // Only a non-empty list replaces the adapter's data. On an empty result the adapter
          // keeps its old rows, but the list is hidden below.
          if (albumData != null && albumData.artists != null && !albumData.artists.isEmpty()) {
            fragment.adapter.setArtists(albumData.artists);
          }
          if (albumData == null || albumData.artists == null || albumData.artists.isEmpty()) {
            lnrNoData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            tvNoData.setText(requireContext().getString(R.string.albums_not_found));
          } else {
            lnrNoData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
          }
          // Clearing loadTask marks the load as finished, so the next reload has no task to
          // cancel.
          fragment.loadTask = null;
        }
      } catch (Exception e) {e.printStackTrace();}

    }
  }

  @Override public void updateSongList() { }
  @Override public void onRefreshRequested() {}

  @Override public void onDestroyView() {
    // The load task and the adapter's pending work are stopped before the views are torn down in
    // super.onDestroyView.
    try {if (loadTask != null) loadTask.cancel(true);
      adapter.cancelPending();
    } catch (Exception e) {e.printStackTrace();}
    super.onDestroyView();
  }
  @Override public void onQueueChanged() {}
  @Override public void onMetaChanged() {}
  @Override public void onRepeatModeChanged() {}

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      visibleToUser = true;
      // The artists are reloaded every time the page becomes visible, so changes made elsewhere
      // show up.
      reloadAlbums();
    } else {
      visibleToUser = false;
    }
  }



}
