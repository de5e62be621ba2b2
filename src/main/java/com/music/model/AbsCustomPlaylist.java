package com.music.model;

import android.content.Context;
import android.os.Parcel;

import com.musicbooster.equalizerapp.R;

import d.d.b.b.f.a.AppHelpers;

import java.util.ArrayList;

/**
 * A playlist whose songs come from getSongs. The info line passes the count text, e.g. "8 songs",
 * and the base info to AppHelpers.joinInfo, and loads every song on each call.
 */
public abstract class AbsCustomPlaylist extends Playlist {

    @Override
    public String getInfoString(Context context) {
        return AppHelpers.joinInfo(
                getSongs(context).size() + " " + context.getResources().getString(R.string.songs),
                super.getInfoString(context));
    }


    public abstract ArrayList<Song> getSongs(Context context);

    public AbsCustomPlaylist() {
    }

    public AbsCustomPlaylist(int id, String name, int iconRes) {
        super(id, name, iconRes);
    }

    public AbsCustomPlaylist(Parcel in) {
        super(in);
    }
}
