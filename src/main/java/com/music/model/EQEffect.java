package com.music.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Holds an equalizer preset: a name, a string id, a numeric id and an array of band levels. A
 * preset can be copied, edited one band at a time within the array's bounds, and sent through a
 * Parcel that carries only the name and the band array.
 */
public class EQEffect implements Parcelable{

    public final int[] arr_frequency;
    public String name,str_id;

    public int id;

    /**
     * Returns the band at a position below 5 and returns 0 otherwise; for example, position 7
     * gives 0 even when the array is longer, and a negative position throws.
     */
    public final int getFrequencyAt(int position) {
        final int DIVISION = 5;
        if (position < DIVISION) {
            return arr_frequency[position];
        }
        return 0;
    }

    public final int[] getArr_frequency() {
        return arr_frequency;
    }

    /**
     * A write at or past the array's length is dropped with no error.
     */
    public final void setArr_frequencyAt(int position, int value) {
        if (position < arr_frequency.length) {
            arr_frequency[position] = value;
        }
    }

    /**
     * The copy gets the same name and a fresh five-slot array filled through setArr_frequencyAt,
     * so for a longer source only the first five bands carry over.
     */
    public final EQEffect copy() {
        EQEffect copy = new EQEffect();
        copy.setEqName(name);
        for (int i = 0; i < arr_frequency.length; i++) {
            copy.setArr_frequencyAt(i, arr_frequency[i]);
        }
        return copy;
    }

    public final String getEqName() {
        return name;
    }

    public final void setEqName(String eqName) {
        name = eqName;
    }

    public EQEffect(String name, String str_id, int[] arr_frequency) {
        this.name = name;
        this.str_id = str_id;
        this.arr_frequency = arr_frequency;
    }


    /**
     * Gives five bands, all at 0, with name and str_id null.
     */
    public EQEffect() {
        arr_frequency = new int[5];
    }

    /**
     * Reads in the same order writeToParcel writes, name and then the int array, so id comes back
     * as 0 and str_id as null.
     */
    public EQEffect(Parcel in) {
        name = in.readString();
        arr_frequency = in.createIntArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeIntArray(arr_frequency);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator CREATOR = new Creator<EQEffect>() {
        @Override
        public EQEffect createFromParcel(Parcel in) {
            return new EQEffect(in);
        }

        @Override
        public EQEffect[] newArray(int size) {
            return new EQEffect[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStr_id() {
        return str_id;
    }

    public void setStr_id(String str_id) {
        this.str_id = str_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "{" +
                "name='" + name + '\'' +
                ", arr_frequency=" + Arrays.toString(arr_frequency) +
                '}';
    }
}
