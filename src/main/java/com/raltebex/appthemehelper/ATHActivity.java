package com.raltebex.appthemehelper;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import d.d.b.b.f.a.AppHelpers;

/**
 * Base of the themed activities: remembers the theme colour the screen was built with and
 * recreates the screen when it has changed by the time the screen comes back.
 */
public class ATHActivity extends AppCompatActivity {
    private int themeColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeColor = AppHelpers.accentColor(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppHelpers.accentColor(this) != themeColor) {
            recreate();
        }
    }
}
