package com.player.utils;

import com.music.musicplayer.App;

import app.core.util.AppUiUtils;

/**
 * Theme colours cached for views that have no Context at hand. Loaded once the app has started;
 * ThemeUtils.getInstance() reloads them.
 */
public final class ThemeColors {
    public static int accentColor = App.instance != null ? AppUiUtils.getAccentColor(App.instance) : 0;

    private ThemeColors() {
    }
}
