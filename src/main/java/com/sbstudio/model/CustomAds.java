package com.sbstudio.model;

import java.util.ArrayList;

/**
 * One of the app's own cross-promotion ads, as it comes in the custom ads JSON list (read with
 * Gson; the field names are the JSON keys).
 */
public class CustomAds {
    private String name;
    private String pkg;
    private String logo_url;
    private String trend;
    private String description;
    private String bg_color;
    private String app_rating;
    private String total_downloads;
    private ArrayList<String> banner_urls;
    private ArrayList<String> banner_gif_urls;
    private ArrayList<String> native_url;
    private ArrayList<String> native_gif_urls;
    private ArrayList<String> gif_url;
    private ArrayList<String> interestitial_url;

    public String getName() {
        return name;
    }

    public String getPkg() {
        return pkg;
    }

    public String getLogo_url() {
        return logo_url;
    }

    /** "New" or "Hot". */
    public String getTrend() {
        return trend;
    }

    public String getDescription() {
        return description;
    }

    /** Background colour as Color.parseColor reads it, e.g. "#1E88E5". */
    public String getBg_color() {
        return bg_color;
    }

    public String getApp_rating() {
        return app_rating;
    }

    /** The rating as a number, 0 when it is missing or not a number. */
    public float getApp_ratingFloat() {
        try {
            return Float.parseFloat(app_rating.trim());
        } catch (RuntimeException e) {
            return 0f;
        }
    }

    public String getTotal_downloads() {
        return total_downloads;
    }

    public ArrayList<String> getBanner_urls() {
        return banner_urls;
    }

    public ArrayList<String> getBanner_gif_urls() {
        return banner_gif_urls;
    }

    public ArrayList<String> getNative_url() {
        return native_url;
    }

    public ArrayList<String> getNative_gif_urls() {
        return native_gif_urls;
    }

    public ArrayList<String> getGif_url() {
        return gif_url;
    }

    public ArrayList<String> getInterestitial_url() {
        return interestitial_url;
    }
}
