/*
 * Handles the Message sent by FileSaveDialog's save button, whose obj is the entered name and arg1
 * the format position. It converts the waveform selection from pixels to seconds and then to
 * frames, shows a spinner dialog that cannot be cancelled, and starts a SaveAudioThread with the
 * frame range and the rounded duration.
 */
package app.editor;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.music.ringdroidcutter.RingdroidEditActivity;
import com.musicbooster.equalizerapp.R;

public class SaveHandler extends Handler {
    public final RingdroidEditActivity activity;


    public SaveHandler(RingdroidEditActivity ringdroidEditActivity) {
        this.activity = ringdroidEditActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        CharSequence text = (CharSequence) msg.obj;
        // Saved on the activity before any conversion, so it is recorded even if the code below
        // throws.
        this.activity.saveFormatIndex = msg.arg1;

        try {
            double startSeconds = activity.waveformView.pixelsToSeconds(activity.startPos);
            double endSeconds = activity.waveformView.pixelsToSeconds(activity.endPos);
            int startFrame = activity.waveformView.secondsToFrames(startSeconds);
            int endFrame = activity.waveformView.secondsToFrames(endSeconds);
            // Rounds to the nearest second by adding 0.5 and truncating, e.g. 3.6 s gives 4 and
            // 3.4 s gives 3.
            int durationSeconds = (int) ((endSeconds - startSeconds) + 0.5d);
            activity.loadingDialog = new ProgressDialog(activity);
            // The dialog cannot be cancelled, so it stays up until the save finishes.
            activity.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            activity.loadingDialog.setTitle(R.string.progress_dialog_saving);
            activity.loadingDialog.setIndeterminate(true);
            activity.loadingDialog.setCancelable(false);
            activity.loadingDialog.show();
            // Kept in activity.fadeThread.
            activity.fadeThread = new SaveAudioThread(activity, text, startFrame, endFrame, durationSeconds);
            activity.fadeThread.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
