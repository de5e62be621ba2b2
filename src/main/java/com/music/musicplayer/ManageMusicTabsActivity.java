/*
 * Lets the user reorder the library tabs by dragging rows up or down, and asks for confirmation on
 * back press if the order has changed. setupViews copies the stored tabs into the tabs list and
 * hands that same list object to TabsAdapter, so the adapter's moves reorder the activity's list
 * directly. DragCallback turns each drag step into a call to TabsAdapter.onRowMoved. That method
 * reorders the list, copies the whole new order into changedTabs and sets hasChanges.
 * onBackPressed reads hasChanges to choose between a confirmation dialog and a plain exit, while
 * the save button wired up in the view binding writes changedTabs out.
 */
package com.music.musicplayer;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.view.helper.ViewInflater;
import app.core.base.BaseActivity;
import app.timer.Timed;
import app.music.listener.CancelListener;
import app.music.listener.ExitListener;
import app.music.listener.TabTouchListener;
import app.core.util.AppUiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.music.model.LibraryTabs;
import com.musicbooster.equalizerapp.R;

import java.util.ArrayList;

/**
 * Implements Timed so it can pass itself to TabsAdapter as the adapter's listener.
 */
public class ManageMusicTabsActivity extends BaseActivity implements Timed {
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvToolbarTitle;
    @BindView(R.id.tv_select)
    public TextView tvSelect;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.btn_save)
    public Button btnSave;
    public TabsAdapter adapter;
    /**
     * Working order shown in the list. TabsAdapter holds this same object, so it is cleared and
     * refilled in place rather than replaced.
     */
    public ArrayList<LibraryTabs> tabs = new ArrayList<>();
    /**
     * Snapshot of the order, taken after every move. It stays empty until the first drag, and the
     * save button assigns sort indices from it.
     */
    public ArrayList<LibraryTabs> changedTabs = new ArrayList<>();
    public ItemTouchHelper itemTouchHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_tabs;
    }

    @Override
    public void setupViews() {
        try {
            tvToolbarTitle.setText(getString(R.string.manage_my_music_tabs));

            tvSelect.setVisibility(View.GONE);

            // Cleared before refilling so a repeated setupViews call does not append a second copy
            // of the stored tabs.
            tabs.clear();
            tabs.addAll(effectStore.getMyTabs());

            tabs.size();


            // The adapter gets the same list object as this activity, not a copy.
            adapter = new TabsAdapter(tabs, ManageMusicTabsActivity.this);
            ItemTouchHelper.Callback callback = new DragCallback(adapter);
            itemTouchHelper = new ItemTouchHelper(callback);
            // The touch helper must be attached to the RecyclerView before DragCallback's movement
            // flags and onMove take effect.
            itemTouchHelper.attachToRecyclerView(recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

            recyclerView.setAdapter(adapter);

        } catch (Exception e) {
            // Any failure while building the list is only printed, which leaves the screen with
            // whatever was set up before the failing step.
            e.printStackTrace();
        }
    }

    /**
     * Reports drag moves to the adapter. The listener passed in must be a TabsAdapter, because
     * onMove casts it.
     */
    public static class DragCallback extends ItemTouchHelper.Callback {
        public final DragListener listener;

        public DragCallback(DragListener listener) {
            this.listener = listener;
        }

        // Marker for adapters whose rows can be dragged by this callback
        public interface DragListener {
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Rows can be dragged up or down to reorder them. They cannot be swiped, as a swipe
            // removes no tab.
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            ((TabsAdapter) listener).onRowMoved(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        /**
         * Left empty because getMovementFlags grants no swipe directions.
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
        }
    }

    /**
     * Inner, not static, so onBindViewHolder can use the activity as a Context and onRowMoved can
     * write the activity's changedTabs and hasChanges.
     */
    public class TabsAdapter extends RecyclerView.Adapter implements DragCallback.DragListener {
        public final Timed listener;
        public ArrayList<LibraryTabs> tabs;

        public TabsAdapter(ArrayList<LibraryTabs> tabs, Timed timed) {
            this.listener = timed;
            this.tabs = tabs;
        }

        @Override
        public int getItemCount() {
            return tabs.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ViewInflater.inflate(parent, R.layout.cardview_row_tabs, parent, false);
            return new TabViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try{
            TabViewHolder myViewHolder = (TabViewHolder) holder;

            // Concatenating with the empty string makes the title a String whatever getTagTitle
            // returns.
            myViewHolder.titleText.setText("" + AppUiUtils.getTagTitle(ManageMusicTabsActivity.this, tabs.get(position).getTags()));
            // A new TabTouchListener is set on each bind, so the handle of a recycled holder
            // refers to the holder it is bound to now.
            myViewHolder.dragHandle.setOnTouchListener(new TabTouchListener(this, myViewHolder));
        }catch (Exception e){
            e.printStackTrace();
        }

        }

        /**
         * Remove-then-insert keeps every other tab's relative order. With [A, B, C], moving 0 to 2
         * removes A to give [B, C], then inserts it at 2 to give [B, C, A]. A negative target,
         * such as RecyclerView.NO_POSITION (-1) from an unbound holder, is clamped to the top.
         */
        public void onRowMoved(int fromPosition, int toPosition) {
            LibraryTabs movedTab = tabs.get(fromPosition);
            tabs.remove(fromPosition);
            if (toPosition < 0) {
                toPosition = 0;
            }
            tabs.add(toPosition, movedTab);
            // notifyItemMoved lets RecyclerView animate the one row instead of rebinding the whole
            // list.
            notifyItemMoved(fromPosition, toPosition);

            // The full order is copied after each move, so once any move has happened changedTabs
            // matches tabs.
            changedTabs.clear();
            changedTabs.addAll(tabs);
            hasChanges = true;

        }

        // This class represents each row of data in the RecyclerView
        public class TabViewHolder extends RecyclerView.ViewHolder {
            // Creating variables for all of the attributes of each row element
            public View itemView;
            public TextView titleText;

            public ImageView dragHandle;

            public TabViewHolder(View view) {
                super(view);

                itemView = view;

                titleText = itemView.findViewById(R.id.txtTitle);
                dragHandle = itemView.findViewById(R.id.imageView);

            }
        }
    }

    @Override
    public void onBackPressed() {
        // hasChanges is set only by onRowMoved, so a user who never drags leaves without a dialog.
        if (hasChanges) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(ManageMusicTabsActivity.this);
                // Reuses the delete-song dialog layout and replaces its title, message and button
                // labels.
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_delete_song, null);
                TextView tvTitle = dialogView.findViewById(R.id.tv_title);
                TextView tvMsg = dialogView.findViewById(R.id.tv_msg);
                // This local btnSave shadows the activity's btnSave field. It is the dialog's own
                // button, relabelled as exit.
                Button btnSave = dialogView.findViewById(R.id.btn_save);
                Button btnCancel = dialogView.findViewById(R.id.btn_cancel);

                tvTitle.setText(R.string.manage_my_music_tabs);
                tvMsg.setText(getString(R.string.save_tabs_arrangement));
                btnSave.setText(getString(R.string.exit));
                btnCancel.setText(getString(R.string.cancel));
                btnSave.setTextColor(getResources().getColor(R.color.colorAccent));
                btnCancel.setTextColor(getResources().getColor(R.color.colorAccent));
                btnCancel.setOnClickListener(new CancelListener(this));
                btnSave.setOnClickListener(new ExitListener(this));
                builder.setView(dialogView);
                // Kept in the exitDialog field so it stays reachable after this method returns.
                exitDialog = builder.create();
                // A transparent window background means only the inflated layout's own background
                // is drawn.
                exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Skips showing the dialog on a finishing activity, whose window is going away.
                if (!isFinishing()) {
                    exitDialog.show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The last dialog built by onBackPressed. It is null until the first back press after a
     * change.
     */
    public AlertDialog exitDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife finds ManageMusicTabsActivity_ViewBinding by class name and fills the
        // @BindView fields from the decor view. Those fields are null until this call returns.
        ButterKnife.bind(this, getWindow().getDecorView());
    }

    /**
     * Starts false and is not reset anywhere in this class, so after one drag every back press
     * asks for confirmation.
     */
    public boolean hasChanges = false;

}
