/*
 * Closes the activity's exit dialog, if one is set, and keeps the activity open, where
 * ExitListener also finishes it.
 */
package app.music.listener;

import android.view.View;

import com.music.musicplayer.ManageMusicTabsActivity;

/**
 * "Cancel" of the unsaved-tabs question: stays on the screen.
 */
public class CancelListener implements View.OnClickListener {
    public final ManageMusicTabsActivity activity;

    public CancelListener(ManageMusicTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.exitDialog != null) activity.exitDialog.dismiss();
    }
}
