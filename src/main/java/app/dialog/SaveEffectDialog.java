package app.dialog;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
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
 * Dialog that names an EQEffect read from g under "effect" and inserts it as a new row of the
 * "equalizer" table.
 */
public class SaveEffectDialog extends DialogFragment {
    public AlertDialog dialog = null;

    @Override // DialogFragment
    public Dialog onCreateDialog(Bundle bundle) {
        final EQEffect eQEffect = (EQEffect) getArguments().get("effect");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_new_playlist, null);
        final TextInputEditText textInputEditText = (TextInputEditText) inflate.findViewById(R.id.edt_playListName);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_title);
        Button button = (Button) inflate.findViewById(R.id.btn_save);
        Button button2 = (Button) inflate.findViewById(R.id.btn_cancel);
        button.setTextColor(AppUiUtils.getThemeColor(getContext()));
        button2.setTextColor(AppUiUtils.getThemeColor(getContext()));
        textView.setText(getString(R.string.save));
        button.setText(getString(R.string.save));
        textInputEditText.setHint(getContext().getResources().getString(R.string.enter_the_effect_name));
        // Starts from the effect's current name.
        textInputEditText.setText(eQEffect.getEqName());
        button2.setOnClickListener(new View.OnClickListener() { // from class: app.dialog.SaveEffectDialog.1
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                AppUiUtils.hideKeyboard(SaveEffectDialog.this.getActivity());
                SaveEffectDialog.this.getDialog().dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() { // from class: app.dialog.SaveEffectDialog.2
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (SaveEffectDialog.this.getActivity() == null) {
                    return;
                }
                String trim = textInputEditText.getText().toString().trim();
                if (trim.isEmpty()) {
                    return;
                }
                SaveEffectDialog.this.getActivity();
                // The duplicate check runs against the names held in
                // EqualizerDatabase.effectNames, not against a query on the table. A match shows a
                // toast and keeps the dialog open.
                if (EqualizerDatabase.effectNames.contains(trim.trim())) {
                    AppUiUtils.showToast(SaveEffectDialog.this.getActivity(), SaveEffectDialog.this.getActivity().getResources().getString(R.string.eq_effect_exists) + " " + SaveEffectDialog.this.getActivity().getResources().getString(R.string.re_enter));
                    return;
                }
                // The passed-in effect is renamed before the insert, so it keeps the new name even
                // if the insert fails.
                eQEffect.setEqName(trim);
                EqualizerDatabase equalizerDatabase = EqualizerDatabase.getInstance(SaveEffectDialog.this.getContext());
                EQEffect eQEffect2 = eQEffect;
                SQLiteDatabase writableDatabase = equalizerDatabase.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("name", eQEffect2.getEqName());
                contentValues.put("string_id", eQEffect2.getStr_id());
                // Only the first five band values are stored, indexes 0 to 4 going into columns b1
                // to b5.
                contentValues.put("b1", Integer.valueOf(eQEffect2.getFrequencyAt(0)));
                contentValues.put("b2", Integer.valueOf(eQEffect2.getFrequencyAt(1)));
                contentValues.put("b3", Integer.valueOf(eQEffect2.getFrequencyAt(2)));
                contentValues.put("b4", Integer.valueOf(eQEffect2.getFrequencyAt(3)));
                contentValues.put("b5", Integer.valueOf(eQEffect2.getFrequencyAt(4)));
                // SQLiteDatabase.insert returns the new row id, or -1 on error, so the success
                // toast appears only for a stored row. The dialog closes either way.
                if (writableDatabase.insert("equalizer", null, contentValues) > 0) {
                    // The toast uses the database's context rather than the dialog's.
                    Context context2 = equalizerDatabase.context;
                    AppUiUtils.showToast(context2, context2.getResources().getString(R.string.save_successfull));
                }
                AppUiUtils.hideKeyboard(SaveEffectDialog.this.getActivity());
                SaveEffectDialog.this.getDialog().dismiss();
            }
        });
        builder.setView(inflate);
        AlertDialog alertDialog = builder.create();
        this.dialog = alertDialog;
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        textInputEditText.requestFocus();
        textInputEditText.setFocusable(true);
        AppUiUtils.showKeyboard(getActivity());
        return this.dialog;
    }
}
