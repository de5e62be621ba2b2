/*
 * Clears MainActivity's searchHistory through its static instance and then dismisses the settings
 * dialog. Each step is skipped when its target is null, so the dialog still closes when no main
 * screen exists.
 */
package app.listener;

import android.view.View;

import com.music.musicplayer.MainActivity;
import com.music.musicplayer.SettingActivity;

/**
 * "Yes" of the clear-search-history question: empties the main screen's search history.
 */
public class ClearHistoryConfirmClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public ClearHistoryConfirmClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MainActivity.instance != null) MainActivity.instance.searchHistory.clear();
        if (activity.clearHistoryDialog != null) activity.clearHistoryDialog.dismiss();
    }
}
