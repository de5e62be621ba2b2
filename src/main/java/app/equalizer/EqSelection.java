package app.equalizer;

import com.music.model.EqualizerModel;

/**
 * The current equalizer state, kept across EqualizerFragment instances: the model, the band
 * positions (absolute levels in millibels), the chosen effect's row in the effect list (0 is the
 * custom effect) and the bass and reverb values.
 */
public final class EqSelection {
    public static EqualizerModel model;
    public static boolean customized;
    public static int[] seekbarPositions = new int[5];
    public static int presetIndex;
    public static short bassStrength;
    public static short reverbPreset;

    private EqSelection() {
    }
}
