/*
 * Offers a fixed set of eleven interface languages and switches the app to the one tapped.
 * onCreateDialog builds the display names and codes, reads the current code from the "lang"
 * argument and binds both to the inner adapter. A tap on a different language updates the static
 * titleView and stores the code under "languageToLoad" in the app's private preferences. It also
 * applies the new locale and restarts the live SettingActivity when its code no longer matches the
 * stored one. Tapping the current language only closes the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.music.model.AppLanguages;
import com.music.musicplayer.SettingActivity;
import com.musicbooster.equalizerapp.R;

import java.util.ArrayList;
import java.util.Locale;

import app.core.util.AppUiUtils;

public class LanguageDialog extends DialogFragment
{
    public ArrayList<AppLanguages> languages;
    public AlertDialog dialog = null;
    public String selectedCode;
    /**
     * Static and not assigned in this class; it must point at a live TextView before a different
     * language is tapped, since the click handler writes to it.
     */
    public static TextView titleView;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_eq_list, null);
        ListView mList = layout.findViewById(R.id.mList);
        TextView textViewTitle = layout.findViewById(R.id.tv_title);
        textViewTitle.setTextColor(getContext().getResources().getColor(R.color.black));
        textViewTitle.setText(getContext().getResources().getString(R.string.language));
        languages = new ArrayList<>();
        // The adapter is bound to an empty list first and filled below; notifyDataSetChanged after
        // addAll makes the list show the entries.
        LanguageAdapter adapter = new LanguageAdapter(getContext(), R.layout.item_nav_row, languages);
        mList.setAdapter(adapter);
        // The "lang" argument must be non-null, because getView trims it and the click handler
        // compares against it.
        selectedCode = getArguments().getString("lang");
        Context context = getContext();
        ArrayList<AppLanguages> list = new ArrayList<>();
        // Display names come from string resources, so they follow the current locale, while the
        // codes stay fixed two-letter language codes passed to Locale.
        list.add(new AppLanguages(context.getResources().getString(R.string.lang_english), "en"));
        list.add(new AppLanguages(context.getResources().getString(R.string.lang_spanish), "es"));
        list.add(new AppLanguages(context.getResources().getString(R.string.lang_french), "fr"));
        list.add(new AppLanguages(context.getResources().getString(R.string.lang_russian), "ru"));
        list.add(new AppLanguages(context.getResources().getString(R.string.lang_korean), "ko"));
        list.add(new AppLanguages(context.getResources().getString(R.string.lang_japanese), "ja"));
        list.add(new AppLanguages(context.getResources().getString(R.string.lang_chinese), "zh"));
        list.add(new AppLanguages(context.getResources().getString(R.string.lang_arabic), "ar"));
        list.add(new AppLanguages(context.getResources().getString(R.string.lang_turkish), "tr"));
        list.add(new AppLanguages(context.getResources().getString(R.string.lang_portuguese), "pt"));
        list.add(new AppLanguages(context.getResources().getString(R.string.lang_german), "de"));
        languages.addAll(list);
        adapter.notifyDataSetChanged();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // custom content view without extra spacing
        builder.setView(layout);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    public class LanguageAdapter extends ArrayAdapter<AppLanguages> {
        public ArrayList<AppLanguages> languages;
        public Context context;

        public LanguageAdapter(Context context, int i, ArrayList<AppLanguages> languages) {
            super(context, i, languages);
            this.context = context;
            this.languages = languages;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on each call without reusing convertView; the cast needs the
            // adapter's context to be an Activity.
            View view = ((Activity) this.context).getLayoutInflater().inflate(R.layout.item_nav_row, parent, false);
            RelativeLayout rlMain = view.findViewById(R.id.rl_main);
            ImageView iconView = view.findViewById(R.id.imageViewIcon);
            TextView textViewName = view.findViewById(R.id.textViewName);
            TextView tv_timer = view.findViewById(R.id.tv_timer);
            final AppLanguages language = this.languages.get(position);
            // Codes compare trimmed and case-insensitively, so "EN" matches "en"; the match takes
            // the theme color from AppUiUtils.
            if (selectedCode.trim().equalsIgnoreCase(language.getCode().trim())) {
                textViewName.setTextColor(AppUiUtils.getThemeColor(getContext()));
            } else {
                textViewName.setTextColor(this.context.getResources().getColor(R.color.colorMenu));
            }
            iconView.setVisibility(View.GONE);
            tv_timer.setVisibility(View.GONE);
            textViewName.setText(language.getLangName());
            rlMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same code as the current one skips every step below, and the tap just
                    // dismisses the dialog.
                    if (!selectedCode.equalsIgnoreCase(language.getCode())) {
                        selectedCode = language.getCode();
                        titleView.setText(language.getLangName());
                        SharedPreferences.Editor edit = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
                        edit.putString("languageToLoad", selectedCode);
                        // commit is synchronous, so the settings check below already reads the new
                        // "languageToLoad" value.
                        edit.commit();
                        AppUiUtils.setLocale(new Locale(selectedCode), getContext());
                        notifyDataSetChanged();
                        SettingActivity settingsActivity = SettingActivity.instance;
                        if (settingsActivity != null) {
                            try {
                                // restart the settings screen when the stored language changed
                                if (!settingsActivity.languageCode.equalsIgnoreCase(settingsActivity.effectStore.preferences.getString("languageToLoad", ""))) {
                                    Intent intent = settingsActivity.getIntent();
                                    // The screen restarts with its own intent: the no-animation
                                    // flag and overridePendingTransition(0, 0) around finish
                                    // suppress the transition, so the relaunch appears in place.
                                    settingsActivity.overridePendingTransition(0, 0);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    settingsActivity.finish();
                                    settingsActivity.overridePendingTransition(0, 0);
                                    settingsActivity.startActivity(intent);
                                }
                            } catch (Exception e) {
                                // Any failure during the restart is only logged; the dialog is
                                // still dismissed below.
                                e.printStackTrace();
                            }
                        }
                    }
                    LanguageDialog.this.getDialog().dismiss();
                }
            });
            return view;
        }
    }
}
