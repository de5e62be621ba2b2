/*
 * Shows the songs of one playlist in a fast-scroll list, with a selection mode whose bottom bar
 * removes, shares, favorites or deletes the chosen songs. The playlist arrives through the
 * fragment arguments and is read in onViewCreated. Each call to loadSongs starts a LoadSongsTask,
 * which fetches the songs off the main thread and hands them to the SongAdapter, switching between
 * the list and a no-data message. Reloads are triggered by visibility, resume, playback, queue,
 * service and sort callbacks. The static instance points at this fragment from onViewCreated until
 * onDestroyView, and selection changes are mirrored to MainActivity.instance.
 */
package com.music.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.music.model.Playlist;
import com.music.model.Song;
import com.music.musicplayer.MainActivity;
import com.music.musicplayer.SongsCollectionForPlayListActivity;
import com.music.ui.bottomsheet.SortOrderBottomSheet;
import com.musicbooster.equalizerapp.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import app.ads.AdManager;
import app.util.PlaylistUtils;
import app.core.adapter.song.SongAdapter;
import app.core.base.BaseActivity;
import app.core.base.BaseFragment;
import app.dialog.DeleteSongDialog;
import app.music.dialog.ringtone.RingtoneDialog;
import app.menu.SongMenuHelper;
import app.core.util.AppUiUtils;
import app.core.prefs.BalanceSettings;

import java.util.ArrayList;
import java.util.List;

public class PlayListSongsFragment extends BaseFragment implements
        SongMenuHelper.SortCallback {
    /**
     * Set in onViewCreated and cleared in onDestroyView, so it is null whenever no view of this
     * fragment exists.
     */
    public static PlayListSongsFragment instance;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView tv_toolbar_title;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_select)
    public TextView tvSelect;
    @BindView(R.id.lnr_add_song)
    public LinearLayout lnrAddSong;
    @BindView(R.id.mRecyclerView)
    public FastScrollRecyclerView mRecyclerView;
    @BindView(R.id.tvNoData)
    public TextView tvNoData;
    @BindView(R.id.frame_bannerAds)
    public FrameLayout adView;
    @BindView(R.id.lnr_toolbar)
    public LinearLayout toolbar;
    @BindView(R.id.lnr_manage_selection)
    public LinearLayout lnrManageSelection;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_selectAll)
    public TextView tvSelectAll;
    @BindView(R.id.lnr_add)
    public LinearLayout lnrAdd;
    @BindView(R.id.lnr_send)
    public LinearLayout lnrSend;
    @BindView(R.id.lnr_fav)
    public LinearLayout lnrFav;
    @BindView(R.id.lnr_delete)
    public LinearLayout lnrDelete;
    @BindView(R.id.lnr_bottom)
    public LinearLayout lnrBottom;
    @BindView(R.id.tv_fav)
    public TextView tvFav;
    @BindView(R.id.iv_del_fav)
    public ImageView ivAddRemove;
    @BindView(R.id.tv_add_del)
    public TextView tvAddRemove;
    @BindView(R.id.iv_add_remove)
    public ImageView ivAddImage;
    @BindView(R.id.tv_add_desc)
    public TextView tvAddTitle;
    @BindView(R.id.lnr_layer_container)
    public LinearLayout lnrLayerContainer;
    @BindView(R.id.mLayerContainer)
    public FrameLayout mLayerContainer;
    /**
     * Read from the "playlist" argument in onViewCreated; loadSongs does nothing while it is null.
     */
    public Playlist playlist;
    public SongAdapter adapter;
    /**
     * Holds the most recently started task and is reset to null when that task posts its result.
     */
    public LoadSongsTask loadTask;
    public boolean loaded;
    public boolean selectionMode = false;
    /**
     * True only while at least one song is selected, as set by updateSelectionTitle; the
     * bottom-bar actions in onViewClicked do nothing while it is false.
     */
    public boolean hasSelection = false;
    /**
     * Index into SortOrderBottomSheet.sortKeys, loaded per playlist by loadSortOrder and changed
     * by onSortSelected.
     */
    public int sortOrder = 0;

    /**
     * The three built-in playlists are recognised by comparing the name with their localized
     * strings, so a user playlist with the same name is routed to the built-in source. Any other
     * name is looked up by id, and the result is copied into a new ArrayList.
     */
    public static List<Song> getPlaylistSongs(Context context, Playlist playlist) {
        if (playlist.name.equals(context.getString(R.string.playlist_last_added))) {
            return PlaylistUtils.getLastAddedSongs(context);
        } else if (playlist.name.equals(context.getString(R.string.playlist_recently_played))) {
            return PlaylistUtils.getRecentlyPlayedSongs(context);
        } else if (playlist.name.equals(context.getString(R.string.playlist_top_tracks))) {
            return PlaylistUtils.getTopTracks(context);
        } else {
            List<Song> songs = PlaylistUtils.getSongsForPlaylist(context, playlist.id);
            return new ArrayList<>(songs);
        }
    }

    /**
     * A null playlist leaves the bundle empty, which onViewCreated then reads as a null playlist.
     */
    public static PlayListSongsFragment newInstance(Playlist playlist) {
        final Bundle args = new Bundle();
        if (playlist != null) {
            args.putParcelable("playlist", playlist);
        }
        final PlayListSongsFragment fragment = new PlayListSongsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloading only when the page becomes visible refreshes the list each time the user
        // swipes back to it.
        if (isVisibleToUser) {
            loadSongs();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.activity_playlist_songs, container, false);
    }


    /**
     * Refreshes the toolbar title and starts a fresh LoadSongsTask on every call. The favorites
     * playlist is matched case-insensitively against its fixed internal name and shown under the
     * localized favorites label. Exceptions are printed, not thrown.
     */
    public void loadSongs() {
        try {
            if (playlist == null) {
                return;
            }
            if (playlist.name.equalsIgnoreCase(getString(R.string.favorites_do_not_translate))) {
                tv_toolbar_title.setText(getString(R.string.favorites));
            } else {
                tv_toolbar_title.setText(playlist.name);
            }
            loadTask = new LoadSongsTask(this);
            loadTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        // Registers this fragment for music-state callbacks, which drive the onPlayback,
        // onQueueChanged and onServiceConnected reloads below.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addMusicStateListener(this);
        }
        // Binding must happen before any @BindView field is touched further down.
        ButterKnife.bind(this, view);
        try {
            instance = this;

            AdManager.showBannerAd(getContext(), adView,
                    getContext().getResources().getString(R.string.banner_id), getContext().getResources().getString(R.string.font_medium),
                    getContext().getResources().getString(R.string.font_reg));

            if (getArguments() != null) {
                if (getArguments().getParcelable("playlist") != null) {
                    // The parcelable is fetched twice: once to test for null, then again to store
                    // it.
                    this.playlist = getArguments().getParcelable("playlist");
                } else {
                    this.playlist = null;
                }
            }

            ivAddImage.setColorFilter(AppUiUtils.getThemeColor(getContext()));
            tvAddTitle.setTextColor(AppUiUtils.getThemeColor(getContext()));
            tvNoData.setTextColor(AppUiUtils.getThemeColor(getContext()));
            ivAddRemove.setImageDrawable(getResources().getDrawable(R.drawable.ic_remove_playlist));
            tvAddRemove.setText(getResources().getString(R.string.remove));
            // The sort order must be loaded before loadSongs so the first task reads the stored
            // order and not the default 0.
            loadSortOrder();
            adapter = new SongAdapter(getContext(), false);
            mRecyclerView.setAdapter(adapter);
            // The adapter reports back to this fragment through its listener field.
            adapter.listener = this;
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            if (playlist.name.equalsIgnoreCase(getString(R.string.favorites_do_not_translate))) {
                tv_toolbar_title.setText(getString(R.string.favorites));
            } else {
                tv_toolbar_title.setText(playlist.name);
            }

            // Hidden until LoadSongsTask finds at least one song, so an empty playlist shows no
            // select or clear action.
            tvSelect.setVisibility(View.GONE);
            // On the recently played list this button reads "clear" and opens the ringtone menu
            // instead of entering selection mode, and adding songs is hidden there and on
            // favorites.
            if (playlist.name.equals(getContext().getString(R.string.playlist_recently_played))) {
                tvSelect.setText(getContext().getString(R.string.clear));
                lnrAddSong.setVisibility(View.GONE);
            } else if (playlist.name.equalsIgnoreCase(getString(R.string.favorites_do_not_translate))) {
                lnrAddSong.setVisibility(View.GONE);
            } else {
                lnrAddSong.setVisibility(View.VISIBLE);
            }


            // Starting outside selection mode also resets MainActivity's selection state and the
            // adapter's selection.
            setSelectionMode(false);
            loadSongs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key combines name and id, e.g. a playlist "Road" with id 7 uses
     * "sort_order_playlist_Road_7". With no stored value, "last added" defaults to order 2 and
     * every other playlist to 0. Nothing is read for a null playlist or an empty name, which
     * leaves sortOrder unchanged.
     */
    public final void loadSortOrder() {
        try {
            if (playlist != null && !playlist.name.isEmpty()) {
                // The "last added" playlist uses its own default sort order
                int sortGlobal = 0;
                if (playlist.name.equals(getResources().getString(R.string.playlist_last_added))) {
                    sortGlobal = 2;
                }
                sortOrder = BalanceSettings.getInstance().preferences.getInt("sort_order_playlist_" + playlist.name + "_" + playlist.id, sortGlobal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.tv_select, R.id.lnr_add, R.id.lnr_send, R.id.lnr_fav, R.id.lnr_delete, R.id.lnr_add_song, R.id.tv_selectAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (MainActivity.instance != null) {
                    MainActivity.instance.onBackPressed();
                }
                break;
            case R.id.tv_cancel:
                try {
                    if (adapter != null) {
                        this.adapter.clearSelection();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setSelectionMode(false);
                break;
            case R.id.tv_select:
                try {
                    // The recently played playlist is recognised by its localized name, matching
                    // the "clear" label set in onViewCreated.
                    if (playlist.name.equals(getContext().getString(R.string.playlist_recently_played))) {
                        RingtoneDialog ringtoneDialog = new RingtoneDialog();
                        ringtoneDialog.options = RingtoneDialog.MENU_ITEMS;
                        ringtoneDialog.playlist = playlist;
                        ringtoneDialog.show(getChildFragmentManager(), "ringtone_popup_menu");
                    } else {
                        setSelectionMode(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lnr_add_song:
                startActivity(new Intent(getContext(), SongsCollectionForPlayListActivity.class).putExtra("id", playlist.id));
                break;
            case R.id.tv_selectAll:
                try {
                    // The action is picked from the label text: "select all" selects every song
                    // and turns the label into "undo", any other text deselects and restores
                    // "select all". setSelectAllLabel keeps the label in step from outside.
                    if (tvSelectAll.getText().toString().trim().equalsIgnoreCase(getString(R.string.select_all))) {
                        tvSelectAll.setText(getString(R.string.undo));
                        try {
                            if (adapter != null) {
                                this.adapter.selectAll();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        tvSelectAll.setText(getString(R.string.select_all));
                        try {
                            if (adapter != null) {
                                this.adapter.deselectAll();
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
                // In this fragment the "add" slot of the bottom bar removes the selected songs
                // from the current playlist, one call per song, and then leaves selection mode and
                // reloads. An empty selection returns early, which skips both.
                if (hasSelection) {
                    try {
                        ArrayList<Song> songs = adapter.getSelectedSongs();
                        if (songs.isEmpty()) {
                            return;
                        }
                        for (int i = 0; i < songs.size(); i++) {
                            // Songs are removed one call at a time, then selection mode is left.
                            PlaylistUtils.removeSongFromPlaylist(getContext(), songs.get(i), playlist.id);
                        }

                        setSelectionMode(false);
                        loadSongs();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.lnr_send:
                if (hasSelection) {
                    try {
                        if (adapter != null) {
                            ArrayList<Song> audios = adapter.getSelectedSongs();

                            if (audios.isEmpty()) {
                                return;
                            }
                            Intent send = PlaylistUtils.createShareIntent(audios, getContext());
                            // A null chooser title shows the system share sheet without a heading.
                            startActivity(Intent.createChooser(send, null));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.lnr_fav:
                if (hasSelection) {
                    try {
                        ArrayList<Song> songs = adapter.getSelectedSongs();
                        if (songs.isEmpty()) {
                            return;
                        }
                        // The selected songs are copied into the favorites playlist; selection
                        // mode stays on afterwards.
                        Playlist favPlaylist = PlaylistUtils.getFavoritesPlaylist(getActivity(), false);
                        PlaylistUtils.addSongsToPlaylist(getActivity(), songs, favPlaylist.id, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.lnr_delete:
                if (hasSelection) {
                    try {
                        ArrayList<Song> songs = adapter.getSelectedSongs();
                        if (songs.isEmpty()) {
                            return;
                        }
                        // Deletion is left to DeleteSongDialog; this fragment does not reload here
                        // itself.
                        DeleteSongDialog.newInstance(songs, null).show(getChildFragmentManager(), "DELETE_SONGS");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Static nested class holding an explicit reference to the fragment. The result is computed on
     * a background thread in doInBackground and applied to the views on the main thread in
     * onPostExecute, as AsyncTask does.
     */
    public static class LoadSongsTask extends AsyncTask<Void, Void, List<Song>> {
        public PlayListSongsFragment fragment;

        public LoadSongsTask(PlayListSongsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public List<Song> doInBackground(Void... voids) {
            List<Song> songs = null;
            // Returns null when the fragment is missing or detached from its context;
            // onPostExecute treats that the same as an empty list.
            if (fragment != null && fragment.getContext() != null) {
                final Playlist playlist = fragment.playlist;

                final String sortKey = SortOrderBottomSheet.sortKeys[fragment.sortOrder];
                songs = getPlaylistSongs(fragment.getContext(), playlist);
            }
            return songs;
        }

        @Override
        public void onPostExecute(List<Song> songs) {
            try {
                if (fragment != null) {
                    // The adapter's static selection flag is synced from the fragment before the
                    // new list is set, so rows are built in the current mode.
                    SongAdapter.selectionMode = fragment.selectionMode;
                    fragment.adapter.setSongs(songs);
                    fragment.loaded = true;
                    // With songs, the list and the select button are shown; with null or no songs,
                    // both are hidden and the "songs not found" message appears instead.
                    if (songs != null && songs.size() > 0) {
                        fragment.tvSelect.setVisibility(View.VISIBLE);
                        fragment.mRecyclerView.setVisibility(View.VISIBLE);
                        fragment.tvNoData.setVisibility(View.GONE);
                    } else {
                        fragment.tvSelect.setVisibility(View.GONE);
                        fragment.mRecyclerView.setVisibility(View.GONE);
                        fragment.tvNoData.setVisibility(View.VISIBLE);
                        fragment.tvNoData.setText(fragment.getContext().getString(R.string.songs_not_found));
                    }
                    fragment.loadTask = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Entering hides the normal toolbar and layer container, shows the selection header, and shows
     * the bottom bar dimmed to half opacity with hasSelection false until a song is picked.
     * Leaving restores the toolbar and clears the adapter's selection. The value 3 passed to
     * MainActivity is the same in every call from this fragment.
     */
    public void setSelectionMode(boolean selectionMode) {
        try {
            this.selectionMode = selectionMode;
            if (MainActivity.instance != null) {
                MainActivity.instance.setSelectionMode(selectionMode, 3);
            }
            if (selectionMode) {
                toolbar.setVisibility(View.GONE);
                lnrLayerContainer.setVisibility(View.GONE);
                lnrManageSelection.setVisibility(View.VISIBLE);
                lnrBottom.setVisibility(View.VISIBLE);
                tvSelectAll.setText(getString(R.string.select_all));
                tvTitle.setText(getString(R.string.select_songs));
                try {
                    lnrBottom.setAlpha(0.5f);
                    hasSelection = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (adapter != null) {
                        adapter.setSelectionMode(selectionMode, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                toolbar.setVisibility(View.VISIBLE);
                lnrLayerContainer.setVisibility(View.VISIBLE);
                lnrManageSelection.setVisibility(View.GONE);
                lnrBottom.setVisibility(View.GONE);
                try {
                    if (adapter != null) {
                        adapter.clearSelection();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the select-all label consistent with the text test in onViewClicked: "undo" when every
     * song is selected, "select all" otherwise.
     */
    public void setSelectAllLabel(boolean allSelected) {
        tvSelectAll.setText(getString(allSelected ? R.string.undo : R.string.select_all));
    }

    /**
     * Takes the number of selected songs and builds the header, e.g. 1 gives "1 " + song + "
     * selected" and 3 gives "3 " + songs + " selected". For 0 or less the header falls back to the
     * "select all" text, the bottom bar is dimmed and hasSelection is cleared, which disables its
     * actions.
     */
    public void updateSelectionTitle(int count) {
        try {
            String title = getString(R.string.select_all);
            if (count > 0) {
                try {
                    lnrBottom.setAlpha(1);
                    hasSelection = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                title = count + " ";
                if (count == 1) {
                    title += getString(R.string.song);
                } else {
                    title = count + " " + getString(R.string.songs);
                }
                title += " " + getString(R.string.selected);
            } else {
                try {
                    lnrBottom.setAlpha(0.5f);
                    hasSelection = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            tvTitle.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getSortMethod() {
        return sortOrder;
    }

    @Override
    public void onTrackChanged() {
    }

    @Override
    public void onPlaybackChanged() {
        try {
            if (adapter != null) {
                this.adapter.notifyChange("play_state_changed");
            }
            loadSongs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlaybackProgress() {

    }

    @Override
    public void onPlaybackPaused() {
        try {
            if (adapter != null) {
                this.adapter.notifyChange("play_state_changed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onQueueChanged() {
        try {
            loadSongs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceConnected() {
        try {
            loadSongs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSortSelected(int sortOrder, String sortKey) {
        try {
            if (this.sortOrder != sortOrder) {
                this.sortOrder = sortOrder;
                BalanceSettings.getInstance().preferences.edit().putInt("sort_order_playlist_" + playlist.name + "_" + playlist.id, this.sortOrder).commit();
                loadSongs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the static reference and turns off MainActivity's selection mode before the view
        // goes away, so no selection state outlives the view.
        try {
            instance = null;
            if (MainActivity.instance != null) {
                MainActivity.instance.setSelectionMode(false, 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            // Reloads on each resume so changes made on other screens, such as songs added through
            // SongsCollectionForPlayListActivity, appear on return.
            loadSongs();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
