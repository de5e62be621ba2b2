/*
 * Lets the user name an equalizer effect passed as the "effect" argument and store it as a new row
 * in the "equalizer" table of EqualizerDatabase. onCreateDialog reuses the new-playlist layout,
 * retitles it for saving, prefills the effect's current name and wires cancel to hide the keyboard
 * and dismiss. Save checks the trimmed name against EqualizerDatabase.effectNames, writes the name
 * back into the effect object, inserts its name, string id and five band values, then dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.music.model.EQEffect;
import com.musicbooster.equalizerapp.R;

import app.player.data.EqualizerDatabase;
import app.core.util.AppUiUtils;

/**
 * Dialog that names an EQEffect read from the arguments under "effect" and inserts it as a new row
 * of the "equalizer" table.
 */
public class SaveEffectDialog extends DialogFragment {
    /**
     * Holds the AlertDialog built by onCreateDialog; null until that method runs.
     */
    public AlertDialog dialog = null;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // The "effect" argument must be present and an EQEffect; the cast fails on another type
        // and the name prefill below dereferences it.
        final EQEffect effect = (EQEffect) getArguments().get("effect");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_new_playlist, null);
        final TextInputEditText nameField = rootView.findViewById(R.id.edt_playListName);
        TextView titleView = rootView.findViewById(R.id.tv_title);
        Button saveButton = rootView.findViewById(R.id.btn_save);
        Button cancelButton = rootView.findViewById(R.id.btn_cancel);
        saveButton.setTextColor(AppUiUtils.getThemeColor(getContext()));
        cancelButton.setTextColor(AppUiUtils.getThemeColor(getContext()));
        titleView.setText(getString(R.string.save));
        saveButton.setText(getString(R.string.save));
        nameField.setHint(getContext().getResources().getString(R.string.enter_the_effect_name));
        nameField.setText(effect.getEqName());
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUiUtils.hideKeyboard(SaveEffectDialog.this.getActivity());
                SaveEffectDialog.this.getDialog().dismiss();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A detached fragment has no activity for the toast or keyboard calls, so the
                // click is ignored.
                if (SaveEffectDialog.this.getActivity() == null) {
                    return;
                }
                // Surrounding spaces are trimmed; a blank name makes save do nothing and keeps the
                // dialog open.
                String name = nameField.getText().toString().trim();
                if (name.isEmpty()) {
                    return;
                }
                // Unlike the rename dialog, a duplicate name keeps the typed text; a toast asks
                // for a new name and the dialog stays open.
                if (EqualizerDatabase.effectNames.contains(name.trim())) {
                    AppUiUtils.showToast(SaveEffectDialog.this.getActivity(), SaveEffectDialog.this.getActivity().getResources().getString(R.string.eq_effect_exists) + " " + SaveEffectDialog.this.getActivity().getResources().getString(R.string.re_enter));
                    return;
                }
                // The passed effect object itself is renamed, so any holder of the same instance
                // sees the new name even if the insert below fails.
                effect.setEqName(name);
                EqualizerDatabase equalizerDatabase = EqualizerDatabase.getInstance(SaveEffectDialog.this.getContext());
                SQLiteDatabase writableDatabase = equalizerDatabase.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("name", effect.getEqName());
                contentValues.put("string_id", effect.getStr_id());
                // Columns b1 to b5 take the effect's values at indexes 0 to 4, so only the first
                // five bands are stored.
                contentValues.put("b1", effect.getFrequencyAt(0));
                contentValues.put("b2", effect.getFrequencyAt(1));
                contentValues.put("b3", effect.getFrequencyAt(2));
                contentValues.put("b4", effect.getFrequencyAt(3));
                contentValues.put("b5", effect.getFrequencyAt(4));
                // insert returns the new row id, or -1 on failure; the success toast appears only
                // for a positive id, while the dialog closes either way with no failure message.
                if (writableDatabase.insert("equalizer", null, contentValues) > 0) {
                    Context context = equalizerDatabase.context;
                    AppUiUtils.showToast(context, context.getResources().getString(R.string.save_successfull));
                }
                AppUiUtils.hideKeyboard(SaveEffectDialog.this.getActivity());
                SaveEffectDialog.this.getDialog().dismiss();
            }
        });
        builder.setView(rootView);
        this.dialog = builder.create();
        // Clears the default window background so only the inflated layout draws.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focuses the name field and requests the soft keyboard so editing can start at once.
        nameField.requestFocus();
        nameField.setFocusable(true);
        AppUiUtils.showKeyboard(getActivity());
        return this.dialog;
    }
}
