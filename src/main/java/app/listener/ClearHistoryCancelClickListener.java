/*
 * Dismisses the settings screen's clear-history dialog.
 */
package app.listener;

import android.view.View;

import com.music.musicplayer.SettingActivity;

/**
 * "No" of the clear-search-history question: closes the question.
 */
public class ClearHistoryCancelClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public ClearHistoryCancelClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The null check lets the click go through without error when no dialog is held.
        if (activity.clearHistoryDialog != null) activity.clearHistoryDialog.dismiss();
    }
}
