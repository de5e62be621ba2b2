/*
 * Renames one stored equalizer effect, given by the "eq_id" and "eq_name" arguments. Save trims
 * the entered text, ignores it when empty, and rejects names already in
 * EqualizerDatabase.effectNames with a toast. Otherwise it updates the name column of the matching
 * row in the equalizer table. When the renamed effect is the current one from EqEffectStore, it
 * also rewrites "recentEQ" with the new name and sets EqualizerFragment.instance.eqRenamed. Cancel
 * and a successful save both hide the keyboard before dismissing.
 */
package app.dialog;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.music.fragment.EqualizerFragment;
import com.music.model.EQEffect;
import com.musicbooster.equalizerapp.R;

import app.player.data.EqualizerDatabase;
import app.core.util.AppUiUtils;
import app.core.prefs.EqEffectStore;

public class RenameEqDialog extends DialogFragment {
    public AlertDialog dialog = null;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Both arguments must be present; eq_name is used for its length below, so it cannot be
        // null.
        final long eq_id = getArguments().getLong("eq_id");
        final String eq_name = getArguments().getString("eq_name");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_new_playlist, null);
        TextInputEditText nameField = rootView.findViewById(R.id.edt_playListName);
        TextView tv_title = rootView.findViewById(R.id.tv_title);
        Button btn_save = rootView.findViewById(R.id.btn_save);
        Button btn_cancel = rootView.findViewById(R.id.btn_cancel);
        btn_save.setTextColor(AppUiUtils.getThemeColor(getContext()));
        btn_cancel.setTextColor(AppUiUtils.getThemeColor(getContext()));
        tv_title.setText(getString(R.string.rename));
        btn_save.setText(getString(R.string.rename));
        nameField.setText(eq_name);
        // Places the cursor after the prefilled name, e.g. at 4 for "Rock".
        nameField.setSelection(eq_name.length());
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUiUtils.hideKeyboard(getActivity());
                RenameEqDialog.this.getDialog().dismiss();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click can arrive after the fragment detached, when getActivity and
                // getContext would no longer serve the database and preference calls.
                if (getActivity() == null) {
                    return;
                }
                String newName = nameField.getText().toString().trim();
                if (!newName.isEmpty()) {
                    // A taken name leaves the dialog open with a toast, so the user can edit the
                    // text and press save again.
                    if (!EqualizerDatabase.effectNames.contains(newName.trim())) {
                        SQLiteOpenHelper helper = EqualizerDatabase.getInstance(getContext());
                        SQLiteDatabase db = helper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("name", newName);
                        // Only the row whose eq_id equals the argument changes; an id with no row
                        // updates nothing and the dialog still closes.
                        db.update("equalizer", values, "eq_id = ?", new String[]{String.valueOf(eq_id)});
                        EQEffect currentEffect = new EqEffectStore(getContext()).getCurrentEffect();
                        // The current effect counts as renamed only if its name equals the old
                        // name exactly, case and spacing included; getEqName must be non-null
                        // here.
                        if (currentEffect.getEqName().equals(eq_name)) {
                            // keep the stored current effect in sync with the new name
                            EQEffect renamedEffect = new EqEffectStore(getContext()).getCurrentEffect();
                            renamedEffect.setEqName(newName);
                            SharedPreferences.Editor edit = getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE).edit();
                            try {
                                Gson gson = new Gson();
                                edit.putString("recentEQ", gson.toJson(renamedEffect));
                                edit.commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The static fragment instance is not null-checked, so it must exist
                            // whenever the current effect is renamed.
                            EqualizerFragment.instance.eqRenamed = true;
                        }
                        AppUiUtils.hideKeyboard(getActivity());
                        RenameEqDialog.this.getDialog().dismiss();
                    } else {
                        AppUiUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.eq_effect_exists) + " " + getActivity().getResources().getString(R.string.re_enter));
                    }
                }
            }
        });
        // custom content view without extra spacing
        builder.setView(rootView);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focus goes to the name field and the keyboard is requested as the dialog is built, so
        // typing can start at once.
        nameField.requestFocus();
        nameField.setFocusable(true);
        AppUiUtils.showKeyboard(getActivity());
        return dialog;
    }
}
