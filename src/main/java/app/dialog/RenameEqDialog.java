package app.dialog;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.music.fragment.EqualizerFragment;
import com.music.model.EQEffect;
import com.musicbooster.equalizerapp.R;

import app.player.data.EqualizerDatabase;
import app.player.util.AppUiUtils;
import app.player.util.EqEffectStore;

/**
 * Dialog that renames the effect row given by "eq_id" and updates the stored current effect if it
 * held the old name.
 */
public class RenameEqDialog extends b.m.d.c_2 {
    public b.b.k.g_2 dialog = null;

    @Override
    public Dialog P0(Bundle bundle) {
        final long eq_id = this.g.getLong("eq_id");
        final String eq_name = this.g.getString("eq_name");
        b.b.k.g_2.a_2 builder = new b.b.k.g_2.a_2(v());
        View viewInflate = v().getLayoutInflater().inflate(R.layout.dialog_new_playlist, null);
        TextInputEditText edtNamePlayist = viewInflate.findViewById(R.id.edt_playListName);
        TextView tv_title = viewInflate.findViewById(R.id.tv_title);
        Button btn_save = viewInflate.findViewById(R.id.btn_save);
        Button btn_cancel = viewInflate.findViewById(R.id.btn_cancel);
        btn_save.setTextColor(AppUiUtils.getThemeColor(y()));
        btn_cancel.setTextColor(AppUiUtils.getThemeColor(y()));
        tv_title.setText(J(R.string.rename));
        btn_save.setText(J(R.string.rename));
        edtNamePlayist.setText(eq_name);
        // "eq_name" must not be null. The cursor is placed after the existing name.
        edtNamePlayist.setSelection(eq_name.length());
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUiUtils.hideKeyboard(v());
                RenameEqDialog.this.g0.dismiss();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps after the host has gone are ignored.
                if (v() == null) {
                    return;
                }
                String eq_new_name = edtNamePlayist.getText().toString().trim();
                // A blank name does nothing and the dialog stays open.
                if (!eq_new_name.isEmpty()) {
                    v();
                    // Names are matched exactly after trimming, so a name differing only in case
                    // is accepted as new.
                    if (!EqualizerDatabase.effectNames.contains(eq_new_name.trim())) {
                        SQLiteOpenHelper helper = EqualizerDatabase.getInstance(y());
                        SQLiteDatabase db = helper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("name", eq_new_name);
                        // Only the row with this eq_id changes. An unknown id updates no rows and
                        // gives no error.
                        db.update("equalizer", values, "eq_id = ?", new String[]{String.valueOf(eq_id)});
                        EQEffect eq = new EqEffectStore(y()).getCurrentEffect();
                        // The match is exact and untrimmed, unlike the case-insensitive match used
                        // to highlight rows in the pickers.
                        if (eq.getEqName().equals(eq_name)) {
                            // keep the stored current effect in sync with the new name
                            EQEffect eQEffect = new EqEffectStore(y()).getCurrentEffect();
                            eQEffect.setEqName(eq_new_name);
                            SharedPreferences.Editor edit = y().getSharedPreferences(y().getPackageName(), Context.MODE_PRIVATE).edit();
                            try {
                                Gson gson = new Gson();
                                edit.putString("recentEQ", gson.toJson(eQEffect));
                                edit.commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Assumes the fragment instance exists whenever the renamed effect is
                            // the current one.
                            EqualizerFragment.instance.eqRenamed = true;
                        }
                        AppUiUtils.hideKeyboard(v());
                        RenameEqDialog.this.g0.dismiss();
                    } else {
                        // On a duplicate name the dialog stays open so another name can be
                        // entered.
                        AppUiUtils.showMessage(v(), v().getResources().getString(R.string.eq_effect_exists) + " " + v().getResources().getString(R.string.re_enter));
                    }
                }
            }
        });
        // custom content view without extra spacing
        AlertController.b_2 params = builder.a;
        params.p = viewInflate;
        params.o = 0;
        params.q = false;
        dialog = builder.a();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Focus is requested before the keyboard is shown so typing goes into the name field.
        edtNamePlayist.requestFocus();
        edtNamePlayist.setFocusable(true);
        AppUiUtils.showKeyboard(v());
        return dialog;
    }
}
