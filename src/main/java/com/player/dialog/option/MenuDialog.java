package com.player.dialog.option;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.musicbooster.equalizerapp.R;

import app.menu.SongMenuHelper;
import app.ringtone.RingtoneDialogFragment;

/**
 * Bottom sheet of a list screen's toolbar actions (sorting, scan, manage); a chosen action goes to
 * SongMenuHelper.handleToolbarAction with the screen's sort callback.
 */
public class MenuDialog extends RingtoneDialogFragment {
    public SongMenuHelper.SortCallback callback;

    public static MenuDialog newInstance(Context context, int[] labelResIds, SongMenuHelper.SortCallback callback) {
        MenuDialog dialog = new MenuDialog();
        dialog.options = labelResIds;
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public void onClick(View v) {
        int index = optionViews.indexOf(v);
        if (index == -1 || !(getActivity() instanceof AppCompatActivity)) return;
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        dismiss();
        if (options[index] != R.string.cancel) SongMenuHelper.handleToolbarAction(activity, options[index], v, callback);
    }
}
