/*
 * Shows the songs of one Artist taken from the fragment arguments, with a selection mode whose
 * bottom bar shares, adds to a playlist, favorites or deletes the selected songs. onViewCreated
 * registers for music state callbacks, binds views, reads the artist, installs a SongAdapter and
 * pushes the song list into it through updateToolbarTitle. Deletion goes through DeleteSongDialog
 * with the static deleteListener, which removes the deleted ids from songs and refreshes the
 * adapter; skipRefresh then makes the next onMediaStoreChanged skip one reload. setSelectionMode
 * switches between the toolbar and the selection bar and informs MainActivity.instance;
 * updateSelectionTitle enables the bottom actions once at least one song is selected.
 */
package com.music.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.dialog.DeleteSongDialog;
import com.music.model.Artist;
import com.music.model.Song;
import com.music.musicplayer.AddToPlayListActivity;
import com.music.musicplayer.MainActivity;
import com.musicbooster.equalizerapp.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import d.d.b.b.f.a.AppHelpers;
import app.core.base.BaseActivity;
import app.core.base.BaseFragment;
import app.core.adapter.song.SongAdapter;

import java.util.ArrayList;

public class ArtistSongsFragment extends BaseFragment {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_toolbar_title)
    public TextView tv_toolbar_title;
    @BindView(R.id.toolbar)
    public LinearLayout toolbar;
    @BindView(R.id.recycler_view)
    public FastScrollRecyclerView mRecyclerView;
    @BindView(R.id.lnr_layer_container)
    public LinearLayout lnrLayerContainer;
    @BindView(R.id.lnr_send)
    public LinearLayout lnrSend;
    @BindView(R.id.lnr_fav)
    public LinearLayout lnrFav;
    @BindView(R.id.lnr_add)
    public LinearLayout lnrAdd;
    @BindView(R.id.lnr_delete)
    public LinearLayout lnrDelete;
    @BindView(R.id.lnr_bottom)
    public LinearLayout lnrBottom;

    @BindView(R.id.layer_container)
    public FrameLayout mLayerContainer;
    @BindView(R.id.tv_selectAll)
    public TextView tvSelectAll;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.lnr_manageSelection)
    public LinearLayout lnrManageSelection;

    /**
     * Created in onViewCreated. Several click cases call it without a null check and rely on their
     * try/catch instead.
     */
    public SongAdapter adapter;
    /**
     * Both are cleared in onDestroy. deleteListener is replaced on every onViewCreated call and
     * captures the latest fragment.
     */
    public static ArtistSongsFragment instance;
    public static DeleteSongDialog.OnSongsDeletedListener deleteListener;
    /**
     * After onViewCreated with arguments, this holds the list returned by artist.getSongs(). The
     * delete listener removes songs from it and gives it back to the adapter.
     */
    public ArrayList<Song> songs = new ArrayList<>();
    @BindView(R.id.tv_fav)
    public TextView tvFav;
    public Artist artist;
    // set after a delete so the next media store change does not reload the list
    public boolean skipRefresh = false;

    public ArtistSongsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_playlist_songs, container, false);
    }

    /**
     * Registers for music state callbacks before binding views, then loads artist and songs from
     * the arguments. If there are none, artist stays null and songs stays empty, so
     * updateToolbarTitle returns before touching the adapter.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentActivity hostActivity = getActivity();
        if (hostActivity instanceof BaseActivity) {
            ((BaseActivity) hostActivity).addMusicStateListener(this);
        }
        ButterKnife.bind(this, view);
        try {
            instance = this;
            Bundle bundle = getArguments();
            if (bundle != null) {
                artist = bundle.getParcelable("artist");
                // If the bundle has no "artist", artist is null and the next line throws. The
                // outer catch then skips the adapter setup and the delete listener as well.
                songs.clear();
                songs = artist.getSongs();
            }

            adapter = new SongAdapter(getContext());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(adapter);
            // The title stays blank until updateToolbarTitle puts the artist name in it.
            tv_toolbar_title.setText("");
            // Starts in normal mode: the toolbar is shown, and the selection bar and bottom bar
            // are hidden.
            setSelectionMode(false);
            updateToolbarTitle();
            // removes the deleted songs from the list and refreshes it
            deleteListener = new DeleteSongDialog.OnSongsDeletedListener() {
                @Override
                public void onSongsDeleted(ArrayList<Song> songs) {
                    // Set before the list is changed so that the media store change caused by the
                    // deletion does not reload the list over this edit.
                    skipRefresh = true;
                    try {
                        // For each deleted song, only the first list entry with the same id is
                        // removed. Example: list ids [4, 7, 9] and deleted [7, 9]; i=0 removes 7
                        // giving [4, 9], and i=1 removes 9 giving [4].
                        if (songs != null && !songs.isEmpty()) {
                            for (int i = 0; i < songs.size(); i++) {
                                if (ArtistSongsFragment.this.songs != null && ArtistSongsFragment.this.songs.size() > 0) {
                                    for (int j = 0; j < ArtistSongsFragment.this.songs.size(); j++) {
                                        if (songs.get(i).id == ArtistSongsFragment.this.songs.get(j).id) {
                                            ArtistSongsFragment.this.songs.remove(j);
                                            break;
                                        }
                                    }
                                }
                                // The refresh runs once, on the last deleted song. It leaves
                                // selection mode and hands the trimmed list to the adapter, so in
                                // the example the adapter ends with [4].
                                if (i == songs.size() - 1) {
                                    clearSelection();
                                    setSelectionMode(false);
                                    adapter.setSongs(ArtistSongsFragment.this.songs);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_select, R.id.tv_cancel, R.id.lnr_send, R.id.lnr_fav, R.id.lnr_add, R.id.lnr_delete, R.id.tv_selectAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back is delegated to MainActivity's static instance; if there is none, the click
                // does nothing.
                MainActivity activity = MainActivity.instance;
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;
            case R.id.tv_select:
                setSelectionMode(true);
                break;
            case R.id.tv_cancel:
                clearSelection();
                setSelectionMode(false);
                break;
            case R.id.lnr_send:
                try {
                    if (adapter != null) {
                        ArrayList<Song> selectedSongs = adapter.getSelectedSongs();
                        if (!selectedSongs.isEmpty()) {
                            // The share intent built from the selection is wrapped in a system
                            // chooser with no title.
                            Intent intent = Intent.createChooser(AppHelpers.createShareIntent(selectedSongs, getContext()), null);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            case R.id.lnr_add:
                try {
                    ArrayList<Song> selectedSongs = adapter.getSelectedSongs();
                    if (!selectedSongs.isEmpty()) {
                        Intent intent = new Intent(getContext(), AddToPlayListActivity.class).putParcelableArrayListExtra("songs", selectedSongs);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.lnr_fav:
                try {
                    ArrayList<Song> selectedSongs = adapter.getSelectedSongs();
                    if (!selectedSongs.isEmpty()) {
                        // The selected songs are added to the playlist whose id comes from the
                        // favorites playlist that AppHelpers returns.
                        AppHelpers.addSongsToPlaylist(getActivity(), selectedSongs, AppHelpers.getFavoritesPlaylist(getActivity(), false).id, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.lnr_delete:
                try {
                    ArrayList<Song> selectedSongs = adapter.getSelectedSongs();
                    if (!selectedSongs.isEmpty()) {
                        // The dialog is given the static deleteListener, so a confirmed delete
                        // reaches this fragment's onSongsDeleted. It is shown in the child
                        // fragment manager under the tag "DELETE_SONGS".
                        DeleteSongDialog.newInstance(selectedSongs, deleteListener).show(getChildFragmentManager(), "DELETE_SONGS");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs for every delete click, even with nothing selected, and goes through
                // the back button's click listener right after the dialog is shown.
                ivBack.performClick();
                break;
            case R.id.tv_selectAll:
                try {
                    // The label text is the toggle state. If it matches getString(R.string.select_all)
                    // (ignoring case and surrounding spaces), all songs are selected and the label
                    // becomes undo. Any other label unselects all.
                    if (tvSelectAll.getText().toString().trim().equalsIgnoreCase(getString(R.string.select_all))) {
                        tvSelectAll.setText(getString(R.string.undo));
                        try {
                            if (adapter != null) {
                                adapter.selectAll();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        tvSelectAll.setText(getString(R.string.select_all));
                        try {
                            if (adapter != null) {
                                adapter.deselectAll();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Called from onViewCreated, onServiceConnected and onMediaStoreChanged. It writes the artist
     * name into the toolbar and gives the current songs list to the adapter. When artist is null
     * it does nothing, so the adapter keeps whatever it already has.
     */
    public void updateToolbarTitle() {
        try {
            if (artist == null) {
                return;
            }
            tv_toolbar_title.setText(artist.getName());
            try {
                if (artist != null) {
                    adapter.setSongs(songs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {


            e.printStackTrace();
        }
    }

    public void clearSelection() {
        try {
            if (adapter != null) {
                adapter.clearSelection();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same two strings that the tv_selectAll toggle compares against, so the next tap
     * flips the label the right way.
     */
    public void setSelectAllLabel(boolean allSelected) {
        tvSelectAll.setText(getString(allSelected ? R.string.undo : R.string.select_all));
    }

    /**
     * For count 1 the title is "1 " + song + " " + selected, and for count 3 it is "3 " + songs +
     * " " + selected, all taken from string resources. For count 0 or below, the title shows the
     * select_all string and the bottom actions are disabled.
     */
    public void updateSelectionTitle(int count) {
        try {
            String selectedTitle = getString(R.string.select_all);
            if (count > 0) {
                try {
                    lnrBottom.setAlpha(1f);
                    lnrAdd.setClickable(true);
                    lnrSend.setClickable(true);
                    lnrFav.setClickable(true);
                    lnrDelete.setClickable(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                selectedTitle = count + " ";
                if (count == 1) {
                    selectedTitle += getString(R.string.song);
                } else {
                    selectedTitle += getString(R.string.songs);
                }
                selectedTitle += " " + getString(R.string.selected);
            } else {
                disableBottomActions();
            }
            tvTitle.setText(selectedTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entering selection mode resets the label and title and disables the bottom actions until
     * updateSelectionTitle gets a positive count. Leaving only restores the views and clears the
     * selection. The adapter is told about selection mode only when entering.
     */
    public void setSelectionMode(boolean isSelectionMode) {
        try {
            if (MainActivity.instance != null) {
                MainActivity.instance.setSelectionMode(isSelectionMode, 3);
            }
            if (isSelectionMode) {
                toolbar.setVisibility(View.GONE);
                lnrLayerContainer.setVisibility(View.GONE);
                lnrManageSelection.setVisibility(View.VISIBLE);
                lnrBottom.setVisibility(View.VISIBLE);
                tvSelectAll.setText(getString(R.string.select_all));
                tvTitle.setText(getString(R.string.select_songs));
                disableBottomActions();
                try {
                    if (adapter != null) {
                        adapter.setSelectionMode(isSelectionMode, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                toolbar.setVisibility(View.VISIBLE);
                lnrLayerContainer.setVisibility(View.VISIBLE);
                lnrManageSelection.setVisibility(View.GONE);
                lnrBottom.setVisibility(View.GONE);
                clearSelection();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dims the bottom bar to half opacity and makes the four actions unclickable; a positive count
     * in updateSelectionTitle sets them back to full opacity and clickable.
     */
    public final void disableBottomActions() {
        try {
            lnrBottom.setAlpha(0.5f);
            lnrAdd.setClickable(false);
            lnrSend.setClickable(false);
            lnrFav.setClickable(false);
            lnrDelete.setClickable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The statics are cleared here, so they keep no destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            instance = null;
            deleteListener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected() {

    }

    /**
     * Both playback callbacks send the same "play_state_changed" notice to the adapter.
     */
    @Override
    public void onPlayingMetaChanged() {
        try {
            adapter.notifyChange("play_state_changed");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayStateChanged() {
        try {
            adapter.notifyChange("play_state_changed");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onQueueChanged() {

    }

    @Override
    public void onMediaStoreChanged() {
        // The flag is used up after one call: the first media store change after a delete is
        // skipped and resets it, and later changes reload through updateToolbarTitle again.
        if (!skipRefresh) {
            updateToolbarTitle();
        } else {
            skipRefresh = false;
        }

    }

    @Override
    public void onServiceConnected() {
        // Reloads the artist's songs into the adapter once the music service is connected.
        try {
            updateToolbarTitle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
