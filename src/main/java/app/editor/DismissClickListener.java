/*
 * Closes the activity's options dialog without copying the pending fade choices, first passing the
 * activity to AppUiUtils.onDialogDismissed.
 */
package app.editor;

import android.view.View;

import com.music.ringdroidcutter.RingdroidEditActivity;

import app.core.util.AppUiUtils;

public class DismissClickListener implements View.OnClickListener {
    public final RingdroidEditActivity activity;
    public DismissClickListener(RingdroidEditActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUiUtils.onDialogDismissed(activity);
        activity.optionsDialog.dismiss();
    }
}
