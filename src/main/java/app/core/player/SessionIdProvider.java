package app.core.player;

/**
 * The player engine as the audio effects see it: Equalizer, BassBoost and LoudnessEnhancer attach to its audio
 * session.
 */
public interface SessionIdProvider {
    int getAudioSessionId();
}
