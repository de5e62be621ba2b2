/*
 * Shows playlists in a RecyclerView whose first three rows are fixed entries with their own icons
 * (recent, favorites, create) and whose later rows are user playlists. Binding sets visibility,
 * icon, title and song count per row; in selection mode only rows from index 3 on show a checkbox.
 * Selected positions live as keys in selectedPositions, which the selection getters, isAllSelected
 * and the menu and rename methods read. For user rows an ArtworkLoadTask builds a cover bitmap off
 * the main thread and applies it only if the holder still shows the same playlist.
 * PlaylistFragment fills playlists and ends selection mode through resetSelection.
 */
package com.music.fragment.playlist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.RippleDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.music.model.Playlist;
import com.music.model.Song;
import com.music.musicplayer.App;
import com.music.musicplayer.MainActivity;
import com.musicbooster.equalizerapp.R;
import com.player.adapter.listeners.CheckBoxClickListener;
import com.player.adapter.listeners.ItemClickListener;
import com.player.callbacks.PlaylistListener;
import com.player.dialog.option.MenuDialog;
import app.music.dialog.ringtone.RingtoneDialog;
import app.dialog.RenamePlaylistDialog;
import app.menu.SongMenuHelper;
import app.core.util.AppUiUtils;
import com.player.utils.ThemeColors;

import d.d.b.b.f.a.AppHelpers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements SongMenuHelper.SortCallback so it can be passed to MenuDialog in showSongMenu; both
 * callback methods do no sorting.
 */
public class PlaylistAdapter extends RecyclerView.Adapter implements SongMenuHelper.SortCallback {

    /**
     * Set by PlaylistFragment to itself after construction.
     */
    public PlaylistListener listener;
    public Context context;
    /**
     * Filled by PlaylistFragment.loadPlaylists; row positions index straight into this list, and
     * indices 0 to 2 are handled as the fixed rows.
     */
    public ArrayList<Playlist> playlists = new ArrayList<>();
    /**
     * When true, ArtworkLoadTask takes songs for positions 0 to 2 from the recent, favorite and
     * last-added sources instead of by playlist id; PlaylistFragment passes true.
     */
    public boolean specialLists;

    /**
     * getSelectedPositions and getSelectedPlaylists read only the keys, so a position counts as
     * selected whenever it is present as a key, whatever its value.
     */
    public SparseBooleanArray selectedPositions;
    /**
     * Switches binding between checkbox rows and normal rows; renamePlaylist and
     * PlaylistFragment.resetSelection set it back to false.
     */
    public boolean selectionMode = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflate views
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playlist_child, parent, false);
        view.setTag(viewType);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        // Any failure while binding, such as a position outside playlists, is only logged, and the
        // row keeps whatever the recycled holder last showed.
        try {
            Playlist playlist = playlists.get(position);
            // Position 2 shows the extra view and hides the song count, other rows do the reverse;
            // both branches set visibility because holders are reused across positions.
            if (position == 2) {
                itemHolder.view.setVisibility(View.VISIBLE);
                itemHolder.description.setVisibility(View.GONE);
            } else {
                itemHolder.view.setVisibility(View.GONE);
                itemHolder.description.setVisibility(View.VISIBLE);
            }

            try {
                if (selectionMode) {
                    // One entry for the checked state and an empty default entry, both mapped to
                    // the theme color, so the tint is the same checked or not.
                    int[][] checkBoxStates = new int[][]{
                            new int[]{android.R.attr.state_checked}, // checked
                            new int[]{}, // default
                    };
                    int[] checkBoxColors = new int[]{
                            AppUiUtils.getThemeColor(context),
                            AppUiUtils.getThemeColor(context)
                    };
                    itemHolder.chb_selected.setButtonTintList(new ColorStateList(checkBoxStates, checkBoxColors));
                    // Fixed rows 0 to 2 are dimmed to half opacity, lose their click target and
                    // hide the checkbox, so they cannot be selected.
                    if (position <= 2) {
                        itemHolder.view_over.setClickable(false);
                        itemHolder.view_over.setEnabled(false);
                        itemHolder.lnr_main.setAlpha(.5F);
                        itemHolder.chb_selected.setVisibility(View.GONE);
                    }

                    if (position > 2) {
                        itemHolder.view_over.setClickable(true);
                        itemHolder.view_over.setEnabled(true);
                        itemHolder.lnr_main.setAlpha(1F);
                        itemHolder.chb_selected.setVisibility(View.VISIBLE);
                        // The checkbox is checked when this position is a key in
                        // selectedPositions; getSelectedPositions builds a new list on every bind.
                        itemHolder.chb_selected.setChecked(getSelectedPositions().contains(position));
                        itemHolder.description.setVisibility(View.GONE);
                        itemHolder.iv_more.setVisibility(View.GONE);
                    }

                    // A new listener per bind captures the current position, replacing the one set
                    // when the holder showed another row.
                    itemHolder.chb_selected.setOnClickListener(new CheckBoxClickListener(this, position));
                } else {
                    // Outside selection mode the settings that selection mode changes are
                    // restored, since a reused holder may still be dimmed, disabled or showing its
                    // checkbox.
                    itemHolder.view_over.setClickable(true);
                    itemHolder.view_over.setEnabled(true);
                    itemHolder.lnr_main.setAlpha(1F);
                    itemHolder.chb_selected.setVisibility(View.GONE);

                    if (position == 2) {
                        itemHolder.description.setVisibility(View.GONE);
                    } else {
                        itemHolder.description.setVisibility(View.VISIBLE);
                    }

                    itemHolder.iv_more.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Positions 0, 1 and 2 take fixed icons; other rows first get the generic thumbnail,
            // which stays if artwork loading yields no bitmap.
            if(position==0){
                itemHolder.mImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_recent));
            } else if(position==1){
                itemHolder.mImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fav_playlist));
            } else if(position==2){
                itemHolder.mImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_create));
            } else {
                //playlist thumb
                itemHolder.mImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_playlist_thumb));
                // The thread pool executor lets several rows load artwork in parallel instead of
                // one after another on AsyncTask's serial default.
                new ArtworkLoadTask(this,playlist,itemHolder).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }

            //favorites playlist shows a translated title
            if (playlist.name.equalsIgnoreCase(context.getString(R.string.favorites_do_not_translate))) {
                itemHolder.mTitle.setText(context.getString(R.string.favorites));
            } else {
                itemHolder.mTitle.setText(playlist.name);
            }

            //set description
            if (playlist.count != 1) {
                // The singular string is used only for a count of 1. A count of 0 gives "0 " plus
                // the plural string; a count of 5 gives "5 " plus the plural.
                itemHolder.description.setText(playlist.count + " " + context.getResources().getString(R.string.songs));
            } else {
                itemHolder.description.setText(playlist.count + " " + context.getResources().getString(R.string.song));
            }
            // Rebound on every bind with the current position and holder.
            itemHolder.view_over.setOnClickListener(new ItemClickListener(this, position, itemHolder));
            // The row's more button opens the menu of this playlist.
            itemHolder.iv_more.setOnClickListener(v -> {
                // The lambda captures this row's playlist; context must be a FragmentActivity for
                // the cast to succeed when the button is clicked.
                RingtoneDialog popup = new RingtoneDialog();
                popup.options = RingtoneDialog.MENU_ITEMS;
                popup.playlist = playlist;
                popup.show(((FragmentActivity) context).getSupportFragmentManager(), "ringtone_popup_menu");
            });

            // Each bind pushes the current selection count and select-all state to the activity
            // when one exists.
            if (MainActivity.instance != null) {
                MainActivity.instance.updateSelectionTitle(selectedPositions.size(), 3);
                MainActivity.instance.setSelectAllLabel(isAllSelected());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies the keys in SparseBooleanArray order, which is ascending by position; an empty
     * selection gives an empty list.
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> selection = new ArrayList<>(selectedPositions.size());
        for (int i = 0; i < selectedPositions.size(); i++) {
            selection.add(selectedPositions.keyAt(i));
        }
        return selection;
    }

    /**
     * Maps each selected position to its playlist; a key at or past playlists.size() throws, so
     * the selection must be cleared when the list shrinks.
     */
    public ArrayList<Playlist> getSelectedPlaylists() {
        ArrayList<Playlist> selectedPlaylistArrayList = new ArrayList<>();
        for (int i = 0; i < selectedPositions.size(); i++) {
            selectedPlaylistArrayList.add(playlists.get(selectedPositions.keyAt(i)));
        }
        return selectedPlaylistArrayList;
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    public boolean isAllSelected() {
        // The three fixed rows can never be selected, so all are selected when the count plus 3
        // equals the list size: 7 rows with 4 selected gives 4 + 3 = 7, true. With only the three
        // fixed rows and nothing selected it also returns true.
        return (getSelectedPositions().size() + 3) == playlists.size();
    }

    public void showSongMenu() {
        try {
            // Only an AppCompatActivity context can host the dialog; any other context shows
            // nothing.
            if (context instanceof AppCompatActivity) {
                int[] menuOptions;
                // More than three rows means user playlists exist, so the manage entry is added;
                // with three or fewer the menu has one entry fewer.
                if (playlists.size() > 3) {
                    menuOptions = new int[]{R.string.empty, R.string.empty, R.string.scan_local_songs, R.string.manage_playlist, R.string.divider, R.string.cancel};
                } else {
                    menuOptions = new int[]{R.string.empty, R.string.empty, R.string.scan_local_songs, R.string.divider, R.string.cancel};
                }
                // Passes this adapter as the sort callback for the menu.
                MenuDialog popup = MenuDialog.newInstance(context, menuOptions, this);
                popup.show(((AppCompatActivity) context).getSupportFragmentManager(), "song_popup_menu");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Holds the adapter and holder weakly so a pending load does not keep them alive; the playlist
     * is held strongly for the identity check in onPostExecute.
     */
    public static class ArtworkLoadTask extends AsyncTask<Void, Void, Bitmap> {
        public final WeakReference<PlaylistAdapter> adapterRef;
        public final WeakReference<ItemHolder> holderRef;
        public Playlist playlist;

        public ArtworkLoadTask(PlaylistAdapter adapter, Playlist playlist, ItemHolder holder) {
            adapterRef = new WeakReference<>(adapter);
            holderRef = new WeakReference<>(holder);
            this.playlist = playlist;
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            Bitmap bitmap = null;
            try {
                PlaylistAdapter adapter = adapterRef.get();
                ItemHolder holder = holderRef.get();
                if (adapter == null || holder == null) return null;

                List<Song> songs = null;
                // The holder's current position is read on the background thread, so a rebound
                // holder picks the source for its new position while listId stays this task's
                // playlist.
                int listPosition = holder.getAdapterPosition();
                int listId = playlist.id;
                // With no context, songs stays null and null is passed on to
                // createPlaylistArtwork.
                if(adapter.context!=null) {

                    // Without specialLists, every row loads its playlist's songs by id.
                    if (adapter.specialLists) {
                        // Cases 0 to 2 pick the fixed song sources; the default copies the
                        // playlist's songs into a new list.
                        switch (listPosition) {
                            case 0:
                                songs = AppHelpers.getRecentlyPlayedSongs(adapter.context);
                                break;

                            case 1:
                                songs = AppHelpers.getFavoriteSongs(adapter.context);
                                break;

                            case 2:
                                songs = AppHelpers.getLastAddedSongs(adapter.context);
                                break;

                            default:
                                songs = new ArrayList<>();
                                songs.addAll(AppHelpers.getPlaylistSongs(adapter.context, listId));
                                break;
                        }
                    } else {
                        songs = AppHelpers.getPlaylistSongs(adapter.context, listId);
                    }
                }

                try {
                    // When the first song has no album art the task returns null and the generic
                    // thumbnail stays; a null or empty song list skips this check and goes on to
                    // build artwork.
                    if (songs != null && songs.size() > 0 && AppHelpers.findAlbumArtUri(songs.get(0).albumId) == null) {
                        return null;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // If this throws, the exception is logged and the null bitmap set above is
                // returned.
                bitmap = AppHelpers.createPlaylistArtwork(adapter.context, songs, false, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bmp) {
            try {
                ItemHolder holder = holderRef.get();
                PlaylistAdapter adapter = adapterRef.get();
                // A null bitmap leaves the thumbnail that was set during binding, and a holder
                // rebound to another row since the load began keeps that row's thumbnail.
                if (holder != null && bmp != null && adapter != null && holder.getAdapterPosition() >= 0
                        && adapter.playlists.get(holder.getAdapterPosition()) == playlist) {
                    try {
                        // Glide is given the application context, so the request is not tied to an
                        // activity's lifecycle; placeholder and error both use the generic
                        // thumbnail.
                        Glide.with(App.getInstance().getApplicationContext())
                                .asBitmap()
                                .load(bmp)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .placeholder(R.drawable.ic_playlist_thumb)
                                .error(R.drawable.ic_playlist_thumb)
                                .into(holder.mImage);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Holds the views of one row, bound by ButterKnife in the constructor; its touch listener
     * retints the row's ripple to the current accent color.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {
        @BindView(R.id.title)
        public TextView mTitle;
        @BindView(R.id.description)
        public TextView description;
        @BindView(R.id.iv_more)
        public ImageView iv_more;
        @BindView(R.id.image)
        public ImageView mImage;
        @BindView(R.id.view)
        public View view;
        @BindView(R.id.over)
        public View view_over;
        @BindView(R.id.lnr_main)
        public LinearLayout lnr_main;
        @BindView(R.id.chb_selected)
        public CheckBox chb_selected;

        public ItemHolder(View view) {
            super(view);
            // Must run before the touch listener is set below, because view_over stays null until
            // binding fills it.
            ButterKnife.bind(this, view);

            //ripple color
            view_over.setOnTouchListener(this);
        }

        @Override
        public void onClick(View v) {

        }

        /**
         * Starts at 0, so the first touch sets the ripple color unless the accent color is itself
         * 0.
         */
        public int lastRippleColor = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Retints only when the accent color changed since this holder's last touch;
            // view_over's background must be a RippleDrawable or the cast throws.
            if (lastRippleColor != ThemeColors.accentColor) {
                lastRippleColor = ThemeColors.accentColor;
                RippleDrawable rippleDrawable = (RippleDrawable) view_over.getBackground();
                rippleDrawable.setColor(ColorStateList.valueOf(ThemeColors.accentColor));
            }
            // Returning false leaves the event unconsumed, so the click listener and the ripple
            // still receive it.
            return false;
        }
    }

    /**
     * The selection starts empty with selection mode off.
     */
    public PlaylistAdapter(Context context, boolean special) {
        this.context = context;
        this.specialLists = special;

        selectedPositions = new SparseBooleanArray();
        selectionMode = false;
    }

    public void showRingtoneMenu() {
        try {
            ArrayList<Playlist> selectedPlaylists = new ArrayList<>();
            // An empty selection returns before any dialog is built.
            selectedPlaylists.addAll(getSelectedPlaylists());
            if (selectedPlaylists.isEmpty()) return;

            int[] options = RingtoneDialog.MENU_ITEMS;
            boolean selectAll = isAllSelected();

            RingtoneDialog popup = new RingtoneDialog();
            popup.options = options;
            popup.playlists = selectedPlaylists;
            popup.selectAll = selectAll;
            popup.show(((FragmentActivity) context).getSupportFragmentManager(), "ringtone_popup_menu");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void renamePlaylist() {
        try {
            ArrayList<Playlist> selectedPlaylists = new ArrayList<>();
            selectedPlaylists.addAll(getSelectedPlaylists());
            if (selectedPlaylists.isEmpty()) return;
            // Rename needs exactly one selected playlist; with none or several it returns and
            // selection mode stays on.
            if (selectedPlaylists.size() > 1) return;

            // The id is stored as a long under the key "playlist_id" in the dialog's arguments.
            long playlistId = selectedPlaylists.get(0).id;
            RenamePlaylistDialog renamePlaylistDialog = new RenamePlaylistDialog();
            Bundle args = new Bundle();
            args.putLong("playlist_id", playlistId);
            renamePlaylistDialog.setArguments(args);
            renamePlaylistDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "RENAME_PLAYLIST");

            //exit selection mode
            selectionMode = false;
            // After the dialog is shown, selection mode is left through the fragment and the
            // activity. PlaylistFragment.instance must already have been set by onCreateView.
            PlaylistFragment.instance.resetSelection();
            // If either static instance is null, the exception is caught below and logged after
            // the dialog has already been shown.
            MainActivity.instance.setSelectionMode(false, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*select all or none*/
    public void selectAll() {
        try {
            // The selection is emptied first and the loop starts at 3, so every user playlist
            // becomes selected and the fixed rows stay unselected.
            selectedPositions.clear();
            for (int i = 3; i < playlists.size(); i++) {
                try {
                    if (selectedPositions.get(i, false)) {
                        selectedPositions.delete(i);
                        //deselect
                    } else {
                        if (i > 2) {
                            //select
                            selectedPositions.put(i, true);
                        }
                    }
                    //this is to refresh only that particular row
                    notifyItemRangeChanged(i, 1, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (MainActivity.instance != null) {
                // Reports the new selection count to the activity when one exists.
                MainActivity.instance.updateSelectionTitle(selectedPositions.size(), 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void clearSelection() {
        try {
            // The selected positions are captured before clearing so each of those rows can be
            // rebound unchecked; notifyDataSetChanged then rebinds every row.
            List<Integer> selected = getSelectedPositions();
            selectedPositions.clear();
            for (Integer position : selected) {
                notifyItemChanged(position);
            }
            if (MainActivity.instance != null) {
                MainActivity.instance.updateSelectionTitle(selectedPositions.size(), 3);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getSortMethod() {
        // Always reports sort method 0, and onSortSelected ignores any choice.
        return 0;
    }

    @Override
    public void onSortSelected(int which, String sortTag) {

    }
}
