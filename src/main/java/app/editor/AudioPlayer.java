/*
 * Streams 16-bit PCM from an AudioFileWriter's sample buffer through a stream-mode AudioTrack,
 * covering frames from startFrame up to markerFrame. The constructor sizes a short buffer of at
 * least one second of audio and arms a notification marker on the last frame, so
 * PlaybackMarkerListener stops the player when the end is heard. startPlayback starts a writer
 * thread that copies chunks from the shared ShortBuffer into the track until it reaches the end or
 * the volatile playing flag is cleared. stopPlayback clears that flag and joins the thread. seekTo
 * stops, moves startFrame and the marker, and restarts only if audio was playing.
 */
package app.editor;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

import app.core.editor.audio.AudioFileWriter;

import java.nio.Buffer;
import java.nio.ShortBuffer;

public class AudioPlayer {
    // Notified when playback reaches the end marker.
    public interface CompletionCallback{};
    /**
     * First frame to play; markerFrame is the exclusive end and starts as the writer's frame
     * count.
     */
    public int startFrame;
    public int markerFrame;
    public int sampleRate;
    public int channels;
    public AudioTrack track;
    public Thread playbackThread;
    public ShortBuffer samples;
    public short[] buffer;
    public volatile boolean playing;
    /**
     * Stays null until the owner sets it; PlaybackMarkerListener only forwards the end event when
     * it is non-null.
     */
    public CompletionCallback completionCallback;

    public AudioPlayer(AudioFileWriter soundFile) {
        ShortBuffer samplesView;
        ShortBuffer samples = null;
        // When the writer has no samples, this.samples stays null.
        if (soundFile.samples != null) {
            // On API 24-25 the shared buffer is used directly instead of a read-only view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                samplesView = soundFile.samples;
            } else {
                samplesView = soundFile.samples.asReadOnlyBuffer();
            }
            samples = samplesView;
        }
        int rate = soundFile.sampleRate;
        int channelCount = soundFile.channels;
        int frameCount = soundFile.numFrames;
        this.samples = samples;
        this.sampleRate = rate;
        this.channels = channelCount;
        this.markerFrame = frameCount;
        this.startFrame = 0;
        AudioTrack audioTrack;
        int minBufferSize = AudioTrack.getMinBufferSize(this.sampleRate, channelCount == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        // One second of 16-bit audio in bytes, e.g. stereo at 44100 Hz gives 2 * 44100 * 2 =
        // 176400.
        int bufferSize = (this.channels * this.sampleRate) * 2;
        // The platform minimum wins when it is larger than one second.
        if (minBufferSize >= bufferSize) {
            bufferSize = minBufferSize;
        }



        // Bytes are halved because each short holds one 16-bit sample, e.g. 176400 bytes become
        // 88200 shorts.
        this.buffer = new short[(bufferSize / 2)];
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, this.sampleRate, this.channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, this.buffer.length * 2, AudioTrack.MODE_STREAM);
        this.track = audioTrack;
        // The marker sits on the last frame index, numFrames - 1, so the listener fires as the
        // final frame plays.
        this.track.setNotificationMarkerPosition(this.markerFrame - 1);
        this.track.setPlaybackPositionUpdateListener(new PlaybackMarkerListener(this));
        this.playbackThread = null;
        this.playing = true;

        this.completionCallback = null;
    }

    public void stopPlayback() {
        // A paused track is also stopped and flushed, not only a playing one.
        if (isPlaying() || this.track.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
            // The flag is cleared before the join so the writer loop's condition fails on its next
            // pass; without it the join would wait for the whole range to be written.
            this.playing = false;
            this.track.pause();
            this.track.stop();
            if (this.playbackThread != null) {
                try {
                    // An interrupt is ignored and the thread reference is still cleared below.
                    this.playbackThread.join();
                } catch (InterruptedException e) {
                }
                this.playbackThread = null;
            }
            // Discards queued data so the next play starts cleanly from startFrame.
            this.track.flush();
        }
    }

    public int getCurrentPositionMs() {

         // The head position counts frames since the last restart, so startFrame is added back;
         // e.g. 44100 Hz, startFrame 22050, head 22050 gives 1000 ms.
         double d = (double) (this.track.getPlaybackHeadPosition() + this.startFrame);
        return (int) (1000.0d / this.sampleRate * d);
    }

    public boolean isPlaying() {
        return this.track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
    }

    public void seekTo(int ms) {
        boolean wasPlaying = isPlaying();
        stopPlayback();
        // Milliseconds to frames, e.g. 500 ms at 44100 Hz gives 22050.
        this.startFrame = (int) ((((double) this.sampleRate) / 1000.0d) * ((double) ms));
        // Clamped so a seek past the end plays nothing.
        if (this.startFrame > this.markerFrame) {
            this.startFrame = this.markerFrame;
        }
        // The marker is relative to the restarted head, so it is offset by startFrame; e.g. 44100
        // frames with startFrame 11025 puts it at 33074.
        this.track.setNotificationMarkerPosition((this.markerFrame - 1) - this.startFrame);
        if (wasPlaying) {
            startPlayback();
        }
    }

    public void startPlayback() {
        if (!isPlaying()) {
            this.playing = true;
            // Flushed before play so no stale data precedes the new start position.
            this.track.flush();
            this.track.play();
            this.playbackThread = new Thread() {
                @Override
                public void run() {
                    int fillIndex;
                    ((Buffer) AudioPlayer.this.samples).position(AudioPlayer.this.startFrame * AudioPlayer.this.channels);
                    int endPosition = AudioPlayer.this.markerFrame * AudioPlayer.this.channels;
                    while (AudioPlayer.this.samples.position() < endPosition && AudioPlayer.this.playing) {
                        int remaining = endPosition - AudioPlayer.this.samples.position();
                        // Last partial chunk: the part of the buffer past the remaining samples is
                        // zeroed, then only the remaining samples are copied.
                        if (remaining < AudioPlayer.this.buffer.length) {
                            // Zero the tail of the buffer past the remaining samples.
                            int next = remaining;
                            while (true) {
                                fillIndex = next;
                                // E.g. a buffer of 88200 with 1000 samples left zeroes indexes
                                // 1000 to 88199.
                                if (fillIndex >= AudioPlayer.this.buffer.length) {
                                    break;
                                }
                                AudioPlayer.this.buffer[fillIndex] = (short) 0;
                                next = fillIndex + 1;
                            }
                            AudioPlayer.this.samples.get(AudioPlayer.this.buffer, 0, remaining);
                        } else {
                            AudioPlayer.this.samples.get(AudioPlayer.this.buffer);
                        }
                        // The full buffer is always written, so a final short chunk ends in
                        // silence instead of stale samples.
                        AudioPlayer.this.track.write(AudioPlayer.this.buffer, 0, AudioPlayer.this.buffer.length);
                    }
                }
            };
            this.playbackThread.start();
        }
    }

}
