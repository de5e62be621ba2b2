/*
 * Dialog click listener whose onClick does nothing, so its button adds no behaviour of its own;
 * the stored activity is not read.
 */
package app.editor;

import android.content.DialogInterface;

import com.music.ringdroidcutter.RingdroidSelectActivity;

public class NoOpDialogListener implements DialogInterface.OnClickListener {
    public final RingdroidSelectActivity activity;
    public NoOpDialogListener(RingdroidSelectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int yesOrNo) {
        // No-op
    }
}
