package app.core.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.music.model.LibraryTabs;
import com.musicbooster.equalizerapp.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Static UI helpers: theme colours, toasts, the soft keyboard, a modal loading dialog, asset fonts,
 * the app locale and the library tabs.
 */
public final class AppUiUtils {
    /**
     * Tags of the library tabs, by tab index (0 songs, 1 artists, 2 albums, 3 playlists).
     */
    public static final String[] TAB_TAGS = {"songs", "artists", "albums", "playlist"};
    public static final int[] TAB_TITLES = {R.string.songs, R.string.artists, R.string.albums, R.string.playlists};

    public static ProgressDialog loadingDialog;

    private AppUiUtils() {
    }

    public static int getThemeColor(Context context) {
        return ContextCompat.getColor(context, R.color.colorAccent);
    }

    public static int getAccentColor(Context context) {
        return ContextCompat.getColor(context, R.color.colorAccent);
    }

    public static int getPrimaryColor(Context context) {
        return ContextCompat.getColor(context, R.color.colorPrimary);
    }

    public static int getButtonTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.colorAccent);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the keyboard for the field that has focus, also when it sits in a dialog.
     */
    public static void showKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * A modal "loading" dialog until hideLoading(); one at a time.
     */
    public static void showLoading(Activity activity) {
        hideLoading();
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage(activity.getString(R.string.progress_dialog_loading));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public static void hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    public static void applyTypeface(TextView textView, String fontAsset) {
        textView.setTypeface(Typeface.createFromAsset(textView.getContext().getAssets(), fontAsset));
    }

    /**
     * Makes the locale the one of the given context's resources; an empty language (none saved)
     * keeps the system locale.
     */
    public static void setLocale(Locale locale, Context context) {
        if (locale.getLanguage().isEmpty()) {
            return;
        }
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The default library tabs, in tab-index order.
     */
    public static ArrayList<LibraryTabs> getTabs(Context context) {
        ArrayList<LibraryTabs> tabs = new ArrayList<>();
        for (int i = 0; i < TAB_TAGS.length; i++) {
            tabs.add(new LibraryTabs(i, i, context.getString(TAB_TITLES[i]), TAB_TAGS[i]));
        }
        return tabs;
    }

    /**
     * The localised title of a tab tag; an unknown tag is its own title.
     */
    public static String getTagTitle(Context context, String tags) {
        for (int i = 0; i < TAB_TAGS.length; i++) {
            if (TAB_TAGS[i].equalsIgnoreCase(tags)) {
                return context.getString(TAB_TITLES[i]);
            }
        }
        return tags;
    }

    /**
     * Thumb and track take the theme colour when on and grey when off.
     */
    public static void applyThemeToSwitch(SwitchCompat switchCompat, Context context) {
        int[][] states = {{android.R.attr.state_checked}, {}};
        int on = getThemeColor(context);
        int off = ContextCompat.getColor(context, R.color.colorMenu);
        switchCompat.setThumbTintList(new ColorStateList(states, new int[]{on, off}));
        switchCompat.setTrackTintList(new ColorStateList(states, new int[]{on & 0x80FFFFFF, off & 0x80FFFFFF}));
    }

    /**
     * A dialog of the activity opened: the activity's keyboard goes away.
     */
    public static void onDialogCreated(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            hideKeyboard((Activity) context);
        }
    }

    public static void onDialogDismissed(Activity activity) {
        hideKeyboard(activity);
    }

    /**
     * Before the activity's dialogs change or it ends: no keyboard is left open.
     */
    public static void clearState(Activity activity) {
        hideKeyboard(activity);
    }
}
