/*
 * Groups songs into an album whose id, title, artist, year and date are all read from its first
 * song, with Song.EMPTY_SONG as the fallback when the list is empty. It passes through a Parcel as
 * its song list alone. Two albums are equal when their song lists are equal.
 */
package com.music.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Album extends Media implements Parcelable {
    public ArrayList<Song> songs;

    /**
     * Stores the given list itself, so later changes made through the caller's reference show up
     * in the album.
     */
    public Album(ArrayList<Song> songs) {
        this.songs = songs;
    }

    public Album() {
        songs = new ArrayList<>();
    }

    public Album(Parcel in) {
        // Reads one typed Song list, matching what writeToParcel writes; nothing else is carried.
        songs = in.createTypedArrayList(Song.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(songs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    public int getArtistId() {
        return safeGetFirstSong().artistId;
    }

    public String getArtistName() {
        return safeGetFirstSong().artistName;
    }

    public long getDateModified() {
        return safeGetFirstSong().dateModified;
    }

    public int getId() {
        return safeGetFirstSong().albumId;
    }

    public int getSongCount() {
        return songs.size();
    }

    public ArrayList<Song> getSongs() {
        return songs;
    }

    public String getTitle() {
        return safeGetFirstSong().albumName;
    }

    public int getYear() {
        return safeGetFirstSong().year;
    }

    /**
     * An empty list returns the shared EMPTY_SONG, so getTitle, getYear and the other getters
     * return its values instead of throwing.
     */
    public Song safeGetFirstSong() {
        if (songs.isEmpty()) {
            return Song.EMPTY_SONG;
        } else {
            return songs.get(0);
        }
    }

    public void setSongs(ArrayList<Song> songs) {
        this.songs = songs;
    }

    @Override
    public String toString() {
        return "Album{" +
                "songs=" + songs +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Album album = (Album) o;

        // Equality and hashCode depend only on the song list, so two albums holding equal songs in
        // the same order count as the same album.
        return songs != null ? songs.equals(album.songs) : album.songs == null;
    }

    @Override
    public int hashCode() {
        return songs != null ? songs.hashCode() : 0;
    }
}
