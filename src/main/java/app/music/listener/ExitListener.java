package app.music.listener;

import android.view.View;

import com.music.musicplayer.ManageMusicTabsActivity;

/**
 * "Exit" of the unsaved-tabs question: leaves the screen without saving the new order.
 */
public class ExitListener implements View.OnClickListener {
    public final ManageMusicTabsActivity activity;

    public ExitListener(ManageMusicTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.exitDialog != null) activity.exitDialog.dismiss();
        activity.finish();
    }
}
