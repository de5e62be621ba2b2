/*
 * Application subclass that, on start, initializes Firebase, runs a one-time ads setup, applies
 * the saved language and installs a default font for inflated views. The static instance is
 * assigned inside onCreate after the ads setup. getInstance returns that stored object, or
 * constructs one itself if none has been stored yet.
 */
package com.music.musicplayer;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.RemoteException;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.firebase.FirebaseApp;
import com.musicbooster.equalizerapp.R;

import d.d.b.b.f.a.dk2;
import d.d.b.b.f.a.fk2;
import d.d.b.b.f.a.AppHelpers;
import d.d.b.b.f.a.gk2;
import d.d.b.b.f.a.pa;
import d.d.b.b.f.a.ua;
import d.d.b.b.f.a.uh2;
import d.d.b.b.f.a.xk2;
import d.d.b.b.f.a.y;

import app.core.prefs.BalanceSettings;
import app.core.util.AppUiUtils;

import io.github.inflationx.viewpump.ViewPump;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.calligraphy3.FontMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class App extends Application {

    public static App instance;

    public static App getInstance() {
        if (instance == null) instance = new App();
        return instance;
    }

    /**
     * Delegates to BalanceSettings' own singleton and uses no state of this App object.
     */
    public BalanceSettings getBalanceSettings() {
        return BalanceSettings.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        String appId = getResources().getString(R.string.app_id);
       dk2 mobileAds = dk2.c();
        // All setup runs while holding mobileAds.a. Once flag mobileAds.c is set, later entries
        // take the empty branch and skip setup.
        synchronized (mobileAds.a) {
            if (mobileAds.c) {
            } else {
                // A RemoteException from any step here logs a warning and skips the rest of the
                // block. If it comes after mobileAds.c is set, setup is not retried on a later
                // call.
                try {
                    // pa.b is created on first use and reused afterwards.
                    if (pa.b == null) {
                        pa.b = new pa();
                    }
                    pa.b.b(this, appId);
                    mobileAds.b(this);
                    mobileAds.c = true;
                    mobileAds.b_4.Y4(new ua());
                    mobileAds.b_4.initialize();
                    mobileAds.b_4.O7(appId, new ObjectWrapper(new fk2(mobileAds, this)));
                    // If both of e's tags are -1, the configuration call is skipped. A
                    // RemoteException from that call is logged, and setup continues.
                    if (mobileAds.e.tagForChildDirectedTreatment != -1 || mobileAds.e.tagForUnderAgeOfConsent != -1) {
                        RequestConfiguration configuration = mobileAds.e;
                        try {
                            mobileAds.b_4.S3(new xk2(configuration));
                        } catch (RemoteException e) {
                            AppHelpers.logAdError("Unable to set request configuration parcel.", e);
                        }
                    }
                    y.a(this);
                    if (!uh2.j.f.a(y.r2).booleanValue() && !mobileAds.a().endsWith("0")) {
                        AppHelpers.logAdWarning("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        mobileAds.f = new gk2(mobileAds);
                    }
                }catch (RemoteException e) {
                    AppHelpers.logAdWarning("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
        // Assigned whether or not the ads setup above failed, since that failure is caught.
        instance = this;

        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        // The language code comes from the app-private preferences named after the package; a
        // missing key yields the empty-string default, which is passed to Locale as is.
        String languageToLoad = prefs.getString("languageToLoad", "");
        Locale locale = new Locale(languageToLoad);
        AppUiUtils.setLocale(locale, this);

        // Every view inflated through ViewPump goes through the Calligraphy interceptor. Text
        // views without a fontPath attribute get the SemiBold default, and the mapper returns each
        // font path unchanged.
        ViewPump.init(ViewPump.builder().addInterceptor(new CalligraphyInterceptor(
                new CalligraphyConfig.Builder()
                        .setDefaultFontPath("font/Signika-SemiBold.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .setFontMapper(new FontMapper() {
                            @Override
                            public String map(String oldFont) {
                                return oldFont;
                            }
                        }).build()
        )).build());
    }
}
