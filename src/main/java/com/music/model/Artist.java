/*
 * Holds an artist as a list of songs plus a selection flag, and passes both through a Parcel; the
 * name and the count are read from that list, so there is no separate artist record.
 */
package com.music.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * An artist is only its song list, like Album: the name comes from the first song.
 */
public class Artist extends Media implements Parcelable {
    public ArrayList<Song> songs;
    public boolean selected;

    public Artist(ArrayList<Song> songs) {
        this.songs = songs;
    }

    public Artist(Parcel in) {
        // Reads in the order writeToParcel writes, songs first and then the flag, so both methods
        // must change together.
        songs = in.createTypedArrayList(Song.CREATOR);
        selected = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(songs);
        // The flag goes as 1 or 0, and any nonzero int reads back as true.
        dest.writeInt(selected ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Artist> CREATOR = new Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel in) {
            return new Artist(in);
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };

    /**
     * "" when there are no songs.
     */
    public String getName() {
        // Otherwise only the first song's artistName is used; later songs are never compared.
        return songs.isEmpty() ? Song.EMPTY_SONG.artistName : songs.get(0).artistName;
    }

    public int getSongCount() {
        return songs.size();
    }

    public ArrayList<Song> getSongs() {
        return songs;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
