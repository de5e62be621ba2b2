/*
 * Handles the alphabet radio button in the sorting popup. When the button becomes checked and the
 * shared SongMenuHelper.sortMethod is not already 0, it checks the button again, reports method 0
 * with the button's trimmed label through notifySortSelected, and then clicks the cancel view so
 * the popup closes.
 */
package app.menu;

import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

public final class AlphabetSortListener implements CompoundButton.OnCheckedChangeListener {
    public final RadioButton alphabetButton;
    public final TextView cancelView;

    public AlphabetSortListener(RadioButton alphabetButton, TextView cancelView) {
        this.alphabetButton = alphabetButton;
        this.cancelView = cancelView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && (SongMenuHelper.sortMethod != 0)) {
            alphabetButton.setChecked(true);
            SongMenuHelper.notifySortSelected(0, alphabetButton.getText().toString().trim());
            cancelView.performClick();
        }
    }
}
