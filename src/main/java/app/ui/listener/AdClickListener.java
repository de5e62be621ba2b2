package app.ui.listener;

import android.view.View;

import com.google.gson.Gson;
import com.music.musicplayer.AppsStoreActivity;
import com.sbstudio.model.CustomAds;

import app.ads.AdManager;

import java.util.ArrayList;

/**
 * Click on an app in the store grid: records its package in the clicked-apps list that
 * AdManager.getClickedApps reads (so its trend label goes away) and opens its store page.
 */
public class AdClickListener implements View.OnClickListener {
    private final AppsStoreActivity.AdsAdapter adapter;
    private final CustomAds ad;

    public AdClickListener(AppsStoreActivity.AdsAdapter adapter, CustomAds ad) {
        this.adapter = adapter;
        this.ad = ad;
    }

    @Override
    public void onClick(View view) {
        AdManager adManager = new AdManager(adapter.context);
        ArrayList<String> clicked = adManager.getClickedApps();
        if (ad.getPkg() != null && !clicked.contains(ad.getPkg())) {
            clicked.add(ad.getPkg());
            adManager.prefsEditor.putString("clickedAppsFromStore", new Gson().toJson(clicked)).apply();
        }
        AdManager.openPlayStore(adapter.context, ad.getPkg());
    }
}
