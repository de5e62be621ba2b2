/*
 * Records the spinner position picked for fade-out in the activity's pending field, which
 * ApplySettingsClickListener later copies to fadeOutIndex.
 */
package app.editor;

import android.view.View;
import android.widget.AdapterView;

import com.music.ringdroidcutter.RingdroidEditActivity;

public class FadeOutSelectedListener implements AdapterView.OnItemSelectedListener {
    public final RingdroidEditActivity activity;
    public FadeOutSelectedListener(RingdroidEditActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // The adapter index, counting from 0.
        activity.pendingFadeOutIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
