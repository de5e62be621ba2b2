/*
 * Hosts the library tabs in a ViewPager whose pages come from the saved tab list, and forwards
 * actions to whichever tab is showing. onCreateView publishes the static instance, attaches
 * TabsAdapter and a page listener, loads the tabs through refreshTabs and then shows the banner
 * ad. selectTab mirrors the pager position into the static selectedTabIndex and into
 * MainActivity's toolbar. handleAction handles the toolbar and search actions itself and passes
 * the rest, by the current tab's index, to the matching per-tab method, which reaches that tab's
 * fragment through its static instance.
 */
package com.music.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.music.fragment.album.AlbumAdapter;
import com.music.fragment.album.AlbumFragment;
import com.music.fragment.artist.ArtistAdapter;
import com.music.fragment.artist.ArtistFragment;
import com.music.fragment.playlist.PlaylistAdapter;
import com.music.fragment.playlist.PlaylistFragment;
import com.music.fragment.songs.SongsFragment;
import com.music.model.LibraryTabs;
import com.music.musicplayer.MainActivity;
import com.music.ui.CustomViewPager;
import com.musicbooster.equalizerapp.R;
import com.player.dialog.option.MenuDialog;

import app.ads.AdManager;
import app.core.base.BaseFragment;
import app.dialog.DeletePlaylistDialog;

import java.util.ArrayList;

/**
 * The main screen's tab pager: one page per library tab in the saved order (songs, artists, albums,
 * playlists) over the banner ad. MainActivity's toolbar and selection-bar actions come in through
 * handleAction and go to the fragment of the current tab.
 */
public class LibraryFragment extends BaseFragment {
    /** The more-menu of the songs tab, laid out like the other tabs' menus. */
    public static final int[] SONGS_MENU = {R.string.empty, R.string.empty, R.string.select_sorting_method,
            R.string.sort_order, R.string.scan_local_songs, R.string.manage_songs, R.string.divider, R.string.cancel};

    /**
     * Set in onCreateView and cleared in onDestroy only while it still points at this fragment, so
     * a destroyed older fragment cannot clear a newer one's reference.
     */
    public static LibraryFragment instance;
    /** The search text; song rows highlight it. */
    public static String searchQuery = "";
    /** Position of the current page in the tab list. */
    public static int selectedTabIndex = 0;

    public CustomViewPager mViewPager;
    public FrameLayout adView;
    public LinearLayout lnrBottom;
    /**
     * refreshTabs refills this list in place instead of replacing it, so the adapter, which reads
     * this same list, always sees the current order.
     */
    public final ArrayList<LibraryTabs> tabs = new ArrayList<>();
    public TabsAdapter tabsAdapter;

    /**
     * Pages keyed by the tab index, so a reordered tab keeps its fragment.
     */
    public class TabsAdapter extends FragmentPagerAdapter {
        public TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Picks the fragment by the tab's stored index, not by its position: with saved order
            // [2, 0, 1, 3], position 0 yields an AlbumFragment. Any index other than 0, 1 or 2
            // yields a PlaylistFragment.
            switch (tabs.get(position).getIndex()) {
                case 0:
                    return new SongsFragment();
                case 1:
                    return new ArtistFragment();
                case 2:
                    return new AlbumFragment();
                default:
                    return new PlaylistFragment();
            }
        }

        @Override
        public long getItemId(int position) {
            return tabs.get(position).getIndex();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged re-place all pages, which refreshTabs
            // needs after the order changes.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_library;
    }

    @Override
    public View onCreateView(View root) {
        instance = this;
        // The adapter must exist before refreshTabs runs, because refreshTabs calls
        // notifyDataSetChanged on it.
        tabsAdapter = new TabsAdapter(getChildFragmentManager());
        mViewPager.setAdapter(tabsAdapter);
        // Swipes and setCurrentItem calls both land here, keeping selectedTabIndex and the toolbar
        // title in step with the pager.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        refreshTabs();
        // Ad failures are printed and ignored, so the view is returned even when the banner cannot
        // be shown.
        try {
            AdManager.showBannerAd(getContext(), adView, getString(R.string.banner_id),
                    getString(R.string.font_medium), getString(R.string.font_reg));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) instance = null;
    }

    /**
     * Reloads the saved tab order (after ManageMusicTabsActivity saved a new one).
     */
    public void refreshTabs() {
        // The list is refilled before notifying the adapter, so getCount and getItem see the new
        // order.
        tabs.clear();
        tabs.addAll(effectStore.getMyTabs());
        tabsAdapter.notifyDataSetChanged();
        // An index left over from a longer list is reset: for example, index 3 with only three
        // saved tabs goes back to 0.
        if (selectedTabIndex >= tabs.size()) selectedTabIndex = 0;
        mViewPager.setCurrentItem(selectedTabIndex, false);
        // selectTab is also called directly because ViewPager does not report a page selection
        // when setCurrentItem keeps the same position.
        selectTab(mViewPager.getCurrentItem());
    }

    public void selectTab(int position) {
        selectedTabIndex = position;
        // The title is set only when MainActivity is alive and the position exists in tabs; with
        // no tabs, only selectedTabIndex changes.
        if (MainActivity.instance != null && position < tabs.size()) {
            MainActivity.instance.setToolbarTitle(position, tabs.get(position).getTags());
        }
    }

    public void openSearch() {
        if (MainActivity.instance != null) MainActivity.instance.setSearchMode(true);
    }

    public void closeSearch() {
        if (MainActivity.instance != null) MainActivity.instance.setSearchMode(false);
    }

    /**
     * Runs one of MainActivity's actions on the current tab.
     */
    public void handleAction(String action) {
        // Any exception is printed and the action dropped, for example the
        // IndexOutOfBoundsException from tabs.get when the list is empty.
        try {
            final MainActivity main = MainActivity.instance;
            // main is read once and captured by the posted runnable; the selected
            // bottom-navigation item id is used directly as the page position.
            if ("setToolbar".equals(action)) {
                // The bottom navigation marks the tapped item only after its listener returned.
                if (main != null) mViewPager.post(() -> mViewPager.setCurrentItem(main.mBottomNavigation.getSelectedItemId()));
                return;
            }
            if ("search".equals(action)) {
                // The search screen replaces the host fragment only while no search is active. The
                // flag is set first, so a repeated search action does nothing until isSearchActive
                // is false again.
                if (main != null && !main.isSearchActive) {
                    main.isSearchActive = true;
                    main.replaceFragment(new SongsSearchFragment(), R.id.nav_host_fragment);
                }
                return;
            }
            // A selection belongs to one tab: no paging while it is open.
            if ("manageSelection".equals(action)) mViewPager.swipeDisabled = true;
            // Ending the selection lets paging resume; both selection actions still go on to the
            // tab's own handler below.
            if ("clearSelection".equals(action)) mViewPager.swipeDisabled = false;
            // The tab is chosen by its stored index; a tab whose fragment has no live instance
            // ignores the action.
            switch (tabs.get(mViewPager.getCurrentItem()).getIndex()) {
                case 0:
                    if (SongsFragment.instance != null) songsAction(SongsFragment.instance, action);
                    break;
                case 1:
                    if (ArtistFragment.instance != null) artistsAction(ArtistFragment.instance, action);
                    break;
                case 2:
                    if (AlbumFragment.instance != null) albumsAction(AlbumFragment.instance, action);
                    break;
                default:
                    if (PlaylistFragment.instance != null) playlistsAction(PlaylistFragment.instance, action);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void songsAction(SongsFragment fragment, String action) {
        // Unknown actions, such as renamePlaylist, match no case and do nothing for songs.
        switch (action) {
            case "openMoreMenu":
                // The menu dialog gets the songs fragment as its third argument and is shown on
                // the activity's fragment manager under the tag song_popup_menu.
                MenuDialog.newInstance(getContext(), SONGS_MENU, fragment).show(getActivity().getSupportFragmentManager(), "song_popup_menu");
                return;
            case "manageSelection":
                fragment.adapter.setSelectionMode(true, true);
                return;
            case "clearSelection":
                fragment.adapter.setSelectionMode(false, true);
                return;
            case "selectAll":
                fragment.adapter.selectAll();
                return;
            case "undo":
                fragment.adapter.deselectAll();
                return;
            case "addToPlayList":
                fragment.addSongsToPlaylist();
                return;
            case "sendSongs":
                fragment.shareSongs();
                return;
            case "addToFav":
                fragment.addSongsToFavorites();
                return;
            case "deleteSongs":
                fragment.showDeleteSongsDialog();
                return;
        }
    }

    public void artistsAction(ArtistFragment fragment, String action) {
        ArtistAdapter adapter = fragment.adapter;
        switch (action) {
            case "openMoreMenu":
                adapter.showMenu();
                break;
            case "manageSelection":
            case "clearSelection":
                // Both selection actions share one branch: the mode is on only for
                // manageSelection, and the selection is emptied either way.
                adapter.selectionMode = "manageSelection".equals(action);
                adapter.clearSelection();
                break;
            case "selectAll":
                adapter.toggleSelectAll();
                break;
            case "undo":
                adapter.clearSelection();
                break;
            case "addToPlayList":
                fragment.addToPlaylist();
                break;
            case "sendSongs":
                fragment.shareArtists();
                break;
            case "addToFav":
                fragment.addToFavorites();
                break;
            case "deleteSongs":
                fragment.deleteSongs();
                break;
        }
    }

    public void albumsAction(AlbumFragment fragment, String action) {
        AlbumAdapter adapter = fragment.adapter;
        switch (action) {
            case "openMoreMenu":
                adapter.showPopupMenu();
                break;
            case "manageSelection":
            case "clearSelection":
                adapter.selectionMode = "manageSelection".equals(action);
                adapter.clearSelection();
                break;
            case "selectAll":
                // selectAll maps to invertSelection here and to toggleSelectAll for artists; undo
                // only clears the selection and leaves the mode on.
                adapter.invertSelection();
                break;
            case "undo":
                adapter.clearSelection();
                break;
            case "addToPlayList":
                fragment.addAllToPlaylist();
                break;
            case "sendSongs":
                fragment.shareAllSongs();
                break;
            case "addToFav":
                fragment.addAllToFavorites();
                break;
            case "deleteSongs":
                fragment.deleteAllSongs();
                break;
        }
    }

    public void playlistsAction(PlaylistFragment fragment, String action) {
        PlaylistAdapter adapter = fragment.adapter;
        switch (action) {
            case "openMoreMenu":
                adapter.showSongMenu();
                break;
            case "manageSelection":
                adapter.selectionMode = true;
                adapter.clearSelection();
                break;
            case "clearSelection":
                // Unlike the other tabs, ending the selection goes through the playlist fragment's
                // resetSelection instead of the adapter.
                fragment.resetSelection();
                break;
            case "selectAll":
                adapter.selectAll();
                break;
            case "undo":
                adapter.clearSelection();
                break;
            case "renamePlaylist":
                adapter.renamePlaylist();
                break;
            case "deleteSongs":
                // With nothing selected, no dialog opens. Otherwise the selected playlists travel
                // as a Parcelable list under the key playlists, so only their id, name and count
                // reach the dialog.
                if (adapter.getSelectedPlaylists().isEmpty()) break;
                DeletePlaylistDialog dialog = new DeletePlaylistDialog();
                Bundle args = new Bundle();
                args.putParcelableArrayList("playlists", adapter.getSelectedPlaylists());
                dialog.setArguments(args);
                dialog.show(getActivity().getSupportFragmentManager(), "DELETE_PLAYLIST");
                break;
        }
    }
}
