/*
 * Handles the time radio button in the sorting popup. When it becomes checked and
 * SongMenuHelper.sortMethod is not already 1, it checks the button again, reports method 1 with
 * the trimmed button label, and clicks the cancel view to close the popup. Choosing the method
 * already in effect leaves the popup open.
 */
package app.menu;

import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

public final class TimeSortListener implements CompoundButton.OnCheckedChangeListener {
    public final RadioButton alphabetButton;
    public final RadioButton timeButton;
    public final TextView cancelView;

    public TimeSortListener(RadioButton alphabetButton, RadioButton timeButton, TextView cancelView) {
        this.alphabetButton = alphabetButton;
        this.timeButton = timeButton;
        this.cancelView = cancelView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && (SongMenuHelper.sortMethod != 1)) {
            timeButton.setChecked(true);
            SongMenuHelper.notifySortSelected(1, timeButton.getText().toString().trim());
            cancelView.performClick();
        }
    }
}
