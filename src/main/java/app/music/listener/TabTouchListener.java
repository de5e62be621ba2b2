/*
 * On a finger-down on a tab row's handle, asks the ItemTouchHelper of the activity behind the
 * adapter's listener to start dragging that row's holder.
 */
package app.music.listener;

import android.view.MotionEvent;
import android.view.View;

import com.music.musicplayer.ManageMusicTabsActivity;

/**
 * The drag handle of a tab row: a touch starts dragging the row.
 */
public class TabTouchListener implements View.OnTouchListener {
    public final ManageMusicTabsActivity.TabsAdapter adapter;
    public final ManageMusicTabsActivity.TabsAdapter.TabViewHolder holder;

    public TabTouchListener(ManageMusicTabsActivity.TabsAdapter adapter, ManageMusicTabsActivity.TabsAdapter.TabViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ((ManageMusicTabsActivity) adapter.listener).itemTouchHelper.startDrag(holder);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // after the drag has started.
        return false;
    }
}
