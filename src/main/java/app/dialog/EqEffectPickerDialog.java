/*
 * Lists every stored equalizer effect and applies the one the user taps. onCreateDialog loads the
 * effects and the current one from the "EQ" argument, then binds them to the inner adapter, which
 * tints the row matching the current effect. A tap records the row position in EqSelection and
 * saves the effect as JSON under "recentEQ" in the app's private preferences. It then asks the
 * live EqualizerFragment, if there is one, to apply the preset, and closes the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.music.fragment.EqualizerFragment;
import com.music.model.EQEffect;
import com.musicbooster.equalizerapp.R;

import java.util.ArrayList;

import app.player.data.EqualizerDatabase;
import app.equalizer.EqSelection;

public class EqEffectPickerDialog extends DialogFragment
{
    public static TextView titleView;
    public ArrayList<EQEffect> effects;
    public EQEffect selectedEffect;
    public AlertDialog dialog = null;

    @Override 
    public Dialog onCreateDialog(Bundle bundle)
    {
        effects = new ArrayList<>();
        // Unlike the edit list, index 0 is kept, so each row position equals the effect's index in
        // the database list.
        effects.addAll(EqualizerDatabase.getInstance(getContext()).getEqEffects());
        // The fragment needs arguments with a parcelable under "EQ"; getView dereferences
        // selectedEffect without a null check.
        selectedEffect = getArguments().getParcelable("EQ");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_eq_list, null);
        TextView titleText = rootView.findViewById(R.id.tv_title);
        titleText.setTextColor(getContext().getResources().getColor(R.color.black));
        ((ListView) rootView.findViewById(R.id.mList)).setAdapter(new EqEffectPickerAdapter(getContext(), R.layout.item_nav_row, effects));
        // custom content view without extra spacing
        builder.setView(rootView);
        dialog = builder.create();
        // A transparent window, so only the inflated layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    public class EqEffectPickerAdapter extends ArrayAdapter<EQEffect> {
        public ArrayList<EQEffect> effects;
        public Context context;

        public EqEffectPickerAdapter(Context context, int resource, ArrayList<EQEffect> effects) {
            super(context, resource, effects);
            this.context = context;
            this.effects = effects;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // A fresh row is inflated per call, ignoring convertView; the adapter's context must
            // be an Activity for this cast.
            View view = ((Activity) this.context).getLayoutInflater().inflate(R.layout.item_nav_row, parent, false);
            RelativeLayout rlMain = view.findViewById(R.id.rl_main);
            ImageView iconView = view.findViewById(R.id.imageViewIcon);
            TextView textViewName = view.findViewById(R.id.textViewName);
            TextView tv_timer = view.findViewById(R.id.tv_timer);
            final EQEffect effect = this.effects.get(position);
            // Trimmed, case-insensitive name match picks the accent color; all other rows, and any
            // row with a null name, use the menu color.
            if (selectedEffect.getEqName() != null && effect.getEqName() != null && selectedEffect.getEqName().trim().equalsIgnoreCase(effect.getEqName().trim())) {
                textViewName.setTextColor(this.context.getResources().getColor(R.color.colorAccent));
            } else {
                textViewName.setTextColor(this.context.getResources().getColor(R.color.colorMenu));
            }
            iconView.setVisibility(View.GONE);
            tv_timer.setVisibility(View.GONE);
            String name;
            // A resource key is resolved to a string id; the stored name is shown when blank or
            // different from that text, otherwise the resource text, which then equals it.
            if (effect.getStr_id() != null && !effect.getStr_id().trim().isEmpty()) {
                int id = this.context.getResources().getIdentifier(effect.getStr_id(), "string", this.context.getPackageName());
                if (effect.getEqName() == null || effect.getEqName().trim().isEmpty() || !effect.getEqName().trim().equals(this.context.getResources().getString(id))) {
                    name = effect.getEqName();
                } else {
                    name = "" + this.context.getResources().getString(id);
                }
            } else if (effect.getEqName() == null || effect.getEqName().trim().isEmpty()) {
                name = EqEffectPickerDialog.this.getResources().getString(R.string.equalizer_effect_user_defined);
            } else {
                name = effect.getEqName();
            }
            textViewName.setText(name);
            rlMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position 0 leaves EqSelection.presetIndex as it was; tapping the third row
                    // sets it to 2.
                    if (position != 0) {
                        EqSelection.presetIndex = position;
                    }
                    // Updating selectedEffect before notifyDataSetChanged makes the redraw
                    // highlight the tapped row.
                    selectedEffect = effect;
                    SharedPreferences.Editor edit = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
                    try {
                        Gson gson = new Gson();
                        edit.putString("recentEQ", gson.toJson(effect));
                        // commit writes synchronously, so "recentEQ" already holds the new effect
                        // when applyPreset runs below.
                        edit.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    notifyDataSetChanged();
                    // The static instance is null-checked because no equalizer screen may be alive
                    // when the dialog is used.
                    EqualizerFragment equalizerFragment = EqualizerFragment.instance;
                    if (equalizerFragment != null) {
                        equalizerFragment.applyPreset();
                    }
                    EqEffectPickerDialog.this.getDialog().dismiss();
                }
            });
            return view;
        }
    }
}
