package app.player.popup.song;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.musicbooster.equalizerapp.R;

import app.menu.SongMenuHelper;
import app.ringtone.RingtoneDialogFragment;

import java.util.Arrays;

/**
 * Bottom sheet of the actions of one song or artist; a chosen action goes to
 * SongMenuHelper.applyItemMenuAction. Ringtone actions first ask for the settings access they need.
 */
public class SongMenuDialog extends RingtoneDialogFragment {

    public static SongMenuDialog newInstance(int[] labels, Parcelable item) {
        SongMenuDialog dialog = new SongMenuDialog();
        dialog.options = labels;
        dialog.song = item;
        return dialog;
    }

    /**
     * Labels that have no string in this build (numeric ids kept from elsewhere) are left out.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int[] shown = new int[options.length];
        int count = 0;
        for (int id : options) {
            try {
                getResources().getResourceName(id);
                shown[count++] = id;
            } catch (Resources.NotFoundException e) {
                // not shown
            }
        }
        options = Arrays.copyOf(shown, count);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        int index = optionViews.indexOf(v);
        if (index == -1 || !(getActivity() instanceof AppCompatActivity)) return;
        int action = options[index];
        if (action == R.string.cancel || action == R.string.set_as_call_ringtone || action == R.string.set_as_sms_ringtone
                || action == R.string.set_as_alarm_ringtone || action == R.string.set_as_contact_ringtone) {
            super.onClick(v);
            return;
        }
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        dismiss();
        SongMenuHelper.applyItemMenuAction(activity, song, action);
    }
}
