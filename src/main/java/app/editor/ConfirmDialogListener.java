/*
 * Dialog button listener that ignores which button was pressed and always forwards to
 * RingdroidSelectActivity.onDialogConfirmed with the held activity.
 */
package app.editor;

import android.content.DialogInterface;

import com.music.ringdroidcutter.RingdroidSelectActivity;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final RingdroidSelectActivity activity;
    public ConfirmDialogListener(RingdroidSelectActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int yesOrNo) {
        RingdroidSelectActivity.onDialogConfirmed(activity);
    }

}
