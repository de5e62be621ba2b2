/*
 * Shows artists as a selectable grid of rows, each with a name, a song count and an image, and
 * runs a multi-select mode over them. A tap on a row's panel either hands the artist to
 * clickListener or, while selectionMode is on, toggles that position in selectedItems and redraws
 * the list. Each bind reads the selection to set the checkbox and pushes the counts to
 * MainActivity.instance. getSelectedKeys and getSelectedArtists turn the selected positions back
 * into data for the fragment's bulk actions. onDataChanged must size genreLists before any bind,
 * because binding indexes it by position.
 */
package com.music.fragment.album;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.music.model.Artist;
import com.music.model.Genre;
import com.music.musicplayer.MainActivity;
import com.musicbooster.equalizerapp.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import d.d.b.b.f.a.AppHelpers;
import com.player.adapter.RecyclerHolder;
import com.player.adapter.SelectableAdapter;
import com.player.listener.click.SelectionClickListener;
import app.player.popup.song.SongMenuDialog;
import com.player.dialog.option.MenuDialog;
import com.player.util.ThemeUtils;

import app.menu.SongMenuHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends SelectableAdapter implements FastScrollRecyclerView.SectionedAdapter, SongMenuHelper.SortCallback {
  public ArtistClickListener clickListener;
  public boolean selectionMode = false;
  /**
   * Keys are adapter positions marked true, and an unselected position has no entry. keyAt returns
   * keys in ascending order, so if position 5 is selected before position 2 it is still listed
   * after it.
   */
  public SparseBooleanArray selectedItems = new SparseBooleanArray();
  /**
   * Holds one slot per artist; it is recreated with every slot null each time the data changes.
   */
  public ArrayList<Genre>[] genreLists;

  public interface ArtistClickListener {
    void onArtistSelected(Artist artist);
  }

  public AlbumAdapter(Context context) {
    super(context);
  }

  public class ItemHolder extends SelectableAdapter.Holder {
    @BindView(R.id.root) public View mRoot;
    @BindView(R.id.image) public RoundedImageView mImage;
    @BindView(R.id.count) public TextView mCount;
    @BindView(R.id.title) public TextView mArtist;
    @BindView(R.id.panel) public View mPanel;
    @BindView(R.id.iv_more) public ImageView iv_more;
    @BindView(R.id.chb_selected) public CheckBox chb_selected;

    public ItemHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    @OnClick(R.id.panel) public void goToThisArtist() {
      // A negative position means the holder is no longer tied to a row, for example while its
      // item is being removed, so the tap is ignored.
      try {if (getAdapterPosition() < 0)
          return;
        if (!selectionMode) {
          if (clickListener != null) {
            clickListener.onArtistSelected(artists.get(getAdapterPosition()));
          }
        } else {
          // Unselecting removes the entry instead of storing false, which keeps
          // selectedItems.size() equal to the number of selected rows.
          if (selectedItems.get(getAdapterPosition(), false)) selectedItems.delete(getAdapterPosition());
          else
            selectedItems.put(getAdapterPosition(), true);
          // A full redraw rebinds every row, which also refreshes the selection title and the
          // select-all label through onBindViewHolder.
          notifyDataSetChanged();
        }
      } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * When the file is absent, the row's pending load is cleared and ic_album_thumb is shown.
     * While loading or on error, Glide shows ic_album_thumb.
     */
    public final void loadThumbnail(Artist data) {
      try {
        File file = AppHelpers.getArtistImageFile(data);
        if (file.exists()) {
          Glide.with(context).asBitmap().load(file).placeholder(R.drawable.ic_album_thumb).error(R.drawable.ic_album_thumb).into(mImage);
        } else {
          // This keeps an image requested earlier for another artist on this recycled view from
          // replacing the placeholder later.
          Glide.with(context).clear(mImage);
          mImage.setImageResource(R.drawable.ic_album_thumb);
        }
      } catch (Exception e) {e.printStackTrace();}
    }
  }

  /**
   * Gives the fast-scroll bubble the first character of the artist's name, so "Zed" gives "Z"; an
   * empty name gives an empty label.
   */
  @Override public String getSectionName(int position) {
    if (artists.get(position).getName().isEmpty()) {
      return "";
    }
    return artists.get(position).getName().substring(0, 1);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
    // A partial update (non-empty payloads) on an artist row is ignored and the row keeps its
    // current content; every other case falls back to a full bind.
    if (payloads.isEmpty() || !(holder instanceof ItemHolder)) {
      onBindViewHolder(holder, position);
    }
  }

  @Override public void onBindViewHolder(final RecyclerView.ViewHolder vHolder, final int position) {
    final RecyclerHolder recyclerHolder = (RecyclerHolder) vHolder;
    if (recyclerHolder instanceof ItemHolder) {
      ItemHolder holder = (ItemHolder) recyclerHolder;
      Artist item = artists.get(position);
      ArrayList<Genre> genres = genreLists[position];
      try {
        if (selectionMode) {
          holder.chb_selected.setVisibility(View.VISIBLE);
          // The checked state comes from a fresh list of the selected keys, so a box is checked
          // only when its own position is selected.
          holder.chb_selected.setChecked(getSelectedKeys().contains(position));
          holder.mCount.setVisibility(View.GONE);
          holder.iv_more.setVisibility(View.GONE);
          // In selection mode the checkbox gets its own listener for this holder and position, so
          // a tap directly on the box goes to SelectionClickListener rather than to the panel.
          holder.chb_selected.setOnClickListener(new SelectionClickListener(holder, position));
        } else {
          holder.chb_selected.setVisibility(View.GONE);
          holder.mCount.setVisibility(View.VISIBLE);
          holder.iv_more.setVisibility(View.VISIBLE);
        }
        if (MainActivity.instance != null) {
          // Every bound row reports the same totals, so the title stays current after any toggle.
          // For example, with 10 artists and 10 selected, the select-all label is set from true.
          MainActivity.instance.updateSelectionTitle(selectedItems.size(), 2);
          MainActivity.instance.setSelectAllLabel(selectedItems.size() == artists.size());
        }
        holder.mArtist.setText(item.getName());
        // For example, 12 songs and a "songs" string of that text give "12 songs".
        holder.mCount.setText(String.format("%d %s", item.getSongCount(), holder.mCount.getContext().getResources().getString(R.string.songs)));
        holder.loadThumbnail(item);
        return;
      } catch (Exception e) {e.printStackTrace();}
    }
  }

  @Override public void onDataChanged() {
    // Recreating the array on every data change keeps its length equal to artists, so
    // genreLists[position] stays in range while binding.
    try {genreLists = new ArrayList[artists.size()];}
    catch (Exception e) {e.printStackTrace();}
  }

  @Override public boolean onItemLongClick(RecyclerHolder holder, int position) {
    ThemeUtils.applyStatusBar(context);
    // The context must be an AppCompatActivity here, because its fragment manager shows the option
    // dialog. Returning true consumes the long press.
    SongMenuDialog.newInstance(SongMenuHelper.menuLabels, artists.get(position)).show(((AppCompatActivity)context).getSupportFragmentManager(), "artist_option");
    return true;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    // Every row uses the same layout. The inflated view is not attached to parent because
    // RecyclerView adds it itself.
    return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_child, parent, false));
  }

  public ArrayList<Artist> getSelectedArtists() {
    ArrayList<Artist> artistLists = new ArrayList<>();
    for (int i = 0; i < selectedItems.size(); i++) {
      // Positions are used directly as indices into items, so the result follows ascending
      // position order.
      artistLists.add(items.get(selectedItems.keyAt(i)));
    }
    return artistLists;
  }

  // The selection is cleared first, so every item ends up selected.
  public void invertSelection() {
    try {
      selectedItems.clear();
      for (int i = 0; i < items.size(); i++) {
        try {
          // Each row is redrawn on its own with notifyItemChanged instead of refreshing the whole
          // list.
          if (selectedItems.get(i, false)) selectedItems.delete(i);
          else
            selectedItems.put(i, true);
          notifyItemChanged(i);
        } catch (Exception e) {e.printStackTrace();}
      }
      if (MainActivity.instance != null) MainActivity.instance.updateSelectionTitle(selectedItems.size(), 2);
    } catch (Exception e) {e.printStackTrace();}
  }

  public final void clearSelection() {
    try {
      // The keys are copied before clearing, so each previously selected position can still be
      // passed to deselectItem afterwards.
      List<Integer> selection = getSelectedKeys();
      selectedItems.clear();
      for (Integer i : selection) {
        this.deselectItem(i);
      }
      if (items != null)
        for (int i = 0; i < items.size(); i++) {
          // The selected flag on every item is also reset, which covers selection stored on the
          // items themselves and not in selectedItems.
          items.get(i).setSelected(false);
        }
      if (MainActivity.instance != null) {MainActivity.instance.updateSelectionTitle(selectedItems.size(), 2);}
      notifyDataSetChanged();
    } catch (Exception e) {e.printStackTrace();}
  }

  /**
   * The sort callbacks required by SongMenuHelper.SortCallback do nothing here, and the sort
   * method is always reported as 0.
   */
  @Override public int getSortMethod() {return 0;}
  @Override public void onSortSelected(int method, String sortKey) { }
  @Override public void onPositionChanged(int pos) {}

  public List<Integer> getSelectedKeys() {
    List<Integer> keys = new ArrayList<Integer>(selectedItems.size());
    for (int i = 0; i < selectedItems.size(); i++) {
      keys.add(selectedItems.keyAt(i));
    }
    return keys;
  }

  public void showPopupMenu() {
    // The menu is shown only from an AppCompatActivity, whose fragment manager hosts the dialog;
    // otherwise nothing happens. The adapter itself is passed as the menu's callback.
    try {if (context instanceof AppCompatActivity) {
        int[] items = new int[]{R.string.empty, R.string.empty, R.string.scan_local_songs, R.string.manage_albums, R.string.divider, R.string.cancel};
        MenuDialog.newInstance(context, items, this).show(((AppCompatActivity) context).getSupportFragmentManager(), "song_popup_menu");
      }
    } catch (Exception e) {e.printStackTrace();}
  }

}
