/*
 * Commits the fade choices staged by the options dialog's spinners into the activity's active fade
 * indexes, then closes the dialog.
 */
package app.editor;

import android.view.View;

import com.music.ringdroidcutter.RingdroidEditActivity;

public class ApplySettingsClickListener implements View.OnClickListener {
    public final RingdroidEditActivity activity;
    public ApplySettingsClickListener(RingdroidEditActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only this click promotes the pending indexes, so choices made before a dismiss through
        // DismissClickListener never reach fadeInIndex or fadeOutIndex.
        activity.fadeInIndex = activity.pendingFadeInIndex;
        activity.fadeOutIndex = activity.pendingFadeOutIndex;
        activity.optionsDialog.dismiss();
    }
}
