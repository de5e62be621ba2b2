/*
 * Describes one library track as final fields, carries it across Parcels and compares tracks by id
 * only.
 */
package com.music.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the device's audio library. Two songs are equal when their ids are; id -1 means no
 * song (EMPTY_SONG).
 */
public class Song extends Media implements Parcelable {
    /**
     * Stands for no song: its id, album id and artist id are -1, its texts are empty and its other
     * numbers are 0. Any other Song with id -1 equals it.
     */
    public static final Song EMPTY_SONG = new Song(-1, "", "", "", "", 0, -1, -1, 0, 0);

    public final int id;
    public final String title;
    public final String artistName;
    public final String albumName;
    /**
     * Path of the audio file.
     */
    public final String data;
    /**
     * Length in milliseconds.
     */
    public final long duration;
    public final int albumId;
    public final int artistId;
    public final long dateModified;
    public final int year;

    public Song(int id, String title, String artistName, String albumName, String data, long duration,
                int albumId, int artistId, long dateModified, int year) {
        this.id = id;
        this.title = title;
        this.artistName = artistName;
        this.albumName = albumName;
        this.data = data;
        this.duration = duration;
        this.albumId = albumId;
        this.artistId = artistId;
        this.dateModified = dateModified;
        this.year = year;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (int, four strings, long,
     * two ints, long, int); changing one side without the other shifts every later field.
     */
    public Song(Parcel in) {
        this(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(), in.readLong(),
                in.readInt(), in.readInt(), in.readLong(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(artistName);
        dest.writeString(albumName);
        dest.writeString(data);
        dest.writeLong(duration);
        dest.writeInt(albumId);
        dest.writeInt(artistId);
        dest.writeLong(dateModified);
        dest.writeInt(year);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // Only id counts: two Songs with id 42 and different titles are equal, so a HashSet keeps
        // just one of them. hashCode returns id to stay consistent with this.
        return o instanceof Song && ((Song) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        // Shows only id and title, for example Song{id=7, title='Intro'}.
        return "Song{id=" + id + ", title='" + title + "'}";
    }
}
