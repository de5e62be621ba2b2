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
        this.activity.saveFormatIndex = msg.arg1;

        RingdroidEditActivity activity = this.activity;
        try {
            // Converts selection pixels to seconds and then to frames for the writer.
            double d = activity.waveformView.pixelsToSeconds(activity.startPos);
            double d2 = activity.waveformView.pixelsToSeconds(activity.endPos);
            int h = activity.waveformView.secondsToFrames(d);
            int h2 = activity.waveformView.secondsToFrames(d2);
            // Rounds the duration to the nearest second, so 2.6 s becomes 3. It rounds correctly
            // only for non-negative spans.
            int i = (int) ((d2 - d) + 0.5d);
            activity.loadingDialog = new ProgressDialog(activity);
            // Style 0 is the spinner style. The dialog cannot be cancelled, so it stays up until
            // the save finishes.
            activity.loadingDialog.setProgressStyle(0);
            activity.loadingDialog.setTitle(R.string.progress_dialog_saving);
            activity.loadingDialog.setIndeterminate(true);
            activity.loadingDialog.setCancelable(false);
            activity.loadingDialog.show();
            activity.fadeThread = new SaveAudioThread(activity, text, h, h2, i);
            activity.fadeThread.start();

        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
