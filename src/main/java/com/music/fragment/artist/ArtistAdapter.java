/*
 * Shows artists as selectable grid rows with a name, a song count and a thumbnail read from an
 * image file, and tracks which positions are selected. Selection lives in selectedItems, keyed by
 * adapter position. The row click handler in the view binding and the methods here change it and
 * then redraw rows, so that bind can sync the checkboxes and push the selected count to
 * MainActivity. onDataSetChanged must size genreLists before rows bind, and getSelectedArtists
 * maps selected positions into the artists list.
 */
package com.music.fragment.artist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.music.model.Artist;
import com.music.model.Genre;
import com.music.musicplayer.MainActivity;
import com.musicbooster.equalizerapp.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import com.player.adapter.RecyclerHolder;
import com.player.adapter.SelectableAdapter;
import com.player.dialog.option.MenuDialog;
import com.player.listener.click.SelectionClickListener;
import app.menu.SongMenuHelper;
import app.core.util.AppUiUtils;
import d.app.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import d.d.b.b.f.a.AppHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ArtistAdapter extends SelectableAdapter implements FastScrollRecyclerView.SectionedAdapter, SongMenuHelper.SortCallback {
    /**
     * When true, rows show a checkbox instead of the count and menu icon, and row clicks toggle
     * selection instead of opening the artist.
     */
    public boolean selectionMode = false;
    /**
     * Keys are adapter positions; a key is present only while that row is selected, and its value
     * is always true.
     */
    public SparseBooleanArray selectedItems;
    /**
     * One slot per item, reallocated by onDataSetChanged; onBindViewHolder indexes it by position.
     */
    public ArrayList<Genre>[] genreLists;

    /**
     * Set by ArtistFragment; the row click handler casts it to ArtistFragment, so it must be that
     * type for a click to open an artist.
     */
    public OnArtistClickListener listener;

    @Override
    public String getSectionName(int position) {
        // Takes the first character of the name for the fast scroll popup: "Adele" gives "A", and
        // an empty name gives an empty label.
        return items.get(position).getName().isEmpty() ? "" : items.get(position).getName().substring(0, 1);
    }

    /**
     * SparseBooleanArray keeps its keys sorted, so positions come back in ascending order, such as
     * [0, 4, 7], whatever order they were selected in.
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> positions = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            positions.add(selectedItems.keyAt(i));
        }
        return positions;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectableAdapter.Holder h = (SelectableAdapter.Holder) holder;
        try {
            if (h instanceof ItemHolder) {
                ItemHolder itemHolder = (ItemHolder) h;
                Artist artist = items.get(position);
                // This lookup runs before bind, so if genreLists is null or shorter than items,
                // the exception is caught and the row is left unbound.
                ArrayList<Genre> genreList = genreLists[position];
                itemHolder.bind(artist, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        SelectableAdapter.Holder h = (SelectableAdapter.Holder) holder;
        try {
            // With a non-empty payload an ItemHolder is not rebound at all; only an empty payload
            // list or another holder type falls through to the full bind.
            if (payloads.isEmpty() || !(h instanceof ItemHolder)) {
                onBindViewHolder(h, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_artist_child, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onDataSetChanged() {
        // All slots of the new array start null; only its length, equal to the item count, matters
        // to onBindViewHolder.
        this.genreLists = new ArrayList[this.items.size()];
    }

    public class ItemHolder extends SelectableAdapter.Holder {
        @BindView(R.id.title)
        public TextView mArtist;
        @BindView(R.id.iv_more)
        public ImageView iv_more;
        @BindView(R.id.image)
        public RoundedImageView mImage;
        @BindView(R.id.chb_selected)
        public CheckBox chb_selected;
        @BindView(R.id.panel)
        public View mPanel;
        @BindView(R.id.root)
        public View mRoot;
        @BindView(R.id.count)
        public TextView mCount;

        // Owning adapter, used by the generated view binding's click handler
        public final ArtistAdapter adapter = ArtistAdapter.this;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(Artist artist, int pos) {
            try {
                if (selectionMode) {
                    chb_selected.setVisibility(View.VISIBLE);
                    chb_selected.setChecked(getSelectedPositions().contains(pos));
                    mCount.setVisibility(View.GONE);
                    iv_more.setVisibility(View.GONE);
                    // A new listener is built on each bind so that it captures the current pos.
                    chb_selected.setOnClickListener(new SelectionClickListener(this, pos));
                } else {
                    chb_selected.setVisibility(View.GONE);
                    mCount.setVisibility(View.VISIBLE);
                    iv_more.setVisibility(View.VISIBLE);
                }
                if (MainActivity.instance != null) {
                    // Runs on every bind; setSelectAllLabel gets true only when the selected count
                    // equals the item count, for example 10 of 10.
                    MainActivity.instance.updateSelectionTitle(selectedItems.size(), 1);
                    MainActivity.instance.setSelectAllLabel(selectedItems.size() == items.size());
                }
                mArtist.setText(artist.getName());
                // Formats the count followed by the localized word, so 12 and "songs" give "12
                // songs".
                mCount.setText(String.format("%d %s", artist.getSongCount(), mCount.getContext().getResources().getString(R.string.songs)));

                loadThumbnail(artist);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This tinting sits outside the try, so it runs even when the steps above threw; it
            // requires the panel background to be a RippleDrawable.
            int themeColor = AppUiUtils.getThemeColor(context);
            ((RippleDrawable) mPanel.getBackground()).setColor(ColorStateList.valueOf(themeColor));
        }

        /**
         * Loads only when the file exists. Otherwise the row's pending load is cleared and
         * ic_artist_thumb is shown.
         */
        public final void loadThumbnail(Artist artist) {
            try {
                File file = AppHelpers.getArtistImageFile(artist);
                if (file.exists()) {
                    RequestBuilder request = Glide.with(context).asDrawable();
                    request.load(file);
                    // The same drawable serves as the placeholder while loading and as the error
                    // image, so a failed decode looks like a missing file.
                    RequestBuilder withPlaceholder = (RequestBuilder) request.placeholder(R.drawable.ic_artist_thumb);
                    RequestBuilder withError = (RequestBuilder) withPlaceholder.error(R.drawable.ic_artist_thumb);
                    withError.into(mImage);
                } else {
                    Glide.with(context).clear(mImage);
                    mImage.setImageResource(R.drawable.ic_artist_thumb);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSortSelected(int sortMethod, String sortKey) {

    }

    @Override
    public int getSortMethod() {
        return 0;
    }

    @Override
    public void onItemRemoved(int position) {

    }

    @Override
    public boolean onItemLongClick(RecyclerHolder holder, int position) {
        // Returning true marks the long press as consumed.
        AppUtils.handleLongPress(context);
        return true;
    }

    public ArrayList<Artist> getSelectedArtists() {
        ArrayList<Artist> artists = new ArrayList<>();
        for (int i = 0; i < selectedItems.size(); i++) {
            // Keys index the artists list here, not items, so the two lists must line up by
            // position.
            artists.add(this.artists.get(selectedItems.keyAt(i)));
        }
        return artists;
    }

    public void toggleSelectAll() {
        try {

            // Because the array is cleared first, every get below returns false, so each index
            // from 0 to artists.size() - 1 is put as selected; with 5 artists the keys end as 0 to
            // 4.
            selectedItems.clear();
            for (int i = 0; i < artists.size(); i++) {
                try {
                    if (selectedItems.get(i, false)) {
                        selectedItems.delete(i);
                    } else {
                        {
                            selectedItems.put(i, true);

                        }
                    }

                    notifyItemRangeChanged(i, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (MainActivity.instance != null) {
                MainActivity.instance.updateSelectionTitle(selectedItems.size(), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public final void clearSelection() {
        try {

            // The positions are copied before clear() so that deselectItem still receives every
            // previously selected position.
            List<Integer> selection = getSelectedPositions();
            selectedItems.clear();
            for (Integer i : selection) {
                deselectItem(i);
            }
            if (artists != null) {
                for (int i = 0; i < artists.size(); i++) {
                    // The selected flag on each Artist model is reset as well as selectedItems.
                    artists.get(i).setSelected(false);
                }
            }
            if (MainActivity.instance != null) {
                MainActivity.instance.updateSelectionTitle(selectedItems.size(), 1);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMenu() {
        try {
            // The menu is shown only when the context is an AppCompatActivity; otherwise the call does nothing.
            if ((context instanceof AppCompatActivity)) {
                int[] labels = {R.string.empty, R.string.empty, R.string.scan_local_songs, R.string.manage_artists, R.string.divider, R.string.cancel};
                MenuDialog menu = MenuDialog.newInstance(context, labels, this);
                menu.show(((AppCompatActivity) context).getSupportFragmentManager(), "song_popup_menu");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArtistAdapter(Context context, boolean selectionMode) {
        super(context);
        // The array is created here, so the selection methods never see it null.
        this.selectedItems = new SparseBooleanArray();
        this.selectionMode = selectionMode;
    }

    /**
     * Declares no methods; it only marks the fragment, which the click handler then casts to
     * ArtistFragment.
     */
    public interface OnArtistClickListener {
    }
}
