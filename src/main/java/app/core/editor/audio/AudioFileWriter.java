/*
 * Turns an audio file or microphone input into interleaved 16-bit samples and writes chosen frame
 * ranges back out. create checks the extension, then readWav or decode fills samples, sampleRate
 * and channels; record fills them from the microphone; each ends with finish, which derives
 * numFrames and frameGains from samples. writeFile and writeWavFile both clamp their range through
 * sampleRange before encoding. A ProgressCallback returning false ends reading early and the
 * object keeps what was read so far.
 */
package app.core.editor.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

/**
 * A song decoded to interleaved 16-bit PCM for the ringtone cutter. WAV files are parsed
 * directly; other formats go through MediaExtractor and a MediaCodec decoder. A frame is one
 * sample per channel; frameGains holds the RMS level of every SAMPLES_PER_GAIN frames for the
 * waveform. Parts are written back as AAC/MP3 through the platform encoders, or as WAV.
 */
public class AudioFileWriter {

    /** Gets the fraction done (seconds recorded when recording); false stops the work. */
    public interface ProgressCallback {
        boolean reportProgress(double fractionComplete);
    }

    /**
     * At 44100 Hz one gain value covers about 23 ms of audio.
     */
    public static final int SAMPLES_PER_GAIN = 1024;
    public static final String[] EXTENSIONS = {"mp3", "wav", "3gpp", "3gp", "amr", "aac", "m4a", "ogg"};
    /**
     * Microseconds, so each wait for a codec buffer lasts at most 10 ms.
     */
    public static final long TIMEOUT_US = 10000;

    /**
     * Interleaved: frame f of channel c sits at index f * channels + c; reads use absolute gets.
     */
    public ShortBuffer samples;
    public int sampleRate;
    public int channels;
    public int numFrames;
    public String fileType;
    public int avgBitrateKbps;
    public int[] frameGains;

    /** Decodes the file; null when its extension is not a supported audio type. */
    public static AudioFileWriter create(String path, ProgressCallback callback) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            // Missing files throw, while unsupported ones return null below.
            throw new FileNotFoundException(path);
        }
        String name = file.getName().toLowerCase(Locale.US);
        // "Song.MP3" gives "mp3"; with no dot lastIndexOf is -1 and the whole name is taken, which
        // the next check rejects.
        String extension = name.substring(name.lastIndexOf('.') + 1);
        if (name.lastIndexOf('.') < 0 || !Arrays.asList(EXTENSIONS).contains(extension)) {
            return null;
        }
        AudioFileWriter audio = new AudioFileWriter();
        audio.fileType = extension;
        if (extension.equals("wav")) {
            audio.readWav(file, callback);
        } else {
            audio.decode(file, callback);
        }
        audio.finish();
        return audio;
    }

    /** Records mono 44.1 kHz from the microphone until the callback returns false. */
    public static AudioFileWriter record(ProgressCallback callback) {
        AudioFileWriter audio = new AudioFileWriter();
        audio.fileType = "raw";
        audio.sampleRate = 44100;
        audio.channels = 1;
        int minSize = AudioRecord.getMinBufferSize(audio.sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize reports errors as negative values.
        if (minSize <= 0) {
            return null;
        }
        // Four times the minimum gives the recorder room between reads.
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, audio.sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minSize * 4);
        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            recorder.release();
            return null;
        }
        // Starts with room for 20 seconds and doubles when a read could overflow.
        short[] recorded = new short[audio.sampleRate * 20];
        int count = 0;
        recorder.startRecording();
        // The callback gets seconds recorded: 88200 samples at 44100 Hz report 2.0.
        while (callback.reportProgress((double) count / audio.sampleRate)) {
            // minSize, a byte count from getMinBufferSize, is used here as the number of shorts
            // per read.
            if (count + minSize > recorded.length) {
                recorded = Arrays.copyOf(recorded, recorded.length * 2);
            }
            int read = recorder.read(recorded, count, minSize);
            // Negative read results are error codes; recording stops with what was read.
            if (read < 0) {
                break;
            }
            count += read;
        }
        recorder.stop();
        recorder.release();
        // Wraps only the samples actually recorded, not the spare capacity.
        audio.samples = ShortBuffer.wrap(recorded, 0, count);
        // Uncompressed mono: 44100 * 16 / 1000 = 705 kbps.
        audio.avgBitrateKbps = audio.sampleRate * 16 / 1000;
        audio.finish();
        return audio;
    }

    /** Reads a RIFF/WAVE file with integer PCM of 8 to 32 bits per sample. */
    public void readWav(File file, ProgressCallback callback) throws IOException {
        try (RandomAccessFile input = new RandomAccessFile(file, "r")) {
            // The whole file is mapped read-only; RIFF values are little-endian.
            ByteBuffer buffer = input.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, input.length())
                    .order(ByteOrder.LITTLE_ENDIAN);
            if (buffer.limit() < 12 || !chunkId(buffer, 0).equals("RIFF") || !chunkId(buffer, 8).equals("WAVE")) {
                throw new IOException("Not a WAV file: " + file);
            }
            int bytesPerSample = 0;
            // Chunks follow the 12-byte RIFF header, each with a 4-byte id and a 4-byte size.
            for (int pos = 12; pos + 8 <= buffer.limit(); ) {
                String id = chunkId(buffer, pos);
                int size = buffer.getInt(pos + 4);
                pos += 8;
                if (id.equals("fmt ")) {
                    // Format tag 1 is integer PCM, the only one accepted below.
                    int format = buffer.getShort(pos) & 0xFFFF;
                    // WAVE_FORMAT_EXTENSIBLE keeps the real format at the start of its sub-format.
                    if (format == 0xFFFE && size >= 26) format = buffer.getShort(pos + 24) & 0xFFFF;
                    // Offsets inside the fmt chunk: channels at 2, sample rate at 4, bits per
                    // sample at 14.
                    channels = buffer.getShort(pos + 2);
                    sampleRate = buffer.getInt(pos + 4);
                    int bits = buffer.getShort(pos + 14);
                    if (format != 1 || bits % 8 != 0 || bits < 8 || bits > 32 || channels < 1) {
                        throw new IOException("Unsupported WAV encoding " + format + "/" + bits + " bits");
                    }
                    bytesPerSample = bits / 8;
                    // Stereo 16-bit at 44100 Hz gives 44100 * 2 * 16 / 1000 = 1411 kbps.
                    avgBitrateKbps = sampleRate * channels * bits / 1000;
                } else if (id.equals("data")) {
                    // The fmt chunk has to come before data, else frame size is unknown.
                    if (bytesPerSample == 0) throw new IOException("WAV data before its format");
                    // A size read as negative or running past the file end is cut to the bytes
                    // that remain.
                    int length = size < 0 || size > buffer.limit() - pos ? buffer.limit() - pos : size;
                    // 176400 bytes of stereo 16-bit data give 176400 / 4 = 44100 frames.
                    readPcm(buffer, pos, length / (bytesPerSample * channels), bytesPerSample, callback);
                    return;
                }
                // Chunks are padded to an even length, so an odd size skips one more byte.
                pos += size + (size & 1);
            }
            throw new IOException("No WAV data in " + file);
        }
    }

    /**
     * Absolute reads, so the buffer position does not move.
     */
    public static String chunkId(ByteBuffer buffer, int pos) {
        byte[] id = new byte[4];
        for (int i = 0; i < 4; i++) id[i] = buffer.get(pos + i);
        return new String(id, StandardCharsets.US_ASCII);
    }

    /** Keeps the top 16 bits of each little-endian sample; 8-bit samples are unsigned. */
    public void readPcm(ByteBuffer buffer, int pos, int frames, int bytesPerSample, ProgressCallback callback) {
        short[] pcm = new short[frames * channels];
        int frame = 0;
        for (; frame < frames; frame++) {
            // Asks the callback every 8192 frames; stopping keeps the frames read so far.
            if (frame % 8192 == 0 && !callback.reportProgress((double) frame / frames)) break;
            for (int c = 0; c < channels; c++) {
                int at = pos + (frame * channels + c) * bytesPerSample;
                // An 8-bit sample 255 becomes 127 << 8 = 32512 and 0 becomes -32768; wider samples
                // read their top two bytes, so 24-bit reads from offset 1.
                pcm[frame * channels + c] = bytesPerSample == 1 ? (short) (((buffer.get(at) & 0xFF) - 128) << 8)
                        : buffer.getShort(at + bytesPerSample - 2);
            }
        }
        // Covers only the frames read, which is fewer after an early stop.
        samples = ShortBuffer.wrap(pcm, 0, frame * channels);
    }

    /** Decodes the first audio track with the platform's codec. */
    public void decode(File file, ProgressCallback callback) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(file.getPath());
            MediaFormat format = null;
            // Takes the first track whose MIME type starts with "audio/" and stops looking there.
            for (int i = 0; i < extractor.getTrackCount() && format == null; i++) {
                MediaFormat track = extractor.getTrackFormat(i);
                if (track.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                    extractor.selectTrack(i);
                    format = track;
                }
            }
            if (format == null) throw new IOException("No audio track in " + file);
            channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            // Microseconds; 0 when the container gives no duration, which also makes progress
            // report 0.
            long duration = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            // Sized from the duration, grown when the estimate falls short.
            ByteBuffer pcm = ByteBuffer.allocate((int) Math.min(Integer.MAX_VALUE / 2,
                    (duration / 1000000 + 1) * sampleRate * channels * 2));
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            while (true) {
                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (in >= 0) {
                        int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
                        // readSampleData returns a negative size at the end; that or a false
                        // callback ends input.
                        inputDone = size < 0 || !callback.reportProgress(duration > 0 ? (double) extractor.getSampleTime() / duration : 0);
                        // The last buffer is queued empty with the end-of-stream flag; negative
                        // size and sample time are clamped to 0.
                        codec.queueInputBuffer(in, 0, Math.max(0, size), Math.max(0, extractor.getSampleTime()),
                                inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                        extractor.advance();
                    }
                }
                int out = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                // The decoder's real output may differ from the container's values, and finish
                // relies on these.
                if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    channels = codec.getOutputFormat().getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    sampleRate = codec.getOutputFormat().getInteger(MediaFormat.KEY_SAMPLE_RATE);
                } else if (out >= 0) {
                    ByteBuffer output = codec.getOutputBuffer(out);
                    // Restricts the output buffer to the bytes this call produced.
                    output.position(info.offset).limit(info.offset + info.size);
                    if (pcm.remaining() < info.size) {
                        // Capacity 1000 with position 900 and 300 new bytes grows to max(2000,
                        // 1200) = 2000.
                        ByteBuffer larger = ByteBuffer.allocate(Math.max(pcm.capacity() * 2, pcm.position() + info.size));
                        pcm.flip();
                        pcm = larger.put(pcm);
                    }
                    pcm.put(output);
                    codec.releaseOutputBuffer(out, false);
                    // The end-of-stream buffer is copied first, then the loop ends.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) break;
                }
            }
            pcm.flip();
            // Decoder output is read as 16-bit samples in native byte order.
            samples = pcm.order(ByteOrder.nativeOrder()).asShortBuffer();
            int frames = channels > 0 ? samples.limit() / channels : 0;
            // File bits times sample rate over frames is bits per second: 4,000,000 bytes at 44100
            // Hz over 8,820,000 frames gives 160 kbps.
            avgBitrateKbps = frames > 0 ? (int) (file.length() * 8 * sampleRate / frames / 1000) : 0;
        } finally {
            // Runs on success and on failure, releasing codec and extractor either way.
            if (codec != null) codec.release();
            extractor.release();
        }
    }

    /** Sets numFrames and the RMS gain of each group of SAMPLES_PER_GAIN frames. */
    public void finish() {
        // Integer division drops a trailing partial frame.
        numFrames = samples.limit() / channels;
        // Rounds up: 2500 frames give 3 gains, the last over 452 frames.
        frameGains = new int[(numFrames + SAMPLES_PER_GAIN - 1) / SAMPLES_PER_GAIN];
        for (int g = 0; g < frameGains.length; g++) {
            // Sample indices; the last group ends at numFrames rather than at a full group.
            int start = g * SAMPLES_PER_GAIN * channels, end = Math.min(numFrames, (g + 1) * SAMPLES_PER_GAIN) * channels;
            double sum = 0;
            for (int i = start; i < end; i++) sum += (double) samples.get(i) * samples.get(i);
            // Root mean square of the group; max(1, …) avoids division by zero for an empty group.
            frameGains[g] = (int) Math.sqrt(sum / Math.max(1, end - start));
        }
    }

    /** Clamps a frame range to the decoded frames; returns {first sample, sample count}. */
    public int[] sampleRange(int startFrame, int frames) {
        // numFrames 1000, start 900, frames 300, stereo: start stays 900, count becomes 100,
        // giving {1800, 200}.
        int start = Math.max(0, Math.min(numFrames, startFrame));
        return new int[]{start * channels, Math.max(0, Math.min(numFrames - start, frames)) * channels};
    }

    /**
     * Encodes frames startFrame..startFrame+frames with the platform encoder: AAC in an MP4
     * container, or for a .mp3 name a raw MP3 stream. Throws when the platform has no such encoder.
     */
    public void writeFile(File file, int startFrame, int frames) throws IOException {
        boolean mp3 = file.getName().toLowerCase(Locale.US).endsWith(".mp3");
        String mime = mp3 ? MediaFormat.MIMETYPE_AUDIO_MPEG : MediaFormat.MIMETYPE_AUDIO_AAC;
        MediaFormat format = MediaFormat.createAudioFormat(mime, sampleRate, channels);
        // 64 kbps per channel, so 128 kbps for stereo.
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000 * channels);
        if (!mp3) format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        // Only regular codecs are searched; null means the device cannot encode this format.
        String encoder = new MediaCodecList(MediaCodecList.REGULAR_CODECS).findEncoderForFormat(format);
        if (encoder == null) throw new IOException("No " + mime + " encoder on this device");
        MediaCodec codec = MediaCodec.createByCodecName(encoder);
        MediaMuxer muxer = null;
        FileOutputStream raw = null;
        int track = -1;
        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            // MP3 frames go to the file as they come; AAC goes through the MP4 muxer.
            if (mp3) raw = new FileOutputStream(file);
            else muxer = new MediaMuxer(file.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int[] range = sampleRange(startFrame, frames);
            int next = range[0], end = range[0] + range[1];
            boolean inputDone = false;
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (in >= 0) {
                        ByteBuffer input = codec.getInputBuffer(in);
                        input.clear();
                        input.order(ByteOrder.nativeOrder());
                        // Whole frames only: remaining bytes / 2 gives shorts, rounded down to a
                        // multiple of channels.
                        int count = Math.min(end - next, input.remaining() / 2 / channels * channels);
                        // Time of the first queued frame: 88200 stereo samples past the start at
                        // 44100 Hz give 1,000,000 us.
                        long timeUs = (long) (next - range[0]) / channels * 1000000L / sampleRate;
                        for (int i = 0; i < count; i++) input.putShort(samples.get(next + i));
                        next += count;
                        // The buffer that reaches the end carries the end-of-stream flag; an empty
                        // range sends it with the first buffer.
                        inputDone = next >= end;
                        codec.queueInputBuffer(in, 0, count * 2, timeUs, inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                    }
                }
                int out = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The muxer can take a track only once the encoder reports its output format,
                    // and samples only after start.
                    if (muxer != null) {
                        track = muxer.addTrack(codec.getOutputFormat());
                        muxer.start();
                    }
                } else if (out >= 0) {
                    ByteBuffer output = codec.getOutputBuffer(out);
                    // Codec-config buffers are skipped; the muxer gets that data from the output
                    // format.
                    if (info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        output.position(info.offset).limit(info.offset + info.size);
                        if (muxer != null) {
                            muxer.writeSampleData(track, output, info);
                        } else {
                            byte[] bytes = new byte[info.size];
                            output.get(bytes);
                            raw.write(bytes);
                        }
                    }
                    codec.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) break;
                }
            }
        } finally {
            codec.release();
            if (raw != null) raw.close();
            if (muxer != null) {
                // A muxer that never started is released without stop.
                if (track >= 0) muxer.stop();
                muxer.release();
            }
        }
    }

    /** Writes frames startFrame..startFrame+frames as a 16-bit PCM WAV file. */
    public void writeWavFile(File file, int startFrame, int frames) throws IOException {
        int[] range = sampleRange(startFrame, frames);
        // Reused for header and samples; the 44-byte header fits in it with room to spare.
        ByteBuffer buffer = ByteBuffer.allocate(64 * 1024).order(ByteOrder.LITTLE_ENDIAN);
        // RIFF size is 36 plus the data bytes; byte rate is rate * channels * 2 and block align
        // channels * 2 for 16-bit samples.
        buffer.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + range[1] * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
                .putShort((short) channels).putInt(sampleRate).putInt(sampleRate * channels * 2)
                .putShort((short) (channels * 2)).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(range[1] * 2);
        try (FileOutputStream output = new FileOutputStream(file)) {
            for (int i = 0; i < range[1]; i++) {
                // Writes out the full buffer and starts it over before the next sample.
                if (buffer.remaining() < 2) {
                    output.write(buffer.array(), 0, buffer.position());
                    buffer.clear();
                }
                buffer.putShort(samples.get(range[0] + i));
            }
            // Writes the last partial buffer, or only the header for an empty range.
            output.write(buffer.array(), 0, buffer.position());
        }
    }
}
