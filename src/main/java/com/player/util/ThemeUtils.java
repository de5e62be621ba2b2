package com.player.util;

import android.app.Activity;
import android.content.Context;

import com.music.musicplayer.App;
import com.player.utils.ThemeColors;
import com.musicbooster.equalizerapp.R;

import androidx.core.content.ContextCompat;

import app.core.util.AppUiUtils;

/**
 * Holder of the app's theme colours. getInstance() (re)loads the cached colours in ThemeColors,
 * so callers reacting to a palette change call it.
 */
public class ThemeUtils {
    public static ThemeUtils instance;

    public static ThemeUtils getInstance() {
        if (instance == null) {
            instance = new ThemeUtils();
        }
        ThemeColors.accentColor = AppUiUtils.getAccentColor(App.getInstance());
        return instance;
    }

    /**
     * Gives the activity's status bar the theme's dark primary colour.
     */
    public static void applyStatusBar(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        }
    }
}
