/*
 * Shows two three-column grids of promoted apps, one for entries whose trend is new and one for
 * hot entries, leaving out apps already installed. onCreate binds the views, loads the clicked-app
 * list and calls loadAds. loadAds parses a JSON list from the AdManager's preferences, or a
 * built-in fallback, and starts LoadAdsTask. The task sorts the entries into newAds and popularAds
 * off the main thread; onPostExecute shuffles them and attaches an AdsAdapter to each grid, or
 * hides a grid's card when its list is empty. The activity also writes Remote Config settings and
 * starts a fetch whose result goes to RemoteConfigFetchListener.
 */
package com.music.musicplayer;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.makeramen.roundedimageview.RoundedImageView;
import com.musicbooster.equalizerapp.R;
import com.sbstudio.model.CustomAds;
import com.sbstudio.model.CustomAdsList;

import app.ads.AdManager;
import app.ads.AdSettings;
import app.ads.AdUtils;
import app.ui.listener.AdClickListener;
import app.ui.listener.RemoteConfigFetchListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

public class AppsStoreActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.recycler_newApps)
    public RecyclerView recyclerNewApps;
    @BindView(R.id.recycler_popularApps)
    public RecyclerView recyclerPopularApps;
    @BindView(R.id.card_newApps)
    public CardView card_newApps;
    @BindView(R.id.card_popApps)
    public CardView card_popApps;

    public AdManager prefs;
    /**
     * Filled from AdManager.getClickedApps in onCreate and again in onResume; the adapter hides
     * the trend label for any package listed here.
     */
    public final ArrayList<String> installedPackages = new ArrayList<String>();

    /**
     * Remote Config defaults: store_ads_update falls back to the empty string until a fetched
     * value is activated.
     */
    public HashMap<String, Object> configDefaults;

    public FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
    public String storeAdsUpdate = "";


    /**
     * allAds holds every parsed entry. The other three lists are rebuilt from it on each
     * LoadAdsTask run, and newAds and popularAds are the very lists the adapters display.
     */
    public ArrayList<CustomAds> allAds = new ArrayList<>();
    public ArrayList<CustomAds> notInstalledAds = new ArrayList<>();
    public ArrayList<CustomAds> newAds = new ArrayList<>();
    public ArrayList<CustomAds> popularAds = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_store);
        ButterKnife.bind(this);
        // prefs must exist before loadAds runs, because loadAds reads its preferences.
        prefs = new AdManager(this);
        installedPackages.clear();
        installedPackages.addAll(prefs.getClickedApps());

        // Code for loading ads list from JSON
        AdSettings.adsList.size();
        loadAds();


        configDefaults = new HashMap<String, Object>();
        configDefaults.put("store_ads_update", "");

        remoteConfig.setDefaults(configDefaults);

        // Remote Config settings: developer mode on, 60 s fetch timeout, default minimum fetch interval
        long minimumFetchInterval = ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;
        // Writes the settings straight into the Remote Config metadata preferences while holding
        // frcInfoLock, so the write does not interleave with other metadata access.
        ConfigMetadataClient metadata = remoteConfig.frcMetadata;
        synchronized (metadata.frcInfoLock) {
            metadata.frcMetadata.edit().putBoolean("is_developer_mode_enabled", true)
                    .putLong("fetch_timeout_in_seconds", 60L)
                    .putLong("minimum_fetch_interval_in_seconds", minimumFetchInterval)
                    .apply();
        }

        // Read before the fetch below completes, so this holds either the default or a value
        // activated earlier.
        storeAdsUpdate = remoteConfig.getString("store_ads_update");
        AdUtils.debugLog();


        // Fetching remote config data
        remoteConfig.fetch().addOnCompleteListener(TaskExecutors.MAIN_THREAD, new RemoteConfigFetchListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reloads the clicked-app list each time the activity returns and rebinds both grids,
            // so labels hide for apps clicked meanwhile. The adapters exist only after LoadAdsTask
            // finishes, hence the null checks.
            installedPackages.clear();
            installedPackages.addAll(prefs.getClickedApps());
            if (recyclerNewApps != null && recyclerNewApps.getAdapter() != null)
                recyclerNewApps.getAdapter().notifyDataSetChanged();
            if (recyclerPopularApps != null && recyclerPopularApps.getAdapter() != null)
                recyclerPopularApps.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces allAds only when parsing succeeds, then starts a new LoadAdsTask on each such call.
     * Example: the fallback has three entries, two with trend New and one Hot. If none is
     * installed, the new grid shows two apps and the popular grid shows one.
     */
    public void loadAds() {
        String jsonString = prefs.prefs.getString("store_ads_update", "");
        AdUtils.debugLog();
        // A null, empty or whitespace-only stored value falls back to the built-in three-entry
        // list.
        if (jsonString == null || jsonString.trim().isEmpty()) {
            jsonString = "{\n  \"sort_type\": \"desc\",\n  \"list\": [\n    {\n      \"id\": 1,\n      \"name\": \"Clipforge Movie Studio\",\n      \"pkg\": \"com.example.clipforge\",\n      \"logo_url\": \"https://cdn.example/logos/clipforge.png\",\n      \"trend\": \"New\"\n    },\n    {\n      \"id\": 2,\n      \"name\": \"Sketch Pad Kids\",\n      \"pkg\": \"com.example.sketchpad\",\n      \"logo_url\": \"https://cdn.example/logos/sketchpad.png\",\n      \"trend\": \"New\"\n    },\n    {\n      \"id\": 3,\n      \"name\": \"Logic Riddles\",\n      \"pkg\": \"com.example.logicriddles\",\n      \"logo_url\": \"https://cdn.example/logos/logicriddles.png\",\n      \"trend\": \"Hot\"\n    }\n  ]\n}";
        }

        Gson gson = new Gson();
        // Malformed JSON, a null result or a null list leaves allAds and the grids unchanged.
        CustomAdsList customAdsList;
        try {
            customAdsList = gson.fromJson(jsonString, CustomAdsList.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return;
        }
        if (customAdsList != null && customAdsList.getCustomAdsList() != null) {
            allAds.clear();
            allAds.addAll(customAdsList.getCustomAdsList());
            new LoadAdsTask().execute();
        }
    }

    /**
     * The install checks run off the main thread. The lists they fill are read by onPostExecute,
     * which AsyncTask runs on the main thread after doInBackground returns.
     */
    public final class LoadAdsTask extends AsyncTask<Void, String, String> {
        @Override
        public String doInBackground(Void... voids) {
            allAds.size();
            AdUtils.debugLog();

            // keep only the ads whose apps are not installed
            notInstalledAds.clear();
            // All three lists are cleared first so that repeated runs don't accumulate entries.
            newAds.clear();
            popularAds.clear();
            for (int i = 0; i < allAds.size(); i++) {
                if (!AdUtils.isAppInstalled(AppsStoreActivity.this, allAds.get(i).getPkg())) {
                    notInstalledAds.add(allAds.get(i));
                }
            }
            // Trend matching trims the value and ignores case, so " hot " and "HOT" both go to
            // popularAds; any other trend value is dropped.
            for (int i = 0; i < notInstalledAds.size(); i++) {
                // An entry without a trend appears in neither grid.
                if (notInstalledAds.get(i).getTrend() == null) {
                    continue;
                }
                if (notInstalledAds.get(i).getTrend().trim().equalsIgnoreCase("new")) {
                    if (!AdUtils.isAppInstalled(AppsStoreActivity.this, notInstalledAds.get(i).getPkg())) {
                        newAds.add(notInstalledAds.get(i));
                    }
                } else if (notInstalledAds.get(i).getTrend().trim().equalsIgnoreCase("hot")) {
                    if (!AdUtils.isAppInstalled(AppsStoreActivity.this, notInstalledAds.get(i).getPkg())) {
                        popularAds.add(notInstalledAds.get(i));
                    }
                }
            }
            for (int i = 0; i < newAds.size(); i++) {
                if (AdUtils.isAppInstalled(AppsStoreActivity.this, newAds.get(i).getPkg())) {
                    newAds.remove(newAds.get(i));
                }
            }
            for (int i = 0; i < popularAds.size(); i++) {
                if (AdUtils.isAppInstalled(AppsStoreActivity.this, popularAds.get(i).getPkg())) {
                    popularAds.remove(popularAds.get(i));
                }
            }

            // onPostExecute does not use this result string.
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            // Each run shuffles with a fresh Random, so the order in each grid can change every
            // time the list is loaded.
            Collections.shuffle(newAds, new Random());
            Collections.shuffle(popularAds, new Random());

            AdUtils.debugLog();

            // A grid gets a new span-3 GridLayoutManager and a new adapter only when its list has
            // entries; otherwise its card is hidden and any earlier adapter stays attached.
            if (newAds != null && newAds.size() > 0) {
                recyclerNewApps.setLayoutManager(new GridLayoutManager(AppsStoreActivity.this, 3));
                AdsAdapter adapter = new AdsAdapter(AppsStoreActivity.this, newAds);
                recyclerNewApps.setAdapter(adapter);
                card_newApps.setVisibility(View.VISIBLE);
            } else {
                card_newApps.setVisibility(View.GONE);
            }


            if (popularAds != null && popularAds.size() > 0) {
                recyclerPopularApps.setLayoutManager(new GridLayoutManager(AppsStoreActivity.this, 3));
                AdsAdapter adapter = new AdsAdapter(AppsStoreActivity.this, popularAds);
                recyclerPopularApps.setAdapter(adapter);
                card_popApps.setVisibility(View.VISIBLE);
            } else {
                card_popApps.setVisibility(View.GONE);
            }

        }
    }

    // Adapter
    public class AdsAdapter extends RecyclerView.Adapter {

        public long stableIdOffset = 0;
        public Context context;
        /**
         * Holds the caller's list itself, not a copy, so later changes to newAds or popularAds
         * appear after notifyDataSetChanged.
         */
        public ArrayList<CustomAds> adsList;

        public AdsAdapter(Context context, ArrayList<CustomAds> adsList) {
            super();

            this.context = context;
            this.adsList = adsList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apps_layout, parent, false);
            return new AdViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Any exception while binding is printed, and the row is left partly filled.
            AdViewHolder viewHolder = (AdViewHolder) holder;
            try {
                final CustomAds ads = adsList.get(position);
                if (ads != null) {

                    // Appending "" turns a null name into the text "null" instead of throwing.
                    viewHolder.titleText.setText(ads.getName() + "");

                    // The logo loads only when AdUtils.canLoadImages allows it; otherwise a
                    // recycled holder keeps the image it showed last.
                    if (AdUtils.canLoadImages(context)) {
                        Glide.with(context).load(ads.getLogo_url()).apply(new RequestOptions()).placeholder(R.drawable.ic_logo_mp).into(viewHolder.logoImage);
                    }

                    // The label shows the trend when the trend is non-blank and the package is not
                    // among the clicked apps. Example: an entry with trend "Hot" whose package is
                    // absent from installedPackages shows "Hot". Once that package is clicked and
                    // onResume refreshes the list, the label is hidden.
                    if (ads.getTrend() != null && !ads.getTrend().trim().isEmpty() && (installedPackages == null || installedPackages.size() <= 0 || !installedPackages.contains(ads.getPkg()))) {
                        viewHolder.adLabel.setVisibility(View.VISIBLE);
                        viewHolder.adLabel.setText(ads.getTrend() + "");
                    } else {
                        viewHolder.adLabel.setVisibility(View.GONE);
                    }

                    // A fresh AdClickListener carrying this adapter and the entry is attached on
                    // every bind.
                    viewHolder.mainLayout.setOnClickListener(new AdClickListener(this, ads));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return adsList.size();
        }

        public class AdViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout mainLayout;
            public RoundedImageView logoImage;
            public TextView titleText;
            public TextView adLabel;

            /**
             * item_apps_layout must give lnr_main as a LinearLayout and iv_logo as a
             * RoundedImageView, or these assignments throw ClassCastException.
             */
            public AdViewHolder(View v) {
                super(v);
                mainLayout = v.findViewById(R.id.lnr_main);
                logoImage = v.findViewById(R.id.iv_logo);
                titleText = v.findViewById(R.id.tv_title);
                adLabel = v.findViewById(R.id.tv_lblAd);
            }
        }


    }

}
