/*
 * Shows advertising inside an Android app, choosing on each call between Google Mobile Ads units
 * (banner, native template, interstitial) and custom ads described by the CustomAds entries in
 * AdSettings.customAds. Every public show method first checks the static adsDisabled switch, the
 * network state and the AdSettings flags, then either loads a network ad or falls back to a custom
 * layout that is inflated and filled here. The banner, native template and interstitial paths keep
 * a frequency and counter pair in AdSettings, so that every so many calls go to the custom ad
 * instead. Custom ads are picked by advanceAdIndex, which moves the shared static currentAdIndex
 * according to AdSettings.sortOrder; the full-screen variants also persist that index in
 * SharedPreferences. Full-screen custom ads live in one static PopupWindow, and an AdCallback is
 * told when an ad closes or fails so the caller can continue.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.musicbooster.equalizerapp.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.common.internal.Preconditions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sbstudio.model.CustomAds;

import d.d.b.b.f.a.a5;
import d.d.b.b.f.a.ci2;
import d.d.b.b.f.a.AppHelpers;
import d.d.b.b.f.a.ih2;
import d.d.b.b.f.a.o2;
import d.d.b.b.f.a.p4;
import d.d.b.b.f.a.qh2;
import d.d.b.b.f.a.ua;
import d.d.b.b.f.a.uh2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Random;

/**
 * Apart from the two preference fields, all state is static, so every show method reads and writes
 * the same interstitialAd, exitInterstitialAd, currentAdIndex and fullScreenPopup no matter which
 * instance or screen calls it. The methods create, fill and attach views, so they have to run on
 * the main thread like any other Android view code.
 */
public class AdManager {

    /**
     * Created and loaded by preloadInterstitial and shown by showInterstitialOrFallback once
     * isLoaded() returns true. The close and load-failure listeners set it back to null, so the
     * next preload builds a fresh instance instead of reusing a used one.
     */
    public static InterstitialAd interstitialAd;

    /**
     * In this class it is only shown and cleared, never given an instance, so showExitAd can show
     * an exit interstitial only after it has been assigned and loaded from outside. The listeners
     * attached on show reset it to null.
     */
    public static InterstitialAd exitInterstitialAd;

    /**
     * Position in AdSettings.customAds of the custom ad picked last; -1 means none yet, so the
     * first "asc" advance lands on 0. Banner, native and full-screen paths all share it, and each
     * full-screen variant overwrites it with the value stored under "lstIndexOfFullIndex" before
     * advancing.
     */
    public static int currentAdIndex = -1;

    /**
     * The app's private preferences file, named after the package; getClickedApps reads from it.
     * The static methods open the same file themselves on each call because they have no instance.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * The one full-screen custom ad window. showFullScreenAd returns early while it is showing,
     * and each variant's dismiss listener sets it back to null before firing the callback.
     */
    public static PopupWindow fullScreenPopup;
    /**
     * Master switch checked first by every show and preload method: when true, no network or
     * custom ad is loaded, containers are cleared and callbacks hear onAdClosed straight away.
     */
    public static boolean adsDisabled = false;

    /**
     * Needs a Context only to reach the preferences file; the returned object is what
     * getClickedApps uses, since it reads the instance field prefs.
     */
    public AdManager(Context context) {
        if (prefs == null) {
            // The file name is the package name and MODE_PRIVATE limits access to this app,
            // matching the files opened by the full-screen and exit methods.
            prefs = context.getSharedPreferences(
                    context.getPackageName(), Context.MODE_PRIVATE);
        }
        prefsEditor = prefs.edit();
    }

    /**
     * Lets a caller resume after an ad: onAdClosed fires when a full-screen ad is dismissed or
     * when nothing was shown at all, and onAdFailed when there are no custom ads or an
     * interstitial reports a load failure. The tag given to a show method is handed back
     * unchanged, while showExitAd passes its own fixed tag.
     */
    public interface AdCallback {
        void onAdClosed(String tag);

        void onAdFailed(String tag);
    }

    ////////////////////////////////////////////
    /// HELPER METHODS
    ////////////////////////////////////////////

    public static AdRequest buildAdRequest() {
        // Every network ad in this class is requested through this method, so banner, native and
        // interstitial loads all carry the same request settings.
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        // Three fixed strings are added to the collection held in the builder's inner field a.d
        // before the request is built; they are used as they stand.
        requestBuilder.a.d.add("67D581248CB9DCA9E8B661C4ACA83BEC");
        requestBuilder.a.d.add("1AABAA43DB2E466CF16860E95CE912F3");
        requestBuilder.a.d.add("62F4B621D8D4DD4E1712E667AC1DA5B5");
        return new AdRequest(requestBuilder, null);
    }

    /**
     * Loads url into view through Glide, showing the drawable resource while the image arrives.
     * Nothing happens when context or url is null or drawable is -1, and an exception thrown while
     * the request is built is printed instead of passed on, so callers never need their own try
     * around it.
     */
    public static void loadImage(Context context, String url, int drawable, ImageView view) {
        try {
            if (context != null
                    && url != null && drawable != -1) {
                // asDrawable lets Glide decode both still images and animated GIFs, which is why
                // the GIF URL lists in the custom layouts go through this same method.
                RequestBuilder<Drawable> request = Glide.with(context).asDrawable();
                request = request.load(url);
                request.apply(new RequestOptions()).placeholder(drawable).into(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as loadImage, but it also needs AdUtils.isOnline; offline it leaves the view unchanged,
     * which is why every caller sets the bundled logo itself when offline.
     */
    public static void loadRoundedImage(final Context context, String url, int drawable, RoundedImageView view) {
        try {
            if (context != null
                    && url != null && drawable != -1) {
                if (AdUtils.isOnline(context)) {
                    RequestBuilder<Drawable> request = Glide.with(context).asDrawable();
                    request = request.load(url);
                    request.apply(new RequestOptions()).placeholder(drawable).into(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes value only when AdUtils.isBlank reports it as not blank; a blank or null value keeps
     * whatever text the layout already holds. The view is made visible either way, so a field with
     * no data still shows its layout default, and any exception is printed.
     */
    public static void setTextAndShow(TextView textView, String value) {
        try {
            if (!AdUtils.isBlank(value)) {
                String label = "";
                if (value != null && !value.trim().isEmpty()) {
                    label = value;
                }
                textView.setText(label);
            }
            textView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setParenthesizedText(TextView textView, String value) {
        // Same rules as setTextAndShow, but the text is wrapped in brackets, so a value of 4.5 is
        // shown as "(4.5)". Used for the review count on the full-screen layouts.
        try {
            if (!AdUtils.isBlank(value)) {
                String label = "";
                if (value != null && !value.trim().isEmpty()) {
                    label = value;
                }
                textView.setText("(" + label + ")");
            }
            textView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ////////////////////////////////////////////
    /// NATIVE TEMPLATE AD METHOD
    ////////////////////////////////////////////

    public static void showNativeTemplateAd(final Context context, final FrameLayout container,
                                            String nativeTemplateAdUnitId,
                                            String custom_font_bold, String custom_font_regular) {
        // Clearing first means an older ad never stays in the container, even when the method
        // returns early below for being offline; with adsDisabled this is all that happens, and
        // the container keeps its visibility.
        container.removeAllViews();

        if (!adsDisabled) {
            // All three flags must be true for a network native ad; otherwise control goes to the
            // offline check at the bottom and then to the custom native ad.
            if (AdSettings.adsEnabled && AdSettings.adsConfigured
                    && AdSettings.nativeTemplateEnabled) {
                // Offline means no ad at all: the container stays empty, no custom ad is shown and
                // templateCounter is not touched.
                if (!AdUtils.isOnline(context)) {
                    return;
                }

                // With templateFrequency 3 and the counter starting at 0, calls one to three load
                // a network ad and raise the counter to 3; the fourth call finds 3 == 3, resets
                // the counter to 0 and shows a custom ad instead. A frequency of 0 never diverts,
                // so every call loads a network ad.
                if (AdSettings.templateFrequency == 0
                        || AdSettings.templateFrequency != AdSettings.templateCounter) {
                    container.removeAllViews();

                    LayoutInflater inflater = LayoutInflater.from(context);

                    // Inflated without attaching, so nothing appears in the container until an ad
                    // has loaded and the listener adds the view.
                    View view = inflater.inflate(R.layout.gnt_medium_template_view, container, false);

                    final UnifiedNativeAdView adView = view
                            .findViewById(R.id.ad_view);

                    // Register the view used for each individual asset.
                    adView.setMediaView(adView.findViewById(R.id.ad_media));
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.ad_icon));
                    adView.setPriceView(adView.findViewById(R.id.ad_price));
                    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                    adView.setStoreView(adView.findViewById(R.id.ad_store));
                    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                    // build the native ad loader for the given ad unit
                    Preconditions.checkNotNull(context, "context cannot be null");
                    // The loader builder is assembled from these objects for this context and
                    // nativeTemplateAdUnitId; B7 then adds the listener and y4 supplies what the
                    // AdLoader is built on.
                    ih2 adClient = uh2.j.b;
                    ua adapterCreator = new ua();
                    AdLoader adLoader = null;
                    ci2 loaderBuilder = (ci2) new qh2(adClient, context, nativeTemplateAdUnitId, adapterCreator)
                            .b(context, false);

                    // Runs when an ad arrives: it copies each asset into the view registered
                    // above, hides the views whose optional assets are missing, binds the ad to
                    // adView and only then adds the inflated layout to the container.
                    OnUnifiedNativeAdLoadedListener loadedListener = new OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            TextView headlineView = (TextView) adView.getHeadlineView();
                            p4 nativeAdImpl = (p4) unifiedNativeAd;
                            String callToAction = null;
                            String headline;
                            // Each read that throws RemoteException is logged and leaves the text
                            // null, and a TextView shows null text as empty, so one failed field
                            // does not stop the others from being filled.
                            try {
                                headline = nativeAdImpl.a.e();
                            } catch (RemoteException e) {
                                AppHelpers.logAdError("", e);
                                headline = null;
                            }
                            headlineView.setText(headline);

                            TextView bodyView = (TextView) adView.getBodyView();
                            String body;
                            try {
                                body = nativeAdImpl.a.g();
                            } catch (RemoteException e) {
                                AppHelpers.logAdError("", e);
                                body = null;
                            }
                            bodyView.setText(body);

                            Button callToActionView = (Button) adView.getCallToActionView();
                            // callToAction was set to null before the try, so a failed read leaves
                            // the button without text.
                            try {
                                callToAction = nativeAdImpl.a.i();
                            } catch (RemoteException e) {
                                AppHelpers.logAdError("", e);
                            }
                            callToActionView.setText(callToAction);

                            // A missing icon makes the view INVISIBLE rather than GONE, so the
                            // layout keeps its space; price, store, rating and advertiser below
                            // follow the same rule.
                            o2 icon = nativeAdImpl.c;
                            if (icon == null) {
                                adView.getIconView().setVisibility(View.INVISIBLE);
                            } else {
                                ((ImageView)adView.getIconView()).setImageDrawable(icon.b);
                                adView.getIconView().setVisibility(View.VISIBLE);
                            }

                            // Price, store, star rating and advertiser are optional assets, so
                            // each is checked for null and its view is shown only when the value
                            // exists.
                            if (unifiedNativeAd.getPrice() == null) {
                                adView.getPriceView().setVisibility(View.INVISIBLE);
                            } else {
                                adView.getPriceView().setVisibility(View.VISIBLE);
                                ((TextView)adView.getPriceView()).setText(unifiedNativeAd.getPrice());
                            }

                            if (unifiedNativeAd.getStore() == null) {
                                adView.getStoreView().setVisibility(View.INVISIBLE);
                            } else {
                                adView.getStoreView().setVisibility(View.VISIBLE);
                                ((TextView)adView.getStoreView()).setText(unifiedNativeAd.getStore());
                            }

                            if (unifiedNativeAd.getStarRating() == null) {
                                adView.getStarRatingView().setVisibility(View.INVISIBLE);
                            } else {
                                ((RatingBar)adView.getStarRatingView())
                                        .setRating(unifiedNativeAd.getStarRating().floatValue());
                                adView.getStarRatingView().setVisibility(View.VISIBLE);
                            }

                            if (unifiedNativeAd.getAdvertiser() == null) {
                                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                            } else {
                                ((TextView)adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                                adView.getAdvertiserView().setVisibility(View.VISIBLE);
                            }

                            // The ad is bound only after every asset view has its content, and the
                            // view reaches the screen only after binding, by the addView below.
                            adView.setNativeAd(unifiedNativeAd);

                            container.addView(view);
                        }
                    };

                    try {
                        // A failure while adding the listener is logged as a warning and building
                        // and loading still go on.
                        loaderBuilder.B7(new a5(loadedListener));
                    } catch (RemoteException e) {
                        AppHelpers.logAdWarning("Failed to add google native ad listener", e);
                    }

                    try {
                        // A failure while building is logged as an error instead of being thrown
                        // to the caller.
                        adLoader = new AdLoader(context, loaderBuilder.y4());
                    } catch (RemoteException e) {
                        AppHelpers.logAdError("Failed to build AdLoader.", e);
                    }

                    adLoader.loadAd(AdManager.buildAdRequest());

                    // The counter rises once per load request, not per ad actually displayed, so a
                    // request that brings no ad still counts toward templateFrequency.
                    AdSettings.templateCounter++;
                    return;
                } else {
                    // The counter has reached templateFrequency: it starts again from 0 and this
                    // call falls through to the custom native ad, so the next call loads a network
                    // ad again.
                    AdSettings.templateCounter = 0;
                }
            } else {
                // With the network path switched off, the custom ad is used only while online;
                // offline the container just stays empty.
                if (!AdUtils.isOnline(context)) {
                    return;
                }
            }

            // fall back to the custom native ad
            showNativeCustomAd(context, container,
                    custom_font_bold, custom_font_regular);
        }
    }

    ////////////////////////////////////////////
    /// BANNER CUSTOM AD METHOD
    ////////////////////////////////////////////

    public static void showCustomBannerAd(final Context context, FrameLayout container,
                                          String custom_font_bold, String custom_font_regular) {
        LayoutInflater inflater;
        // Custom banners need a non-blank sortOrder and at least one CustomAds entry; otherwise
        // the container is left as it is. There is no online check here, so offline the logo and
        // banner fall back to the bundled drawables.
        if (!AdUtils.isBlank(AdSettings.sortOrder)
                && AdSettings.customAds != null
                && AdSettings.customAds.size() > 0) {
            // advanceAdIndex moves the shared index by sortOrder first, then refreshSettings runs,
            // and only then is the entry read at the new index.
            advanceAdIndex();
            AdUtils.refreshSettings();

            // Final so the click listeners below capture this exact entry: a click opens the
            // package of the ad that was shown, even if currentAdIndex moves later.
            final CustomAds currentAdData = AdSettings.customAds.get(currentAdIndex);
            if (currentAdData != null) {
                container.removeAllViews();

                // nextInt(3) + 1 yields 1, 2 or 3, so each call picks one of the banner layouts at
                // random.
                int random = new Random().nextInt(3) + 1;

                View parentLayout = null;

                switch (random) {
                    case 1:
                        inflater = LayoutInflater.from(context);

                        try {
                            // parentLayout is set first inside the try, so if a later step throws,
                            // the partly filled layout is still attached by the addView after the
                            // switch.
                            parentLayout = inflater.inflate(R.layout.item_custom_banner_ads1,
                                    null, false);

                            final LinearLayout lnr_main = parentLayout
                                    .findViewById(R.id.lnr_main);

                            RoundedImageView iv_logo = parentLayout
                                    .findViewById(R.id.iv_logo);
                            final TextView tv_title = parentLayout
                                    .findViewById(R.id.title);
                            final TextView tv_install = parentLayout
                                    .findViewById(R.id.tv_install);
                            final TextView tv_lblAd = parentLayout
                                    .findViewById(R.id.tv_lblAd);
                            final RatingBar appRating = parentLayout
                                    .findViewById(R.id.appRating);

                            // A font is applied only when the name is non-null, not blank and not
                            // the literal text "null". The name is a path inside the app's assets;
                            // a missing file makes createFromAsset throw, and the surrounding
                            // catch prints it.
                            if (custom_font_bold != null
                                    && !custom_font_bold.trim().isEmpty()
                                    && !custom_font_bold.equalsIgnoreCase("null")) {
                                tv_title.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_bold));

                                tv_lblAd.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_bold));

                                tv_install.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_bold));
                            }

                            // logo url
                            if (AdUtils.isBlank(currentAdData.getLogo_url()) ||
                                    !AdUtils.isOnline(context)) {
                                // Offline or without a logo URL the bundled logo is set directly,
                                // because loadRoundedImage would leave the view unchanged offline.
                                iv_logo.setImageDrawable(context.getResources()
                                        .getDrawable(R.drawable.ic_logo_mp));
                            } else {
                                loadRoundedImage(context, currentAdData.getLogo_url(),
                                        R.drawable.ic_logo_mp, iv_logo);
                            }

                            // app rating
                            if (AdUtils.isBlank(String.valueOf(currentAdData.getApp_rating()))) {
                                // The rating is tested as text for blankness and then shown as a
                                // float on the RatingBar.
                                appRating.setVisibility(View.GONE);
                            } else {
                                appRating.setRating(currentAdData.getApp_ratingFloat());
                                appRating.setVisibility(View.VISIBLE);
                            }

                            // app name
                            setTextAndShow(tv_title, currentAdData.getName());

                            // The whole row and the install label open the same store page for
                            // this entry's package.
                            lnr_main.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AdManager.openPlayStore(context, currentAdData.getPkg());
                                }
                            });

                            tv_install.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AdManager.openPlayStore(context, currentAdData.getPkg());
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2:
                        inflater = LayoutInflater.from(context);

                        try {
                            // This layout shows the rating and downloads as text views instead of
                            // a RatingBar.
                            parentLayout = inflater.inflate(R.layout.item_custom_banner_ads2,
                                    null, false);

                            final LinearLayout lnr_main = parentLayout
                                    .findViewById(R.id.lnr_main);

                            RoundedImageView iv_logo = parentLayout
                                    .findViewById(R.id.iv_logo);
                            final TextView tv_title = parentLayout
                                    .findViewById(R.id.tv_title);
                            final TextView tv_downloads = parentLayout
                                    .findViewById(R.id.tv_downloads);
                            final TextView tv_reviews = parentLayout
                                    .findViewById(R.id.tv_reviews);
                            final TextView tv_lblAd = parentLayout
                                    .findViewById(R.id.tv_lblAd);
                            final Button btn_install = parentLayout
                                    .findViewById(R.id.btn_install);

                            if (custom_font_bold != null
                                    && !custom_font_bold.trim().isEmpty()
                                    && !custom_font_bold.equalsIgnoreCase("null")) {
                                tv_title.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_bold));

                                tv_lblAd.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_bold));

                                btn_install.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_bold));
                            }

                            // The regular font goes to the secondary texts only; the bold one
                            // above covers the title, the Ad label and the button.
                            if (custom_font_regular != null
                                    && !custom_font_regular.trim().isEmpty()
                                    && !custom_font_regular.equalsIgnoreCase("null")) {
                                tv_reviews.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_regular));

                                tv_downloads.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_regular));
                            }

                            // logo url
                            if (AdUtils.isBlank(currentAdData.getLogo_url()) ||
                                    !AdUtils.isOnline(context)) {
                                iv_logo.setImageDrawable(context.getResources()
                                        .getDrawable(R.drawable.ic_logo_mp));
                            } else {
                                loadRoundedImage(context, currentAdData.getLogo_url(),
                                        R.drawable.ic_logo_mp, iv_logo);
                            }

                            // setTextAndShow keeps the layout text for any blank value, so a
                            // missing rating or download count does not clear these views.
                            setTextAndShow(tv_title, currentAdData.getName());
                            setTextAndShow(tv_reviews, currentAdData.getApp_rating());
                            setTextAndShow(tv_downloads, currentAdData.getTotal_downloads());

                            lnr_main.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AdManager.openPlayStore(context, currentAdData.getPkg());
                                }
                            });

                            // The install button and the row both lead to the store page of the
                            // same package.
                            btn_install.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AdManager.openPlayStore(context, currentAdData.getPkg());
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 3:
                        inflater = LayoutInflater.from(context);

                        try {
                            // This layout adds a description line next to the title and install
                            // button.
                            parentLayout = inflater.inflate(R.layout.item_custom_banner_ads3,
                                    null, false);

                            final LinearLayout lnr_main = parentLayout
                                    .findViewById(R.id.lnr_main);

                            RoundedImageView iv_logo = parentLayout
                                    .findViewById(R.id.iv_logo);
                            final TextView tv_title = parentLayout
                                    .findViewById(R.id.tv_title);
                            final TextView tv_description = parentLayout
                                    .findViewById(R.id.tv_description);
                            final TextView tv_lblAd = parentLayout
                                    .findViewById(R.id.tv_lblAd);
                            final Button btn_install = parentLayout
                                    .findViewById(R.id.btn_install);

                            // A TextView runs marquee scrolling only while selected, so the
                            // description is selected up front.
                            tv_description.setSelected(true);

                            if (custom_font_bold != null
                                    && !custom_font_bold.trim().isEmpty()
                                    && !custom_font_bold.equalsIgnoreCase("null")) {
                                tv_title.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_bold));

                                tv_lblAd.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_bold));

                                btn_install.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_bold));
                            }

                            if (custom_font_regular != null
                                    && !custom_font_regular.trim().isEmpty()
                                    && !custom_font_regular.equalsIgnoreCase("null")) {
                                tv_description.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_regular));
                            }

                            // logo url
                            if (AdUtils.isBlank(currentAdData.getLogo_url()) ||
                                    !AdUtils.isOnline(context)) {
                                iv_logo.setImageDrawable(context.getResources()
                                        .getDrawable(R.drawable.ic_logo_mp));
                            } else {
                                loadRoundedImage(context, currentAdData.getLogo_url(),
                                        R.drawable.ic_logo_mp, iv_logo);
                            }

                            setTextAndShow(tv_title, currentAdData.getName());
                            // A blank description keeps the layout's own text and the view stays
                            // visible.
                            setTextAndShow(tv_description, currentAdData.getDescription());

                            lnr_main.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AdManager.openPlayStore(context, currentAdData.getPkg());
                                }
                            });

                            btn_install.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AdManager.openPlayStore(context, currentAdData.getPkg());
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 4:
                        inflater = LayoutInflater.from(context);

                        try {
                            // This layout is a single banner image with an Ad label instead of a
                            // logo and texts.
                            parentLayout = inflater.inflate(R.layout.item_custom_banner_ads4,
                                    null, false);

                            final LinearLayout lnr_main = parentLayout
                                    .findViewById(R.id.lnr_main);
                            ImageView iv_banner = parentLayout
                                    .findViewById(R.id.iv_banner);
                            final TextView tv_lblAd = parentLayout
                                    .findViewById(R.id.tv_lblAd);

                            if (custom_font_bold != null
                                    && !custom_font_bold.trim().isEmpty()
                                    && !custom_font_bold.equalsIgnoreCase("null")) {

                                tv_lblAd.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_bold));
                            }

                            // banner gif url
                            if (!AdUtils.isOnline(context)) {
                                // Offline uses the bundled banner. Online the order is a random
                                // GIF URL, then a random still banner URL, then the bundled banner
                                // when both lists are empty; a chosen entry that is blank is
                                // skipped and the layout's own image stays.
                                iv_banner.setImageDrawable(context.getResources()
                                        .getDrawable(R.drawable.bnr_mp));
                            } else if (hasItems(currentAdData.getBanner_gif_urls())) {
                                // pickRandomIndex returns 0 for a list of one and a value from 1
                                // to size - 1 for longer ones.
                                int index = pickRandomIndex(currentAdData.getBanner_gif_urls());
                                if (!AdUtils.isBlank(currentAdData.getBanner_gif_urls().get(index))) {
                                    loadImage(context, currentAdData.getBanner_gif_urls().get(index),
                                            R.drawable.bnr_mp, iv_banner);
                                }
                            } else
                                // banner url
                                if (hasItems(currentAdData.getBanner_urls())) {
                                    int index = pickRandomIndex(currentAdData.getBanner_urls());
                                    if (!AdUtils.isBlank(currentAdData.getBanner_urls().get(index))) {
                                        loadImage(context, currentAdData.getBanner_urls().get(index),
                                                R.drawable.bnr_mp, iv_banner);
                                    }
                                } else {
                                    // banner
                                    iv_banner.setImageDrawable(context.getResources()
                                            .getDrawable(R.drawable.bnr_mp));
                                }

                            // This layout has no install button, so the row is the only click
                            // target.
                            lnr_main.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AdManager.openPlayStore(context, currentAdData.getPkg());
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }

                // The container was cleared above, so the chosen layout becomes its only child.
                container.addView(parentLayout);
            }
        }
    }

    public static void showNativeCustomAd(final Context context, FrameLayout container,
                                          String custom_font_bold, String custom_font_regular) {
        LayoutInflater inflater;

        // Unlike the custom banner, nothing is done offline: the method returns before touching
        // the container, which keeps whatever it held.
        if (!AdUtils.isOnline(context)) {
            return;
        }

        if (!AdUtils.isBlank(AdSettings.sortOrder)
                && AdSettings.customAds != null
                && AdSettings.customAds.size() > 0) {
            // Only the index is moved here; refreshSettings is not called before the entry is
            // read.
            advanceAdIndex();

            final CustomAds currentAdData = AdSettings.customAds.get(currentAdIndex);
            if (currentAdData != null) {
                container.removeAllViews();

                // nextInt(4) + 1 yields 1 to 4, one per custom native layout.
                int random = new Random().nextInt(4) + 1;

                View parentLayout = null;

                switch (random) {
                    case 1:
                        inflater = LayoutInflater.from(context);

                        try {
                            // Like the banner cases, parentLayout is assigned before anything that
                            // can throw, so the addView after the switch still gets a view after a
                            // later failure.
                            parentLayout = inflater.inflate(R.layout.item_custom_native_ads1,
                                    null, false);

                            final LinearLayout lnr_main = parentLayout
                                    .findViewById(R.id.lnr_main);
                            final ImageView iv_bnr = parentLayout
                                    .findViewById(R.id.iv_bnr);
                            RoundedImageView iv_logo = parentLayout
                                    .findViewById(R.id.iv_logo);
                            final TextView tv_title = parentLayout
                                    .findViewById(R.id.tv_title);
                            final TextView tv_reviewCount = parentLayout
                                    .findViewById(R.id.tv_reviewCount);
                            final TextView tv_description = parentLayout
                                    .findViewById(R.id.tv_description);
                            final Button btn_install = parentLayout
                                    .findViewById(R.id.btn_install);
                            final RatingBar appRating = parentLayout
                                    .findViewById(R.id.appRating);
                            final TextView tv_downloads = parentLayout
                                    .findViewById(R.id.tv_downloads);
                            final TextView tv_lblAd = parentLayout
                                    .findViewById(R.id.tv_lblAd);

                            // Selecting the description lets marquee scrolling run for long texts.
                            tv_description.setSelected(true);

                            // The bold font goes to the title, the Ad label and the install
                            // button; the regular one to the review count, description and
                            // downloads.
                            if (custom_font_bold != null
                                    && !custom_font_bold.trim().isEmpty()
                                    && !custom_font_bold.equalsIgnoreCase("null")) {
                                tv_title.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_bold));

                                tv_lblAd.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_bold));

                                btn_install.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_bold));
                            }

                            if (custom_font_regular != null
                                    && !custom_font_regular.trim().isEmpty()
                                    && !custom_font_regular.equalsIgnoreCase("null")) {
                                tv_reviewCount.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_regular));

                                tv_description.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_regular));

                                tv_downloads.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_regular));
                            }

                            // logo url
                            if (AdUtils.isBlank(currentAdData.getLogo_url()) ||
                                    !AdUtils.isOnline(context)) {
                                // Offline or without a logo URL, the bundled logo is used because
                                // the rounded loader does nothing offline.
                                iv_logo.setImageDrawable(context.getResources()
                                        .getDrawable(R.drawable.ic_logo_mp));
                            } else {
                                loadRoundedImage(context, currentAdData.getLogo_url(),
                                        R.drawable.ic_logo_mp, iv_logo);
                            }

                            // banner url
                            if (!AdUtils.isOnline(context)) {
                                // The large image is the bundled banner offline; online a random
                                // entry of the native URL list is loaded with the bundled banner
                                // as placeholder, and an empty list falls back to the bundled
                                // banner.
                                iv_bnr.setImageDrawable(context.getResources()
                                        .getDrawable(R.drawable.bnr_mp));
                            } else if (hasItems(currentAdData.getNative_url())) {
                                int index = pickRandomIndex(currentAdData.getNative_url());
                                if (!AdUtils.isBlank(currentAdData.getNative_url().get(index))) {
                                    loadImage(context, currentAdData.getNative_url().get(index),
                                            R.drawable.bnr_mp, iv_bnr);
                                }
                            } else {
                                // banner
                                iv_bnr.setImageDrawable(context.getResources()
                                        .getDrawable(R.drawable.bnr_mp));
                            }

                            setTextAndShow(tv_title, currentAdData.getName());
                            setTextAndShow(tv_description, currentAdData.getDescription());
                            // The rating is concatenated into a String before being handed to
                            // setTextAndShow, which only writes it when AdUtils.isBlank does not
                            // reject it.
                            setTextAndShow(tv_reviewCount, "" + currentAdData.getApp_rating());
                            setTextAndShow(tv_downloads, currentAdData.getTotal_downloads());

                            // Both the row and the install button open the same package's store
                            // page.
                            lnr_main.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AdManager.openPlayStore(context, currentAdData.getPkg());
                                }
                            });

                            btn_install.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AdManager.openPlayStore(context, currentAdData.getPkg());
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        inflater = LayoutInflater.from(context);

                        try {
                            // Same fields as layout 1 in a different arrangement, filled in the
                            // same order.
                            parentLayout = inflater.inflate(R.layout.item_custom_native_ads2,
                                    null, false);

                            final LinearLayout lnr_main = parentLayout
                                    .findViewById(R.id.lnr_main);
                            final ImageView iv_bnr = parentLayout
                                    .findViewById(R.id.iv_bnr);
                            RoundedImageView iv_logo = parentLayout
                                    .findViewById(R.id.iv_logo);
                            final TextView tv_title = parentLayout
                                    .findViewById(R.id.tv_title);
                            final TextView tv_reviewCount = parentLayout
                                    .findViewById(R.id.tv_reviewCount);
                            final TextView tv_description = parentLayout
                                    .findViewById(R.id.tv_description);
                            final Button btn_install = parentLayout
                                    .findViewById(R.id.btn_install);
                            final RatingBar appRating = parentLayout
                                    .findViewById(R.id.appRating);
                            final TextView tv_downloads = parentLayout
                                    .findViewById(R.id.tv_downloads);
                            final TextView tv_lblAd = parentLayout
                                    .findViewById(R.id.tv_lblAd);

                            tv_description.setSelected(true);

                            if (custom_font_bold != null
                                    && !custom_font_bold.trim().isEmpty()
                                    && !custom_font_bold.equalsIgnoreCase("null")) {
                                tv_title.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_bold));

                                tv_lblAd.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_bold));

                                btn_install.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_bold));
                            }

                            if (custom_font_regular != null
                                    && !custom_font_regular.trim().isEmpty()
                                    && !custom_font_regular.equalsIgnoreCase("null")) {
                                tv_reviewCount.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_regular));

                                tv_description.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_regular));

                                tv_downloads.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_regular));
                            }

                            // logo url
                            if (AdUtils.isBlank(currentAdData.getLogo_url()) ||
                                    !AdUtils.isOnline(context)) {
                                iv_logo.setImageDrawable(context.getResources()
                                        .getDrawable(R.drawable.ic_logo_mp));
                            } else {
                                loadRoundedImage(context, currentAdData.getLogo_url(),
                                        R.drawable.ic_logo_mp, iv_logo);
                            }

                            // banner url
                            if (!AdUtils.isOnline(context)) {
                                // Same image rule as layout 1: bundled banner offline, otherwise a
                                // random native URL or the bundled banner for an empty list.
                                iv_bnr.setImageDrawable(context.getResources()
                                        .getDrawable(R.drawable.bnr_mp));
                            } else if (hasItems(currentAdData.getNative_url())) {
                                int index = pickRandomIndex(currentAdData.getNative_url());
                                if (!AdUtils.isBlank(currentAdData.getNative_url().get(index))) {
                                    loadImage(context, currentAdData.getNative_url().get(index),
                                            R.drawable.bnr_mp, iv_bnr);
                                }
                            } else {
                                // banner
                                iv_bnr.setImageDrawable(context.getResources()
                                        .getDrawable(R.drawable.bnr_mp));
                            }

                            setTextAndShow(tv_title, currentAdData.getName());
                            setTextAndShow(tv_description, currentAdData.getDescription());
                            setTextAndShow(tv_reviewCount, "" + currentAdData.getApp_rating());
                            setTextAndShow(tv_downloads, currentAdData.getTotal_downloads());

                            lnr_main.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AdManager.openPlayStore(context, currentAdData.getPkg());
                                }
                            });

                            btn_install.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AdManager.openPlayStore(context, currentAdData.getPkg());
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 3:
                        inflater = LayoutInflater.from(context);

                        try {
                            // This layout has no selected description, so its description is not
                            // set up for marquee scrolling.
                            parentLayout = inflater.inflate(R.layout.item_custom_native_ads3,
                                    null, false);

                            final LinearLayout lnr_main = parentLayout
                                    .findViewById(R.id.lnr_main);
                            final ImageView iv_bnr = parentLayout
                                    .findViewById(R.id.iv_bnr);
                            RoundedImageView iv_logo = parentLayout
                                    .findViewById(R.id.iv_logo);
                            final TextView tv_title = parentLayout
                                    .findViewById(R.id.tv_title);
                            final TextView tv_reviewCount = parentLayout
                                    .findViewById(R.id.tv_reviewCount);
                            final TextView tv_description = parentLayout
                                    .findViewById(R.id.tv_description);
                            final Button btn_install = parentLayout
                                    .findViewById(R.id.btn_install);
                            final RatingBar appRating = parentLayout
                                    .findViewById(R.id.appRating);
                            final TextView tv_downloads = parentLayout
                                    .findViewById(R.id.tv_downloads);
                            final TextView tv_lblAd = parentLayout
                                    .findViewById(R.id.tv_lblAd);

                            if (custom_font_bold != null
                                    && !custom_font_bold.trim().isEmpty()
                                    && !custom_font_bold.equalsIgnoreCase("null")) {
                                tv_title.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_bold));

                                tv_lblAd.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_bold));

                                btn_install.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_bold));
                            }

                            if (custom_font_regular != null
                                    && !custom_font_regular.trim().isEmpty()
                                    && !custom_font_regular.equalsIgnoreCase("null")) {
                                tv_reviewCount.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_regular));

                                tv_description.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_regular));

                                tv_downloads.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_regular));
                            }

                            // logo url
                            if (AdUtils.isBlank(currentAdData.getLogo_url()) ||
                                    !AdUtils.isOnline(context)) {
                                iv_logo.setImageDrawable(context.getResources()
                                        .getDrawable(R.drawable.ic_logo_mp));
                            } else {
                                loadRoundedImage(context, currentAdData.getLogo_url(),
                                        R.drawable.ic_logo_mp, iv_logo);
                            }

                            // banner url
                            if (!AdUtils.isOnline(context)) {
                                iv_bnr.setImageDrawable(context.getResources()
                                        .getDrawable(R.drawable.bnr_mp));
                            } else if (hasItems(currentAdData.getNative_url())) {
                                int index = pickRandomIndex(currentAdData.getNative_url());
                                if (!AdUtils.isBlank(currentAdData.getNative_url().get(index))) {
                                    loadImage(context, currentAdData.getNative_url().get(index),
                                            R.drawable.bnr_mp, iv_bnr);
                                }
                            } else {
                                // banner
                                iv_bnr.setImageDrawable(context.getResources()
                                        .getDrawable(R.drawable.bnr_mp));
                            }

                            setTextAndShow(tv_title, currentAdData.getName());
                            setTextAndShow(tv_description, currentAdData.getDescription());
                            // The rating is passed to setTextAndShow as it comes from the entry.
                            setTextAndShow(tv_reviewCount, currentAdData.getApp_rating());
                            setTextAndShow(tv_downloads, currentAdData.getTotal_downloads());

                            lnr_main.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AdManager.openPlayStore(context, currentAdData.getPkg());
                                }
                            });

                            btn_install.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AdManager.openPlayStore(context, currentAdData.getPkg());
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 4:
                        inflater = LayoutInflater.from(context);

                        try {
                            // This layout is the only native one that can show animated images.
                            parentLayout = inflater.inflate(R.layout.item_custom_native_ads4,
                                    null, false);

                            final LinearLayout lnr_main = parentLayout
                                    .findViewById(R.id.lnr_main);
                            final ImageView iv_bnr = parentLayout
                                    .findViewById(R.id.iv_bnr);
                            RoundedImageView iv_logo = parentLayout
                                    .findViewById(R.id.iv_logo);
                            final TextView tv_title = parentLayout
                                    .findViewById(R.id.tv_title);
                            final TextView tv_reviewCount = parentLayout
                                    .findViewById(R.id.tv_reviewCount);
                            final TextView tv_description = parentLayout
                                    .findViewById(R.id.tv_description);
                            final Button btn_install = parentLayout
                                    .findViewById(R.id.btn_install);
                            final RatingBar appRating = parentLayout
                                    .findViewById(R.id.appRating);
                            final TextView tv_downloads = parentLayout
                                    .findViewById(R.id.tv_downloads);
                            final TextView tv_lblAd = parentLayout
                                    .findViewById(R.id.tv_lblAd);

                            if (custom_font_bold != null
                                    && !custom_font_bold.trim().isEmpty()
                                    && !custom_font_bold.equalsIgnoreCase("null")) {
                                tv_title.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_bold));

                                tv_lblAd.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_bold));

                                btn_install.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_bold));
                            }

                            if (custom_font_regular != null
                                    && !custom_font_regular.trim().isEmpty()
                                    && !custom_font_regular.equalsIgnoreCase("null")) {
                                tv_reviewCount.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_regular));

                                tv_description.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_regular));

                                tv_downloads.setTypeface(Typeface.createFromAsset(
                                        context.getAssets(), custom_font_regular));
                            }

                            // logo url
                            if (AdUtils.isBlank(currentAdData.getLogo_url()) ||
                                    !AdUtils.isOnline(context)) {
                                iv_logo.setImageDrawable(context.getResources()
                                        .getDrawable(R.drawable.ic_logo_mp));
                            } else {
                                loadRoundedImage(context, currentAdData.getLogo_url(),
                                        R.drawable.ic_logo_mp, iv_logo);
                            }

                            // banner gif url
                            if (!AdUtils.isOnline(context)) {
                                // Offline shows the bundled banner; online a random GIF URL is
                                // tried first, then a random native URL, then the bundled banner
                                // when both lists are empty.
                                iv_bnr.setImageDrawable(context.getResources()
                                        .getDrawable(R.drawable.bnr_mp));
                            } else if (hasItems(currentAdData.getNative_gif_urls())) {
                                int index = pickRandomIndex(currentAdData.getNative_gif_urls());
                                if (!AdUtils.isBlank(currentAdData.getNative_gif_urls().get(index))) {
                                    loadImage(context, currentAdData.getNative_gif_urls().get(index),
                                            R.drawable.bnr_mp, iv_bnr);
                                }
                            } else
                                // banner url
                                if (hasItems(currentAdData.getNative_url())) {
                                    int index = pickRandomIndex(currentAdData.getNative_url());
                                    if (!AdUtils.isBlank(currentAdData.getNative_url().get(index))) {
                                        loadImage(context, currentAdData.getNative_url().get(index),
                                                R.drawable.bnr_mp, iv_bnr);
                                    }
                                } else {
                                    // banner
                                    iv_bnr.setImageDrawable(context.getResources()
                                            .getDrawable(R.drawable.bnr_mp));
                                }

                            setTextAndShow(tv_title, currentAdData.getName());
                            setTextAndShow(tv_description, currentAdData.getDescription());
                            setTextAndShow(tv_reviewCount, currentAdData.getApp_rating());
                            setTextAndShow(tv_downloads, currentAdData.getTotal_downloads());

                            lnr_main.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AdManager.openPlayStore(context, currentAdData.getPkg());
                                }
                            });

                            btn_install.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AdManager.openPlayStore(context, currentAdData.getPkg());
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }

                // The layout from the chosen case replaces the cleared content of the container.
                container.addView(parentLayout);
            }
        }
    }

    ////////////////////////////////////////////
    /// FULL CUSTOM AD METHODS
    ////////////////////////////////////////////

    public static void showFullScreenAd1(final Context context,
                                         final AdCallback callback, final String tag,
                                         String custom_font_bold, String custom_font_regular) {
        // Builds and shows custom full-screen layout 1 in the shared popup. Everything runs in one
        // try, so any exception is printed and the callback is not called, because only the
        // dismiss listener calls it.
        LayoutInflater inflater;

        try {
            // The inflater comes from the system service of the given context, so the layout uses
            // that context's theme.
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View parentLayout = inflater.inflate(R.layout.item_custom_full_ads1,
                    null, false);

            // Stored in the static field before it is shown so the close button and
            // showFullScreenAd can reach it; focusable true lets the popup take input and be
            // dismissed with the back key, which also runs the dismiss listener.
            fullScreenPopup = new PopupWindow(
                    parentLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);

            final LinearLayout lnr_main = parentLayout
                    .findViewById(R.id.lnr_main);
            RoundedImageView iv_logo = parentLayout
                    .findViewById(R.id.iv_logo);
            final TextView tv_title = parentLayout
                    .findViewById(R.id.tv_title);
            final TextView tv_lblAd = parentLayout
                    .findViewById(R.id.tv_lblAd);
            final TextView tv_install = parentLayout
                    .findViewById(R.id.tv_install);
            final TextView tv_reviewCount = parentLayout
                    .findViewById(R.id.tv_reviewCount);
            final TextView tv_description = parentLayout
                    .findViewById(R.id.tv_description);
            final TextView tv_downloads = parentLayout
                    .findViewById(R.id.tv_downloads);
            final RatingBar appRating = parentLayout
                    .findViewById(R.id.appRating);
            ImageView iv_bnr = parentLayout
                    .findViewById(R.id.iv_bnr);
            ImageView iv_close = parentLayout.findViewById(R.id.iv_close);

            // Bold font for the title, Ad label and install label; regular font for review count,
            // description and downloads; each only for a usable asset name.
            if (custom_font_bold != null
                    && !custom_font_bold.trim().isEmpty()
                    && !custom_font_bold.equalsIgnoreCase("null")) {
                tv_title.setTypeface(Typeface.createFromAsset(
                        context.getAssets(), custom_font_bold));

                tv_lblAd.setTypeface(Typeface.createFromAsset(
                        context.getAssets(), custom_font_bold));

                tv_install.setTypeface(Typeface.createFromAsset(
                        context.getAssets(), custom_font_bold));
            }

            if (custom_font_regular != null
                    && !custom_font_regular.trim().isEmpty()
                    && !custom_font_regular.equalsIgnoreCase("null")) {
                tv_reviewCount.setTypeface(Typeface.createFromAsset(
                        context.getAssets(), custom_font_regular));

                tv_description.setTypeface(Typeface.createFromAsset(
                        context.getAssets(), custom_font_regular));

                tv_downloads.setTypeface(Typeface.createFromAsset(
                        context.getAssets(), custom_font_regular));
            }

            // The full-screen rotation is kept under "lstIndexOfFullIndex", read with a default of
            // 1, advanced and written back with commit, which writes at once on this thread. With
            // sortOrder "asc", a stored 1 and three ads, this ad uses index 2 and 2 is saved; the
            // next uses 0.
            SharedPreferences prefs = context
                    .getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            currentAdIndex = prefs.getInt("lstIndexOfFullIndex", 1);

            advanceAdIndex();

            editor.putInt("lstIndexOfFullIndex", currentAdIndex);
            editor.commit();

            // refreshSettings runs after the index was advanced and saved, and before the entry is
            // read.
            AdUtils.refreshSettings();

            final CustomAds currentAdData = AdSettings.customAds.get(currentAdIndex);
            // Every view is filled only when the picked entry is non-null; otherwise the popup is
            // still shown with the layout as inflated.
            if (currentAdData != null) {

                // app rating
                if (AdUtils.isBlank(currentAdData.getApp_ratingFloat() + "")) {
                    appRating.setVisibility(View.GONE);
                } else {
                    // The float rating drives the RatingBar, while the text rating goes to
                    // tv_reviewCount below.
                    appRating.setRating(currentAdData.getApp_ratingFloat());
                    appRating.setVisibility(View.VISIBLE);
                }

                // logo url
                if (AdUtils.isBlank(currentAdData.getLogo_url()) ||
                        !AdUtils.isOnline(context)) {
                    // Offline or without a logo URL the bundled logo is set directly.
                    iv_logo.setImageDrawable(context.getResources()
                            .getDrawable(R.drawable.ic_logo_mp));
                } else {
                    loadRoundedImage(context, currentAdData.getLogo_url(),
                            R.drawable.ic_logo_mp, iv_logo);
                }

                // interstitial image url
                if (hasItems(currentAdData.getInterestitial_url())
                        && AdUtils.isOnline(context)) {
                    // Used only online with a non-empty interstitial URL list; a random entry is
                    // loaded into iv_bnr with the bundled banner as placeholder, and any other
                    // case shows the bundled banner.
                    int index = pickRandomIndex(currentAdData.getInterestitial_url());
                    if (!AdUtils.isBlank(currentAdData.getInterestitial_url().get(index))) {
                        loadImage(context, currentAdData.getInterestitial_url().get(index),
                                R.drawable.bnr_mp, iv_bnr);
                    }
                } else {
                    // banner
                    iv_bnr.setImageDrawable(context.getResources()
                            .getDrawable(R.drawable.bnr_mp));
                }

                // Blank fields keep the texts of the layout; every filled view is made visible.
                setTextAndShow(tv_title, currentAdData.getName());
                setTextAndShow(tv_description, currentAdData.getDescription());
                setTextAndShow(tv_downloads, currentAdData.getTotal_downloads());
                setParenthesizedText(tv_reviewCount, currentAdData.getApp_rating());

                // The whole layout and the install label open this entry's store page; the popup
                // stays open behind the store.
                lnr_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AdManager.openPlayStore(context, currentAdData.getPkg());
                    }
                });

                tv_install.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AdManager.openPlayStore(context, currentAdData.getPkg());
                    }
                });
            }

            // The close icon only dismisses; the callback is fired by the dismiss listener, which
            // covers every way the popup can close.
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fullScreenPopup != null && fullScreenPopup.isShowing()) {
                        fullScreenPopup.dismiss();
                    }
                }
            });

            // The field is cleared before the callback, so a new popup that the callback creates
            // and stores is not wiped out by this listener.
            fullScreenPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    fullScreenPopup = null;
                    if (callback != null) {
                        callback.onAdClosed(tag);
                    }
                }
            });

            fullScreenPopup.update(0, 0,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // Gravity.BOTTOM with zero offsets anchors the full-size window at the bottom edge of
            // the screen.
            fullScreenPopup.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows custom full-screen layout 2, with a circular logo, a full image and an
     * optional background colour, and otherwise the same rules and callback handling as layout 1.
     */
    public static void showFullScreenAd2(final Context context,
                                         final AdCallback callback, final String tag,
                                         String custom_font_bold, String custom_font_regular) {
        LayoutInflater inflater;

        try {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View parentLayout = inflater.inflate(R.layout.item_custom_full_ads2,
                    null, false);

            fullScreenPopup = new PopupWindow(
                    parentLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);

            final LinearLayout lnr_main = parentLayout
                    .findViewById(R.id.lnr_main);
            CircleImageView iv_logo = parentLayout
                    .findViewById(R.id.iv_logo);
            final TextView tv_title = parentLayout
                    .findViewById(R.id.tv_title);
            final TextView tv_lblAd = parentLayout
                    .findViewById(R.id.tv_lblAd);
            final Button btn_install = parentLayout
                    .findViewById(R.id.btn_install);
            final TextView tv_reviewCount = parentLayout
                    .findViewById(R.id.tv_reviewCount);
            final TextView tv_description = parentLayout
                    .findViewById(R.id.tv_description);
            final TextView tv_downloads = parentLayout
                    .findViewById(R.id.tv_downloads);
            final RatingBar appRating = parentLayout
                    .findViewById(R.id.appRating);
            final ImageView iv_fullImg = parentLayout
                    .findViewById(R.id.iv_fullImg);
            ImageView iv_close = parentLayout.findViewById(R.id.iv_close);

            if (custom_font_bold != null
                    && !custom_font_bold.trim().isEmpty()
                    && !custom_font_bold.equalsIgnoreCase("null")) {
                tv_title.setTypeface(Typeface.createFromAsset(
                        context.getAssets(), custom_font_bold));

                tv_lblAd.setTypeface(Typeface.createFromAsset(
                        context.getAssets(), custom_font_bold));

                btn_install.setTypeface(Typeface.createFromAsset(
                        context.getAssets(), custom_font_bold));
            }

            if (custom_font_regular != null
                    && !custom_font_regular.trim().isEmpty()
                    && !custom_font_regular.equalsIgnoreCase("null")) {
                tv_reviewCount.setTypeface(Typeface.createFromAsset(
                        context.getAssets(), custom_font_regular));

                tv_description.setTypeface(Typeface.createFromAsset(
                        context.getAssets(), custom_font_regular));

                tv_downloads.setTypeface(Typeface.createFromAsset(
                        context.getAssets(), custom_font_regular));
            }

            SharedPreferences prefs = context
                    .getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // Same persisted rotation as layout 1, so all four variants advance one shared stored
            // position.
            currentAdIndex = prefs.getInt("lstIndexOfFullIndex", 1);

            advanceAdIndex();

            editor.putInt("lstIndexOfFullIndex", currentAdIndex);
            editor.commit();

            AdUtils.refreshSettings();

            final CustomAds currentAdData = AdSettings.customAds.get(currentAdIndex);
            if (currentAdData != null) {

                // app rating
                if (AdUtils.isBlank(currentAdData.getApp_ratingFloat() + "")) {
                    appRating.setVisibility(View.GONE);
                } else {
                    appRating.setRating(currentAdData.getApp_ratingFloat());
                    appRating.setVisibility(View.VISIBLE);
                }

                // logo url
                if (AdUtils.isBlank(currentAdData.getLogo_url()) ||
                        !AdUtils.isOnline(context)) {
                    iv_logo.setImageDrawable(context.getResources()
                            .getDrawable(R.drawable.ic_logo_mp));
                } else {
                    // The circular logo goes through loadImage rather than loadRoundedImage; the
                    // online check just above still applies.
                    loadImage(context, currentAdData.getLogo_url(),
                            R.drawable.ic_logo_mp, iv_logo);
                }

                // interstitial image url
                if (hasItems(currentAdData.getInterestitial_url())
                        && AdUtils.isOnline(context)) {
                    // A random interstitial URL fills the full image while online; an empty list
                    // or offline state shows the bundled banner.
                    int index = pickRandomIndex(currentAdData.getInterestitial_url());
                    if (!AdUtils.isBlank(currentAdData.getInterestitial_url().get(index))) {
                        loadImage(context, currentAdData.getInterestitial_url().get(index),
                                R.drawable.bnr_mp, iv_fullImg);
                    }
                } else {
                    // banner
                    iv_fullImg.setImageDrawable(context.getResources()
                            .getDrawable(R.drawable.bnr_mp));
                }

                setTextAndShow(tv_title, currentAdData.getName());
                setTextAndShow(tv_description, currentAdData.getDescription());
                setTextAndShow(tv_downloads, currentAdData.getTotal_downloads());
                setParenthesizedText(tv_reviewCount, currentAdData.getApp_rating());

                // A colour string such as "#FF336699" is parsed by Color.parseColor; an unknown or
                // malformed value throws IllegalArgumentException, which is printed here so the
                // layout keeps its own background and the rest of the ad is still filled.
                try {
                    if (currentAdData.getBg_color() != null
                            && !currentAdData.getBg_color().trim().isEmpty()) {
                        lnr_main.setBackgroundColor(Color.parseColor(currentAdData.getBg_color()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Both the background and the install button open the store page of the entry
                // shown.
                lnr_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AdManager.openPlayStore(context, currentAdData.getPkg());
                    }
                });

                btn_install.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AdManager.openPlayStore(context, currentAdData.getPkg());
                    }
                });
            }

            // Dismissing goes through the popup's listener, which clears the field and then tells
            // the callback.
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fullScreenPopup != null && fullScreenPopup.isShowing()) {
                        fullScreenPopup.dismiss();
                    }
                }
            });

            fullScreenPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    fullScreenPopup = null;
                    if (callback != null) {
                        callback.onAdClosed(tag);
                    }
                }
            });

            fullScreenPopup.update(0, 0,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            fullScreenPopup.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows custom full-screen layout 3, a RelativeLayout with a full image that
     * prefers GIF URLs and an optional background colour.
     */
    public static void showFullScreenAd3(final Context context,
                                         final AdCallback callback, final String tag,
                                         String custom_font_bold, String custom_font_regular) {
        LayoutInflater inflater;

        try {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View parentLayout = inflater.inflate(R.layout.item_custom_full_ads3,
                    null, false);

            fullScreenPopup = new PopupWindow(
                    parentLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);

            final RelativeLayout rl_main = parentLayout
                    .findViewById(R.id.rl_main);
            RoundedImageView iv_logo = parentLayout
                    .findViewById(R.id.iv_logo);
            final TextView tv_title = parentLayout
                    .findViewById(R.id.tv_title);
            final TextView tv_lblAd = parentLayout
                    .findViewById(R.id.tv_lblAd);
            final Button btn_install = parentLayout
                    .findViewById(R.id.btn_install);
            final TextView tv_reviewCount = parentLayout
                    .findViewById(R.id.tv_reviewCount);
            final TextView tv_description = parentLayout
                    .findViewById(R.id.tv_description);
            final TextView tv_downloads = parentLayout
                    .findViewById(R.id.tv_downloads);
            final RatingBar appRating = parentLayout
                    .findViewById(R.id.appRating);
            final ImageView iv_fullImg = parentLayout
                    .findViewById(R.id.iv_fullImg);
            ImageView iv_close = parentLayout.findViewById(R.id.iv_close);

            if (custom_font_bold != null
                    && !custom_font_bold.trim().isEmpty()
                    && !custom_font_bold.equalsIgnoreCase("null")) {
                tv_title.setTypeface(Typeface.createFromAsset(
                        context.getAssets(), custom_font_bold));

                tv_lblAd.setTypeface(Typeface.createFromAsset(
                        context.getAssets(), custom_font_bold));

                btn_install.setTypeface(Typeface.createFromAsset(
                        context.getAssets(), custom_font_bold));
            }

            if (custom_font_regular != null
                    && !custom_font_regular.trim().isEmpty()
                    && !custom_font_regular.equalsIgnoreCase("null")) {
                tv_reviewCount.setTypeface(Typeface.createFromAsset(
                        context.getAssets(), custom_font_regular));

                tv_description.setTypeface(Typeface.createFromAsset(
                        context.getAssets(), custom_font_regular));

                tv_downloads.setTypeface(Typeface.createFromAsset(
                        context.getAssets(), custom_font_regular));
            }

            SharedPreferences prefs = context
                    .getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            currentAdIndex = prefs.getInt("lstIndexOfFullIndex", 1);

            // Here refreshSettings is called before advanceAdIndex, the reverse of the other three
            // variants.
            AdUtils.refreshSettings();

            advanceAdIndex();

            // The new index is committed right away, so the next full-screen ad of any variant
            // continues from it.
            editor.putInt("lstIndexOfFullIndex", currentAdIndex);
            editor.commit();

            final CustomAds currentAdData = AdSettings.customAds.get(currentAdIndex);
            if (currentAdData != null) {

                // app rating
                if (AdUtils.isBlank(currentAdData.getApp_ratingFloat() + "")) {
                    appRating.setVisibility(View.GONE);
                } else {
                    appRating.setRating(currentAdData.getApp_ratingFloat());
                    appRating.setVisibility(View.VISIBLE);
                }

                // logo url
                if (AdUtils.isBlank(currentAdData.getLogo_url()) ||
                        !AdUtils.isOnline(context)) {
                    iv_logo.setImageDrawable(context.getResources()
                            .getDrawable(R.drawable.ic_logo_mp));
                } else {
                    loadRoundedImage(context, currentAdData.getLogo_url(),
                            R.drawable.ic_logo_mp, iv_logo);
                }

                // gif url, then interstitial image url
                if (hasItems(currentAdData.getGif_url())
                        && AdUtils.isOnline(context)) {
                    // GIF URLs take priority over still interstitial images; both need the device
                    // to be online, and the bundled banner covers every other case.
                    int index = pickRandomIndex(currentAdData.getGif_url());
                    if (!AdUtils.isBlank(currentAdData.getGif_url().get(index))) {
                        loadImage(context, currentAdData.getGif_url().get(index), R.drawable.bnr_mp, iv_fullImg);
                    }
                } else if (hasItems(currentAdData.getInterestitial_url())
                        && AdUtils.isOnline(context)) {
                    int index = pickRandomIndex(currentAdData.getInterestitial_url());
                    if (!AdUtils.isBlank(currentAdData.getInterestitial_url().get(index))) {
                        loadImage(context, currentAdData.getInterestitial_url().get(index),
                                R.drawable.bnr_mp, iv_fullImg);
                    }
                } else {
                    // banner
                    iv_fullImg.setImageDrawable(context.getResources()
                            .getDrawable(R.drawable.bnr_mp));
                }

                try {
                    if (currentAdData.getBg_color() != null
                            && !currentAdData.getBg_color().trim().isEmpty()) {
                        // The parsed colour goes on rl_main, the root of this layout; a bad value
                        // leaves the background from the layout.
                        rl_main.setBackgroundColor(Color.parseColor(currentAdData.getBg_color()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                setTextAndShow(tv_title, currentAdData.getName());
                setTextAndShow(tv_description, currentAdData.getDescription());
                setTextAndShow(tv_downloads, currentAdData.getTotal_downloads());
                setParenthesizedText(tv_reviewCount, currentAdData.getApp_rating());

                // The root layout and the install button both open the shown entry's store page.
                rl_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AdManager.openPlayStore(context, currentAdData.getPkg());
                    }
                });

                btn_install.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AdManager.openPlayStore(context, currentAdData.getPkg());
                    }
                });
            }

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fullScreenPopup != null && fullScreenPopup.isShowing()) {
                        fullScreenPopup.dismiss();
                    }
                }
            });

            fullScreenPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    fullScreenPopup = null;
                    if (callback != null) {
                        callback.onAdClosed(tag);
                    }
                }
            });

            fullScreenPopup.update(0, 0,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            fullScreenPopup.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows custom full-screen layout 4, the GIF-first full image layout without a
     * description or background colour.
     */
    public static void showFullScreenAd4(final Context context,
                                         final AdCallback callback, final String tag,
                                         String custom_font_bold, String custom_font_regular) {
        LayoutInflater inflater;

        try {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View parentLayout = inflater.inflate(R.layout.item_custom_full_ads4,
                    null, false);

            fullScreenPopup = new PopupWindow(
                    parentLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);

            final LinearLayout lnr_main = parentLayout
                    .findViewById(R.id.lnr_main);
            RoundedImageView iv_logo = parentLayout
                    .findViewById(R.id.iv_logo);
            final TextView tv_title = parentLayout
                    .findViewById(R.id.tv_title);
            final TextView tv_lblAd = parentLayout
                    .findViewById(R.id.tv_lblAd);
            final Button btn_install = parentLayout
                    .findViewById(R.id.btn_install);
            final TextView tv_reviewCount = parentLayout
                    .findViewById(R.id.tv_reviewCount);
            final TextView tv_downloads = parentLayout
                    .findViewById(R.id.tv_downloads);
            final RatingBar appRating = parentLayout
                    .findViewById(R.id.appRating);
            final ImageView iv_fullImg = parentLayout
                    .findViewById(R.id.iv_fullImg);
            ImageView iv_close = parentLayout.findViewById(R.id.iv_close);

            if (custom_font_bold != null
                    && !custom_font_bold.trim().isEmpty()
                    && !custom_font_bold.equalsIgnoreCase("null")) {
                tv_title.setTypeface(Typeface.createFromAsset(
                        context.getAssets(), custom_font_bold));

                tv_lblAd.setTypeface(Typeface.createFromAsset(
                        context.getAssets(), custom_font_bold));

                btn_install.setTypeface(Typeface.createFromAsset(
                        context.getAssets(), custom_font_bold));
            }

            if (custom_font_regular != null
                    && !custom_font_regular.trim().isEmpty()
                    && !custom_font_regular.equalsIgnoreCase("null")) {
                tv_reviewCount.setTypeface(Typeface.createFromAsset(
                        context.getAssets(), custom_font_regular));

                tv_downloads.setTypeface(Typeface.createFromAsset(
                        context.getAssets(), custom_font_regular));
            }

            SharedPreferences prefs = context
                    .getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // Same stored position with a default of 1, advanced and committed before
            // refreshSettings runs.
            currentAdIndex = prefs.getInt("lstIndexOfFullIndex", 1);

            advanceAdIndex();

            editor.putInt("lstIndexOfFullIndex", currentAdIndex);
            editor.commit();

            AdUtils.refreshSettings();

            final CustomAds currentAdData = AdSettings.customAds.get(currentAdIndex);
            if (currentAdData != null) {

                // app rating
                if (AdUtils.isBlank(currentAdData.getApp_ratingFloat() + "")) {
                    appRating.setVisibility(View.GONE);
                } else {
                    appRating.setRating(currentAdData.getApp_ratingFloat());
                    appRating.setVisibility(View.VISIBLE);
                }

                // logo url
                if (AdUtils.isBlank(currentAdData.getLogo_url()) ||
                        !AdUtils.isOnline(context)) {
                    iv_logo.setImageDrawable(context.getResources()
                            .getDrawable(R.drawable.ic_logo_mp));
                } else {
                    loadRoundedImage(context, currentAdData.getLogo_url(),
                            R.drawable.ic_logo_mp, iv_logo);
                }

                // gif url, then interstitial image url
                if (hasItems(currentAdData.getGif_url())
                        && AdUtils.isOnline(context)) {
                    // A random GIF URL wins when online; then a random interstitial URL; else the
                    // bundled banner.
                    int index = pickRandomIndex(currentAdData.getGif_url());
                    if (!AdUtils.isBlank(currentAdData.getGif_url().get(index))) {
                        loadImage(context, currentAdData.getGif_url().get(index), R.drawable.bnr_mp, iv_fullImg);
                    }
                } else if (hasItems(currentAdData.getInterestitial_url())
                        && AdUtils.isOnline(context)) {
                    int index = pickRandomIndex(currentAdData.getInterestitial_url());
                    if (!AdUtils.isBlank(currentAdData.getInterestitial_url().get(index))) {
                        loadImage(context, currentAdData.getInterestitial_url().get(index),
                                R.drawable.bnr_mp, iv_fullImg);
                    }
                } else {
                    // banner
                    iv_fullImg.setImageDrawable(context.getResources()
                            .getDrawable(R.drawable.bnr_mp));
                }

                // This layout has no description view, so only the title, downloads and bracketed
                // review text are filled.
                setTextAndShow(tv_title, currentAdData.getName());
                setTextAndShow(tv_downloads, currentAdData.getTotal_downloads());
                setParenthesizedText(tv_reviewCount, currentAdData.getApp_rating());

                lnr_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AdManager.openPlayStore(context, currentAdData.getPkg());
                    }
                });

                btn_install.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AdManager.openPlayStore(context, currentAdData.getPkg());
                    }
                });
            }

            // Closing the icon dismisses the popup, and the dismiss listener then resets the field
            // and calls back.
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fullScreenPopup != null && fullScreenPopup.isShowing()) {
                        fullScreenPopup.dismiss();
                    }
                }
            });

            fullScreenPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    fullScreenPopup = null;
                    if (callback != null) {
                        callback.onAdClosed(tag);
                    }
                }
            });

            fullScreenPopup.update(0, 0,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            fullScreenPopup.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ////////////////////////////////////////////
    /// PLAY STORE/AD INTERACTION METHODS
    ////////////////////////////////////////////

    public static void openPlayStore(Context context, String pkg) {
        // Does nothing for a null or blank package name. The package name is appended to the
        // market details URI, which is handled by an installed store app; any other exception is
        // printed.
        try {
            if (pkg != null && !pkg.trim().isEmpty()) {
                Uri marketUri = Uri.parse("market://details?id=" + pkg);
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                // NO_HISTORY keeps the store screen out of the back stack once the user leaves it,
                // and NEW_DOCUMENT with MULTIPLE_TASK starts it as a separate task on each click.
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                try {
                    context.startActivity(marketIntent);
                } catch (ActivityNotFoundException ex) {
                    // Fallback to browser if Play Store isn't available
                    Uri webUri = Uri.parse("http://play.google.com/store/apps/details?id=" + pkg);
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, webUri);
                    // The web intent carries no extra flags; if no app can handle it either, the
                    // exception thrown here leaves the inner catch and is printed by the outer
                    // one.
                    context.startActivity(webIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the package list stored as JSON under "clickedAppsFromStore", decoded by Gson
     * through a TypeToken for ArrayList<String>. It needs an instance because prefs is an instance
     * field, and a malformed stored value throws from fromJson since nothing here catches it.
     */
    public ArrayList<String> getClickedApps() {
        Gson gson = new Gson();
        String json = "";
        ArrayList<String> clickedApps = new ArrayList<>();
        json = prefs.getString("clickedAppsFromStore", "");

        AdUtils.refreshSettings();

        clickedApps = gson.fromJson(json,
                new TypeToken<ArrayList<String>>() {
                }.getType());

        // A null parse result becomes an empty list, so callers can iterate without a null check.
        if (clickedApps == null) {
            clickedApps = new ArrayList<>();
        }

        return clickedApps;
    }

    ////////////////////////////////////////////
    /// UTILITY/HELPER METHODS
    ////////////////////////////////////////////

    public static boolean hasItems(ArrayList<String> list) {
        // True only for a non-null list with at least one entry; every random pick below is
        // guarded by it.
        return list != null && list.size() > 0;
    }

    /**
     * Returns 0 for a null, empty or one-item list. For longer lists nextInt(size - 1) + 1 yields
     * 1 to size - 1, so with three URLs the result is 1 or 2 and index 0 is not picked.
     */
    public static int pickRandomIndex(ArrayList<String> list) {
        if (list == null || list.size() <= 0) return 0;
        if (list.size() == 1) return 0;
        int rand = new Random().nextInt(list.size() - 1) + 1;
        AdUtils.refreshSettings();
        if (rand < 0) rand = 0;
        if (rand >= list.size()) rand = 0;
        return rand;
    }

    /**
     * Moves currentAdIndex by AdSettings.sortOrder: "asc" steps forward and wraps to 0, "desc"
     * steps back and wraps to the last index, "random" picks any index, and any other value leaves
     * it in place apart from the range checks. With three ads, asc from 2 gives 0 and desc from 0
     * gives 2.
     */
    public static void advanceAdIndex() {
        // A null customAds or sortOrder throws inside this try and is printed, leaving the index
        // where the earlier steps put it.
        try {
            // An index past the end, for example a persisted value larger than the current list,
            // is reset to 0 before moving.
            if (currentAdIndex >= AdSettings.customAds.size()) {
                currentAdIndex = 0;
            }
            if (AdSettings.sortOrder.equalsIgnoreCase("asc")) {
                ++currentAdIndex;
                if (currentAdIndex >= AdSettings.customAds.size()) {
                    currentAdIndex = 0;
                }
            } else if (AdSettings.sortOrder.equalsIgnoreCase("desc")) {
                --currentAdIndex;
                // Going below 0 wraps to size - 1, so a descending rotation cycles through the
                // list from the end.
                if (currentAdIndex <= -1) {
                    currentAdIndex = AdSettings.customAds.size() - 1;
                }
            } else if (AdSettings.sortOrder.equalsIgnoreCase("random")) {
                // nextInt(size) covers every index from 0 to size - 1, and the same ad can come up
                // twice in a row.
                currentAdIndex = new Random().nextInt(AdSettings.customAds.size());
            }
            // A final range check, so the caller's get receives a value from 0 to below size.
            if (currentAdIndex < 0 || currentAdIndex >= AdSettings.customAds.size()) {
                currentAdIndex = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ////////////////////////////////////////////
    /// INTERSTITIAL AD METHODS
    ////////////////////////////////////////////

    public static void preloadInterstitial(Context context, String interstitialAdUnitId) {
        // Loads the shared interstitial ahead of time so showInterstitialOrFallback can show it at
        // once. It skips when ads are off, offline, any of the three AdSettings flags is false, or
        // interstitialCounter has reached a non-zero interstitialFrequency, the call on which the
        // custom full-screen ad is used instead.
        if (!adsDisabled && AdUtils.isOnline(context)) {
            if (AdSettings.adsEnabled && AdSettings.adsConfigured && AdSettings.interstitialEnabled) {
                // if frequency is zero, load on every call
                // or if counter check succeeds, load ad
                if (AdSettings.interstitialFrequency == 0 ||
                        AdSettings.interstitialFrequency != AdSettings.interstitialCounter) {
                    // One instance is created and reused until a listener on show clears the
                    // field; the ad unit id is set only when the instance is created.
                    if (AdUtils.isOnline(context)) {
                        if (interstitialAd == null) {
                            interstitialAd = new InterstitialAd(context);
                            interstitialAd.setAdUnitId(interstitialAdUnitId);
                        }

                        // A request is sent only while isLoaded() returns false.
                        // showInterstitialOrFallback shows the ad only when isLoaded() returns true.
                        if (!interstitialAd.isLoaded()) {
                            interstitialAd.loadAd(AdManager.buildAdRequest());
                        }
                    }
                }
            }
        }
    }

    /**
     * The same create-and-load step for an instance the caller keeps: the parameter hides the
     * static interstitialAd, so the static field is untouched and the caller must store the
     * returned object. Ads off or offline return the argument unchanged, possibly null;
     * interstitialEnabled and the frequency are not checked here.
     */
    public static InterstitialAd getOrLoadInterstitial(
            Context context, InterstitialAd interstitialAd,
            String interstitialAdUnitId) {
        if (!adsDisabled && AdUtils.isOnline(context)) {
            if (AdSettings.adsEnabled && AdSettings.adsConfigured) {
                if (!AdUtils.isOnline(context)) {
                    return interstitialAd;
                }

                if (interstitialAd == null) {
                    interstitialAd =
                            new InterstitialAd(context);
                    interstitialAd.setAdUnitId(interstitialAdUnitId);
                }

                if (!interstitialAd.isLoaded()) {
                    interstitialAd.loadAd(AdManager.buildAdRequest());
                }
            }
        }
        return interstitialAd;
    }

    /**
     * Decides what to show at a transition: ads off or offline fire onAdClosed at once; adsEnabled
     * false or interstitials not configured and enabled show a custom full-screen ad; on the
     * counter's turn the custom ad is shown and the counter reset; a loaded interstitial is shown
     * and counted; otherwise onAdClosed fires so the caller goes on.
     */
    public static void showInterstitialOrFallback(final Context context,
                                                  AdCallback callback, String tag,
                                                  String custom_font_bold, String custom_font_regular) {
        try {
            if (!adsDisabled &&
                    AdUtils.isOnline(context)) {
                // With network ads turned off, custom full-screen ads are still shown, because
                // only the network ad is skipped.
                if (!AdSettings.adsEnabled) {
                    if (!AdUtils.isOnline(context)) {
                        return;
                    }

                    showFullScreenAd(context, callback, tag, custom_font_bold, custom_font_regular);
                    return;
                }

                // show the loaded interstitial if configured and enabled,
                // otherwise fall back to the custom full screen ad
                if (AdSettings.adsConfigured &&
                        AdSettings.interstitialEnabled) {

                    // if frequency is not 0 and frequency == counter
                    // then reset counter and show full ad
                    if (AdSettings.interstitialFrequency != 0 &&
                            AdSettings.interstitialFrequency == AdSettings.interstitialCounter) {
                        // With interstitialFrequency 2 and the counter at 0, two shown
                        // interstitials raise it to 2; the next call finds 2 == 2, resets it to 0
                        // and shows the custom ad. Calls where no interstitial was loaded do not
                        // count.
                        AdSettings.interstitialCounter = 0;
                        showFullScreenAd(context, callback, tag, custom_font_bold, custom_font_regular);
                        return;
                    }

                    if (interstitialAd != null &&
                            interstitialAd.isLoaded()) {
                        // The counter counts interstitials actually shown, unlike the banner and
                        // template counters, which count load requests.
                        ++AdSettings.interstitialCounter;
                        interstitialAd.show();
                        // Closing or failing drops the static reference so preloadInterstitial
                        // creates a new instance; the callback gets the same tag back.
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                interstitialAd = null;
                                if (callback != null) {
                                    callback.onAdClosed(tag);
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                interstitialAd = null;
                                if (callback != null) {
                                    callback.onAdFailed(tag);
                                }
                            }
                        });
                        return;
                    }

                    // With a callback, an interstitial that is not loaded yet falls through to the
                    // onAdClosed call at the end, so the caller is not left waiting.
                    if (callback == null) {
                        return;
                    }
                } else {
                    showFullScreenAd(context, callback, tag, custom_font_bold, custom_font_regular);
                    return;
                }
            } else {
                if (callback == null) {
                    return;
                }
            }
            // Reached only with a non-null callback, because the not-loaded branch and the offline
            // branch both return on null.
            callback.onAdClosed(tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ////////////////////////////////////////////
    /// EXIT AD METHOD
    ////////////////////////////////////////////

    public static void showExitAd(final Context context, AdCallback callback,
                                  String custom_font_bold, String custom_font_regular) {
        // Shows an ad as the user leaves: ads off or offline fire onAdClosed at once when a
        // callback exists; otherwise the exit interstitial or a custom full-screen ad is shown,
        // with a show count kept in preferences so the rotation survives restarts.
        if (!adsDisabled &&
                AdUtils.isOnline(context)) {
            // exitAdEnabled is refreshed on each call from AdUtils.checkAdFlag with the keys
            // "exit" and "full" before it is read below.
            AdSettings.exitAdEnabled = AdUtils.checkAdFlag(context, "exit", "full");
            SharedPreferences prefs = context
                    .getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // The count under "exitFullAdShowCnt" starts at 1 when nothing is stored yet.
            int counterValue = prefs.getInt("exitFullAdShowCnt", 1);

            // A count above exitFrequency is reset to 0, for example a stored 5 with exitFrequency
            // 3; with exitFrequency 0 any positive count resets.
            if (counterValue > AdSettings.exitFrequency) {
                editor.putInt("exitFullAdShowCnt", 0);
                editor.commit();
                counterValue = 0;
            }

            // Without network ads enabled and configured, the custom full-screen ad is shown and
            // the count is not changed.
            if (!AdSettings.adsEnabled
                    || !AdSettings.adsConfigured) {

                // show the custom full screen ad
                showFullScreenAd(context, callback, "",
                        custom_font_bold, custom_font_regular);
                return;
            }

            // On the counter's turn the custom ad is shown and 0 is stored. With exitFrequency 2
            // and nothing stored: count 1, interstitial shown and 2 stored; next exit 2 == 2,
            // custom ad and 0 stored; then two interstitials store 1 and 2 before the next custom
            // ad.
            if (AdSettings.exitFrequency != 0 &&
                    AdSettings.exitFrequency == counterValue) {
                editor.putInt("exitFullAdShowCnt", 0);
                editor.commit();
                showFullScreenAd(context, callback, "",
                        custom_font_bold, custom_font_regular);
                return;
            }

            // show the exit interstitial if it is enabled and loaded,
            // counting each time it is shown
            if (AdSettings.exitAdEnabled) {
                if (exitInterstitialAd != null &&
                        exitInterstitialAd.isLoaded()) {
                    // The stored count is raised and committed before the interstitial is shown,
                    // so it counts even if the app ends while the ad is open.
                    counterValue = prefs.getInt("exitFullAdShowCnt", 1);
                    counterValue += 1;
                    editor.putInt("exitFullAdShowCnt", counterValue);
                    editor.commit();

                    exitInterstitialAd.show();
                    // Both outcomes clear exitInterstitialAd and report to the callback with the
                    // fixed tag.
                    exitInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            exitInterstitialAd = null;
                            if (callback != null) {
                                callback.onAdClosed("");
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            exitInterstitialAd = null;
                            if (callback != null) {
                                callback.onAdFailed("");
                            }
                        }
                    });
                    return;
                }

                // A loaded exit interstitial is missing: with a callback, control falls to the
                // final onAdClosed.
                if (callback == null) {
                    return;
                }
            } else {
                // With the exit interstitial switched off by checkAdFlag, the custom full-screen
                // ad is shown instead.
                showFullScreenAd(context, callback, "",
                        custom_font_bold, custom_font_regular);
                return;
            }
        } else {
            if (callback == null) {
                return;
            }
        }

        // Reached when offline or disabled, or when the exit interstitial was not loaded, and only
        // with a non-null callback.
        callback.onAdClosed("");
    }


    ////////////////////////////////////////////
    /// BANNER AD METHODS
    ////////////////////////////////////////////

    public static void showBannerAd(final Context context, FrameLayout container,
                                    String bannerAdUnitId,
                                    String custom_font_bold, String custom_font_regular) {
        // remove any already added view
        container.removeAllViews();

        // Unlike the native template path, disabling ads also hides the container, handled in the
        // else branch at the end.
        if (!adsDisabled) {
            // All three flags must be true for a network banner; otherwise the custom banner is
            // used while online.
            if (AdSettings.adsEnabled
                    && AdSettings.adsConfigured
                    && AdSettings.bannerEnabled) {

                // if frequency is zero, load on every call
                // or if counter check succeeds, load ad
                if (AdSettings.bannerFrequency == 0 ||
                        AdSettings.bannerFrequency != AdSettings.bannerCounter) {
                    // Offline returns without any banner and without counting, even when the
                    // counter would allow a network banner.
                    if (AdUtils.isOnline(context)) {
                        // A new AdView is created on every call with the standard BANNER size,
                        // centred horizontally in the container and loaded with the shared
                        // request.
                        AdView adView = new AdView(context);
                        adView.setAdUnitId(bannerAdUnitId);
                        adView.setAdSize(
                                AdSize.BANNER
                        );
                        container.addView(adView,
                                new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.WRAP_CONTENT,
                                        FrameLayout.LayoutParams.WRAP_CONTENT,
                                        Gravity.CENTER_HORIZONTAL)
                        );
                        adView.loadAd(AdManager.buildAdRequest());

                        // Counts load requests; with bannerFrequency 3 and a counter of 0, three
                        // network banners are requested and the fourth call shows a custom banner.
                        ++AdSettings.bannerCounter;
                    }
                    return;
                } else {
                    // The counter has reached bannerFrequency: it goes back to 0 and this call
                    // shows the custom banner below.
                    AdSettings.bannerCounter = 0;
                }
            } else {
                // With network banners off, a custom banner is shown only while online.
                if (!AdUtils.isOnline(context)) {
                    return;
                }
            }

            // fall back to the custom banner ad
            showCustomBannerAd(context, container,
                    custom_font_bold, custom_font_regular);
        } else {
            // With adsDisabled the container is also set to GONE so it takes no space; nothing in
            // this class sets it back to VISIBLE.
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point for custom full-screen ads, used by the interstitial and exit paths as their
     * fallback; it refreshes settings, then picks one of four layouts at random.
     */
    public static void showFullScreenAd(final Context context,
                                        AdCallback callback, String tag,
                                        String custom_font_bold, String custom_font_regular) {

        AdUtils.refreshSettings();

        try {
            // Only one popup at a time: a call while one is showing returns at once, and its
            // callback is not called.
            if (fullScreenPopup != null && fullScreenPopup.isShowing()) {
                return;
            }

            // Without any custom ads the caller hears onAdFailed with its tag.
            if (AdSettings.customAds == null || AdSettings.customAds.isEmpty()) {
                callback.onAdFailed(tag);
                return;
            }

            if (AdUtils.isOnline(context)) {
                // nextInt(4) + 1 yields 1 to 4, one per full-screen variant, each of which
                // advances and saves the shared rotation index itself.
                int random = new Random().nextInt(4) + 1;

                switch(random) {
                    case 1:
                        showFullScreenAd1(context, callback, tag,
                                custom_font_bold, custom_font_regular);
                        break;
                        case 2:
                        showFullScreenAd2(context, callback, tag,
                                custom_font_bold, custom_font_regular);
                        break;
                        case 3:
                        showFullScreenAd3(context, callback, tag,
                                custom_font_bold, custom_font_regular);
                        break;
                        case 4:
                        showFullScreenAd4(context, callback, tag,
                                custom_font_bold, custom_font_regular);
                        break;
                }
            } else {
                // Offline, onAdClosed is fired right away so the caller continues without an ad.
                callback.onAdClosed(tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
