/*
 * Builds the settings screen: it shows the saved language and four toggle preferences, and it
 * turns each row tap into a dialog, an intent or a preference write. setupViews fills the labels,
 * logs an analytics event, preloads an interstitial and ties each checkbox to its preference key
 * through bindPreferenceCheckBox. Row taps reach onLnrViewClicked, which switches on the view id.
 * Back, from the system or the toolbar arrow, goes through the ad manager. The screen closes only
 * when interstitialListener reports that the ad closed or failed.
 */
package com.music.musicplayer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.musicbooster.equalizerapp.R;

import app.ads.AdManager;
import app.core.base.BaseActivity;
import app.dialog.LanguageDialog;
import app.listener.ClearHistoryCancelClickListener;
import app.listener.ClearHistoryConfirmClickListener;

public class SettingActivity extends BaseActivity {
    /**
     * Points at the instance that last ran setupViews, so other code can reach the live screen.
     */
    public static SettingActivity instance;
    @BindView(R.id.tv_language)
    public TextView tvLanguage;
    /**
     * Static, so the choice outlives this activity. Each new settings screen reads it when
     * preloading, and a failed ad flips it for the next one.
     */
    public static boolean useExtraInterstitial = true;

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.chb_autoPlayAfterCall)
    public CheckBox chbAutoPlayAfterCall;
    @BindView(R.id.chb_songChangeByShake)
    public CheckBox chbSongChangeByShake;
    @BindView(R.id.chb_volume)
    public CheckBox chbVolume;
    @BindView(R.id.chb_pauseOnUnplugged)
    public CheckBox chbPauseOnUnplugged;
    @BindView(R.id.toolbar)
    public LinearLayout toolbar;
    /**
     * Null until the clear-history row is first tapped, then holds the most recently built
     * confirmation dialog.
     */
    public AlertDialog clearHistoryDialog = null;
    @BindView(R.id.lnr_clearSearchHistory)
    public LinearLayout lnrClearSearchHistory;
    /**
     * Stored language code from the "languageToLoad" preference, or empty when none was saved.
     */
    public String languageCode = "";
    @BindView(R.id.tv_appVersion)
    public TextView tvAppVersion;
    /**
     * Built in setupViews. Both callbacks call finish, and that is how a back press actually
     * leaves this screen.
     */
    public AdManager.AdCallback interstitialListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    /**
     * Upper-cases only the first character and returns an already capitalised string unchanged,
     * for example "acme" to "Acme" and "Acme" to "Acme". Null or empty input gives "".
     */
    public final String capitalize(String s) {
        try {
            if (s == null || s.length() == 0)
                return "";

            char first = s.charAt(0);
            if (Character.isUpperCase(first))
                return s;
            else
                return Character.toUpperCase(first) + s.substring(1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the try block above threw.
        return "";
    }

    @Override
    public void setupViews() {
        try {
            instance = this;

            tvTitle.setText(getString(R.string.settings));
            // Version label is a fixed string here, not read from the package.
            tvAppVersion.setText("1.0.4");

            // Logs one event named after this screen each time setupViews runs.
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "SettingActivity");
            mFirebaseAnalytics.logEvent("SettingActivity", bundle);
            // The shared toolbar layout has a cancel label that this screen does not use.
            tvCancel.setVisibility(View.GONE);

            interstitialListener = new AdManager.AdCallback() {
                @Override
                public void onAdFailed(String reason) {
                    // use the other interstitial id next time
                    useExtraInterstitial = !useExtraInterstitial;
                    finish();
                }

                @Override
                public void onAdClosed(String reason) {
                    finish();
                }
            };

            // Picks the id by the static flag. When it is true the main interstitial id loads.
            // After one failure the flag is false, so the next settings screen preloads the extra
            // id.
            AdManager.preloadInterstitial(this, useExtraInterstitial
                    ? getResources().getString(R.string.interstitial_id)
                    : getResources().getString(R.string.extra_interstitial_id));


            languageCode = effectStore.preferences.getString("languageToLoad", "");
            // Label comes from looking up the display name of the stored code, which may be empty.
            tvLanguage.setText(effectStore.getLanguageName(effectStore.preferences.getString("languageToLoad", "")));

            // A state list matches top down: the first entry covers the checked state, and the
            // empty array matches every other state.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_checked},
                    new int[]{}
            };

            int[] tintColors = new int[]{
                    getResources().getColor(R.color.colorAccent),
                    getResources().getColor(R.color.colorAccent)
            };

            chbAutoPlayAfterCall.setButtonTintList(new ColorStateList(states, tintColors));
            chbSongChangeByShake.setButtonTintList(new ColorStateList(states, tintColors));
            chbPauseOnUnplugged.setButtonTintList(new ColorStateList(states, tintColors));
            chbVolume.setButtonTintList(new ColorStateList(states, tintColors));

            // setChecked does not fire an OnClickListener, so restoring the saved values here
            // writes nothing back. Each key defaults to false.
            chbAutoPlayAfterCall.setChecked(effectStore.preferences.getBoolean("isAutoPlayAfterCall", false));
            chbSongChangeByShake.setChecked(effectStore.preferences.getBoolean("isChangeOnShake", false));
            chbPauseOnUnplugged.setChecked(effectStore.preferences.getBoolean("isPauseOnUnPlug", false));
            chbVolume.setChecked(effectStore.preferences.getBoolean("isVolumeFadeEffects", false));

            bindPreferenceCheckBox(chbAutoPlayAfterCall, "isAutoPlayAfterCall");
            bindPreferenceCheckBox(chbSongChangeByShake, "isChangeOnShake");
            bindPreferenceCheckBox(chbPauseOnUnplugged, "isPauseOnUnPlug");
            bindPreferenceCheckBox(chbVolume, "isVolumeFadeEffects");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the checkbox's new checked state to the boolean preference under key on every click.
     * A tap on the box and a tap on its row both end up here.
     */
    public final void bindPreferenceCheckBox(final CheckBox checkBox, final String key) {
        try {
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // A CompoundButton toggles itself before its click listener runs, so this
                        // reads the value after the tap.
                        boolean checked = ((CheckBox) view).isChecked();
                        effectStore.setBoolean(key, checked);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        try {
            // Does not call super, so back alone does not close the activity; closing waits for
            // interstitialListener. The two font strings and the empty string are passed to the ad
            // manager as they stand.
            AdManager.showInterstitialOrFallback(this, interstitialListener, "", getResources().getString(R.string.font_medium), getResources().getString(R.string.font_reg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds against the window's decor view, so every bound id must exist somewhere in the
        // inflated window.
        ButterKnife.bind(this, getWindow().getDecorView());
    }


    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Only the back arrow is routed here; every other row goes to onLnrViewClicked.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @OnClick({R.id.lnr_language,
            R.id.lnr_clearSearchHistory,
            R.id.lnr_musicTabs,
            R.id.lnr_autoPlayAfterCall,
            R.id.lnr_chngSongAftrShake,
            R.id.lnr_volumeFade,
            R.id.lnr_pauseOnUnplug,
            R.id.lnr_feedback,
            R.id.lnr_rateUs,
            R.id.lnr_inviteUs,
            R.id.lnr_aboutUs,
            R.id.lnr_privacyPolicy,
    })
    public void onLnrViewClicked(View view) {
        // Dispatches on the tapped row's id; ids outside the cases fall through and do nothing.
        // Most branches catch and print their own exceptions, so a failed intent leaves the screen
        // as it was.
        switch (view.getId()) {
            case R.id.lnr_language: {
                try {
                    TextView languageView = tvLanguage;
                    String currentLanguage = effectStore.preferences.getString("languageToLoad", "");
                    // The language label is handed to the dialog through its static field, and the
                    // current code goes in the arguments.
                    LanguageDialog.titleView = languageView;
                    LanguageDialog languageDialog = new LanguageDialog();
                    Bundle bundle = new Bundle();
                    // Empty string when no language has been saved yet.
                    bundle.putSerializable("lang", currentLanguage);
                    languageDialog.setArguments(bundle);
                    languageDialog.show(getSupportFragmentManager(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case R.id.lnr_clearSearchHistory: {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    View dialogView = getLayoutInflater().inflate(R.layout.dialog_delete_song, null);
                    TextView tv_title = dialogView.findViewById(R.id.tv_title);
                    TextView tv_message = dialogView.findViewById(R.id.tv_msg);
                    Button btn_save = dialogView.findViewById(R.id.btn_save);
                    Button btn_cancel = dialogView.findViewById(R.id.btn_cancel);

                    btn_save.setTextColor(getResources().getColor(R.color.colorAccent));
                    btn_cancel.setTextColor(getResources().getColor(R.color.colorAccent));

                    tv_title.setText(R.string.clear_search_history);
                    tv_message.setText(getString(R.string.clear_search_confirm_msg));
                    btn_save.setText(getString(R.string.yes));
                    btn_cancel.setText(getString(R.string.no));
                    btn_cancel.setOnClickListener(new ClearHistoryCancelClickListener(this));
                    // Both listeners get this activity, and the dialog itself is kept in
                    // clearHistoryDialog.
                    btn_save.setOnClickListener(new ClearHistoryConfirmClickListener(this));

                    builder.setView(dialogView);


                    clearHistoryDialog = builder.create();
                    // Transparent window background, so only the inflated layout's own backgrounds
                    // are visible.
                    clearHistoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Skips showing once the activity is finishing, when its window is going away.
                    if (!isFinishing())
                        clearHistoryDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.lnr_musicTabs: {
                Intent intent = new Intent(this, ManageMusicTabsActivity.class);
                startActivity(intent);
                break;
            }

            case R.id.lnr_autoPlayAfterCall: {
                // performClick toggles the checkbox and runs the listener set by
                // bindPreferenceCheckBox, so a row tap saves the same way as a tap on the box.
                chbAutoPlayAfterCall.performClick();
                break;
            }
            case R.id.lnr_chngSongAftrShake: {
                chbSongChangeByShake.performClick();
                break;
            }
            case R.id.lnr_volumeFade: {
                chbVolume.performClick();
                break;
            }
            case R.id.lnr_pauseOnUnplug: {
                chbPauseOnUnplugged.performClick();
                break;
            }

            case R.id.lnr_feedback: {
                try {
                    String emailText = "\n\n---------------------------\n" + "Please do not remove below Details, We are using it for debug purpose:\n\n";
                    String deviceName;

                    try {
                        String manufacturer = Build.MANUFACTURER;
                        String model = Build.MODEL;
                        // Avoids repeating the maker. With manufacturer "Acme" and model "Acme X1"
                        // the name is "Acme X1"; with model "X1" it is "Acme X1" built from both.
                        // The match is case-sensitive.
                        if (model.startsWith(manufacturer)) {
                            deviceName = capitalize(model);
                        } else {
                            deviceName = capitalize(manufacturer) + " " + model;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        deviceName = "";
                    }
                    emailText = emailText + "Device Name: " + deviceName + "\n";
                    // Gives, for example, "OS Version: 30(11)": SDK level, then release name in
                    // brackets.
                    emailText = emailText + "OS Version: " + Build.VERSION.SDK + "(" + Build.VERSION.RELEASE + ")\n";
                    emailText = emailText + "App Version: 1.0.4(4)\n";
                    emailText = emailText + "Sincerely, " + getString(R.string.app_name) + " Team" + "\n";
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("text/plain");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                    // Limited to a single mail app package. If that app is absent, startActivity
                    // throws, the catch below prints it and nothing opens.
                    emailIntent.setPackage("com.google.android.gm");
                    // Title line and blank lines go before the debug block, leaving room for the
                    // user to type above it.
                    emailText = getString(R.string.app_name) + " Feedback\n\n\n\n\n\n\n\n" + emailText;
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contact Us via " + getString(R.string.app_name));
                    emailIntent.putExtra(Intent.EXTRA_TEXT, emailText);
                    startActivity(emailIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.lnr_rateUs: {
                Uri uri;
                try {
                    // Tries the store app's own scheme first.
                    uri = Uri.parse("market://details?id=" + getPackageName());
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                break;
            }
            case R.id.lnr_inviteUs: {
                try {
                    String message = "Enjoy Music.\n Tap & install https://play.google.com/store/apps/details?id=" + getPackageName();
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                    // The chooser lets the user pick any app that accepts plain text.
                    startActivity(Intent.createChooser(sendIntent, "Share using"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.lnr_aboutUs: {
                String title = getString(R.string.about_us);
                // WebActivity gets a "title" and a "url" extra; about-us and privacy-policy differ
                // only in these two values.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", "https://en.wikipedia.org/wiki/About_us");
                startActivity(intent);
                break;
            }
            case R.id.lnr_privacyPolicy: {
                String title = getString(R.string.privacy_policy);
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", "https://privacy.example/home");
                startActivity(intent);
                break;
            }
        }
    }
}
