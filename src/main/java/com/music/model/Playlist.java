package com.music.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.musicbooster.equalizerapp.R;

/**
 * A playlist of the media library: its MediaStore id (-1 for none), name and song count.
 */
public class Playlist extends Media implements Parcelable {
    public int id = -1;
    public String name = "";
    public int count;
    public int iconRes;

    public Playlist() {
    }

    public Playlist(int id, String name, int iconRes) {
        this.id = id;
        this.name = name;
        this.iconRes = iconRes;
    }

    /**
     * Only id, name and count go through a Parcel.
     */
    public Playlist(Parcel in) {
        id = in.readInt();
        name = in.readString();
        count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Playlist> CREATOR = new Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel in) {
            return new Playlist(in);
        }

        @Override
        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };

    /**
     * The song count, e.g. "8 Songs", or "" while the count is 0.
     */
    public String getInfoString(Context context) {
        return count > 0 ? count + " " + context.getString(R.string.songs) : "";
    }
}
