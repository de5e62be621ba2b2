/*
 * Handles the folder radio button in the sorting popup. Once the button is checked and
 * SongMenuHelper.sortMethod is not already 2, it checks the button again, reports method 2 with
 * the trimmed button label, and clicks cancel to close the popup. sortMethod is only read here, so
 * the comparison uses the value taken when the popup opened.
 */
package app.menu;

import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

public final class FolderSortListener implements CompoundButton.OnCheckedChangeListener {
    public final RadioButton alphabetButton;
    public final RadioButton folderButton;
    public final TextView cancelView;

    public FolderSortListener(RadioButton alphabetButton, RadioButton folderButton, TextView cancelView) {
        this.alphabetButton = alphabetButton;
        this.folderButton = folderButton;
        this.cancelView = cancelView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && (SongMenuHelper.sortMethod != 2)) {
            folderButton.setChecked(true);
            SongMenuHelper.notifySortSelected(2, folderButton.getText().toString().trim());
            cancelView.performClick();
        }
    }
}
