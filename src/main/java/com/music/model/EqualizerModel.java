/*
 * Holds the equalizer settings as plain fields with getters and setters and no checks.
 */
package com.music.model;

/**
 * The equalizer state kept across screens: on/off, the band levels (5 bands), bass strength and
 * reverb preset.
 */
public class EqualizerModel {
    public boolean equalizerEnabled;
    /**
     * Starts as five zeros. setSeekbarpos keeps the given array itself and getSeekbarpos hands out
     * that same array, so a caller's writes change the model.
     */
    public int[] seekbarpos = new int[5];
    public short bassStrength;
    public short reverbPreset;

    public void setEqualizerEnabled(boolean equalizerEnabled) {
        this.equalizerEnabled = equalizerEnabled;
    }

    public int[] getSeekbarpos() {
        return seekbarpos;
    }

    public void setSeekbarpos(int[] seekbarpos) {
        this.seekbarpos = seekbarpos;
    }

    public short getBassStrength() {
        return bassStrength;
    }

    public void setBassStrength(short bassStrength) {
        this.bassStrength = bassStrength;
    }

    public short getReverbPreset() {
        return reverbPreset;
    }

    public void setReverbPreset(short reverbPreset) {
        this.reverbPreset = reverbPreset;
    }
}
