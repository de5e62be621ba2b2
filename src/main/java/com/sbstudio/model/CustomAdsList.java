package com.sbstudio.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The custom ads JSON document: the order to rotate the ads in and the ads themselves.
 */
public class CustomAdsList {
    /** "asc", "desc" or "random". */
    @SerializedName("sort_type")
    public String sortType;

    @SerializedName("list")
    public ArrayList<CustomAds> customAdsList;

    public ArrayList<CustomAds> getCustomAdsList() {
        return customAdsList;
    }
}
