package app.core.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.music.model.Song;

import app.menu.MenuStringIds;
import app.player.popup.song.SongMenuDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the song list adapters. items and songs are one list; currentPosition is the row of the
 * playing song (-1 when it is not in the list). A subclass handles player events ("play_state_changed",
 * "palette_changed") in onPlayerEvent.
 */
public abstract class BaseRecyclerAdapter<VH extends BaseViewHolder, T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<T> items = new ArrayList<>();
    @SuppressWarnings("unchecked")
    public List<Song> songs = (List<Song>) items;
    public int currentPosition = -1;
    public RecyclerView recyclerView;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public abstract void onPlayerEvent(String event);

    public void notifyChange(String event) {
        onPlayerEvent(event);
    }

    /**
     * Replaces the rows. Screens also call this from their loading tasks, so the redraw is posted to
     * the main thread.
     */
    public void setSongs(List<? extends T> newItems) {
        List<T> copy = newItems == null ? new ArrayList<>() : new ArrayList<>(newItems);
        items.clear();
        items.addAll(copy);
        onListChanged();
        if (Looper.myLooper() == Looper.getMainLooper()) notifyDataSetChanged();
        else new Handler(Looper.getMainLooper()).post(this::notifyDataSetChanged);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * True while the adapter is shown by a RecyclerView.
     */
    public boolean isActive() {
        return recyclerView != null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        refreshPreview();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        onDetach();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        onRecycled();
    }

    public void onDetach() {
        recyclerView = null;
    }

    // Hooks: the recycled row, the new list and the preview state to pick up on attach.
    public void onRecycled() {
    }

    public void onListChanged() {
    }

    public void refreshPreview() {
    }

    public void onSongRemoved(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Opens the song menu of the row.
     */
    public void onMenuClick(int position) {
        if (context instanceof AppCompatActivity) {
            SongMenuDialog.newInstance(MenuStringIds.resourceIds, songs.get(position))
                    .show(((AppCompatActivity) context).getSupportFragmentManager(), "song_popup_menu");
        }
    }

    /**
     * A row that forwards its clicks to onClick.
     */
    public abstract class ItemHolder<T> extends BaseViewHolder<T> implements View.OnClickListener {
        public ItemHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }
    }
}
