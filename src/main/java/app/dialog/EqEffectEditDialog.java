/*
 * Shows the stored equalizer effects, except the first one, in a list dialog and lets the user
 * start renaming any of them. onCreateDialog loads the effects from EqualizerDatabase and reads
 * the current effect from the "EQ" argument. It then hands the list to the inner adapter, which
 * builds every row and tints the row whose name matches the current effect. Tapping a row opens a
 * one-entry edit menu and closes this list. Choosing that entry opens RenameEqDialog with the
 * effect's id and name.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import androidx.fragment.app.FragmentActivity;

import com.music.model.EQEffect;
import com.musicbooster.equalizerapp.R;

import java.util.ArrayList;

import app.player.data.EqualizerDatabase;

public class EqEffectEditDialog extends DialogFragment
{
    public static TextView titleView;
    public ArrayList<EQEffect> effects;
    /**
     * Current effect from the "EQ" argument; every row compares its name with this one, so it must
     * be set before the list draws.
     */
    public EQEffect selectedEffect;
    public AlertDialog dialog = null;

    @Override 
    public Dialog onCreateDialog(Bundle bundle)
    {
        effects = new ArrayList<>();
        effects.addAll(EqualizerDatabase.getInstance(getContext()).getEqEffects());
        // Drops the entry at index 0, so the first stored effect never appears here; the database
        // list must hold at least one effect, or this call throws.
        effects.remove(0);
        // The fragment needs arguments with a parcelable under "EQ"; getView dereferences
        // selectedEffect without a null check.
        selectedEffect = getArguments().getParcelable("EQ");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_eq_list, null);
        TextView titleText = rootView.findViewById(R.id.tv_title);
        titleText.setTextColor(getContext().getResources().getColor(R.color.black));
        ((ListView) rootView.findViewById(R.id.mList)).setAdapter(new EqEffectEditAdapter(getContext(), R.layout.item_nav_row, effects));
        // custom content view without extra spacing
        builder.setView(rootView);
        dialog = builder.create();
        // Clears the window's default background so the inflated layout's own background is all
        // that shows around the list.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Holds the same list instance the dialog filled, so rows read whatever the dialog put there.
     */
    public class EqEffectEditAdapter extends ArrayAdapter<EQEffect> {
        public ArrayList<EQEffect> effects;
        public Context context;

        public EqEffectEditAdapter(Context context, int resource, ArrayList<EQEffect> effects) {
            super(context, resource, effects);
            this.context = context;
            this.effects = effects;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so no colors or
            // listeners carry over from a recycled row; the cast requires the adapter's context to
            // be an Activity.
            View view = ((Activity) this.context).getLayoutInflater().inflate(R.layout.item_nav_row, parent, false);
            RelativeLayout rlMain = view.findViewById(R.id.rl_main);
            ImageView iconView = view.findViewById(R.id.imageViewIcon);
            TextView textViewName = view.findViewById(R.id.textViewName);
            TextView tv_timer = view.findViewById(R.id.tv_timer);
            final EQEffect effect = this.effects.get(position);
            // Names match after trimming and ignoring case, so " Rock" and "rock" both highlight;
            // a null name on either side never matches.
            if (selectedEffect.getEqName() != null && effect.getEqName() != null && selectedEffect.getEqName().trim().equalsIgnoreCase(effect.getEqName().trim())) {
                textViewName.setTextColor(this.context.getResources().getColor(R.color.colorAccent));
            } else {
                textViewName.setTextColor(this.context.getResources().getColor(R.color.black));
            }
            iconView.setVisibility(View.GONE);
            tv_timer.setVisibility(View.GONE);
            String name;
            // With a resource key set, the key is resolved to a string id; the stored name wins
            // when it is blank or differs from that text, e.g. stored "My Rock" against resource
            // "Rock" shows "My Rock".
            if (effect.getStr_id() != null && !effect.getStr_id().trim().isEmpty()) {
                int id = this.context.getResources().getIdentifier(effect.getStr_id(), "string", this.context.getPackageName());
                if (effect.getEqName() == null || effect.getEqName().trim().isEmpty() || !effect.getEqName().trim().equals(this.context.getResources().getString(id))) {
                    name = effect.getEqName();
                } else {
                    name = "" + this.context.getResources().getString(id);
                }
            } else if (effect.getEqName() == null || effect.getEqName().trim().isEmpty()) {
                name = EqEffectEditDialog.this.getResources().getString(R.string.equalizer_effect_user_defined);
            } else {
                name = effect.getEqName();
            }
            textViewName.setText(name);
            rlMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu has a single entry, so index 0 is the only value which can take.
                    final CharSequence[] items = {getContext().getResources().getString(R.string.rename)};
                    AlertDialog.Builder builder = new AlertDialog.Builder(EqEffectEditAdapter.this.getContext());
                    builder.setTitle(getContext().getResources().getString(R.string.edit));
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The chosen entry is identified by its text, compared against the
                            // same resource string used to build the menu.
                            if (items[which].equals(getContext().getResources().getString(R.string.rename))) {
                                long eq_id = effect.getId();
                                String name = effect.getEqName();
                                RenameEqDialog renameEqDialog = new RenameEqDialog();
                                Bundle bundle = new Bundle();
                                // RenameEqDialog reads these exact keys, "eq_id" and "eq_name", in
                                // its onCreateDialog.
                                bundle.putLong("eq_id", eq_id);
                                bundle.putString("eq_name", name);
                                renameEqDialog.setArguments(bundle);
                                // The adapter's context must be a FragmentActivity, or this cast throws
                                // when rename is chosen.
                                renameEqDialog.show(((FragmentActivity) EqEffectEditAdapter.this.context).getSupportFragmentManager(), "RENAME_EQ_EFFECT");
                                // Here dialog is the menu passed to this callback, not the list
                                // dialog field, so only the menu closes.
                                dialog.dismiss();
                            }
                        }
                    };
                    // item list for the edit menu
                    builder.setItems(items, listener);
                    builder.create().show();
                    // The list dialog closes as soon as the menu appears, so a later rename is
                    // seen only when the list is opened again and reloads from the database.
                    EqEffectEditDialog.this.getDialog().dismiss();
                }
            });
            return view;
        }
    }
}
