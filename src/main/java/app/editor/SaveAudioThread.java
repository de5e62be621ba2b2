/*
 * Runs the export off the UI thread. It picks .m4a or .mp3 from FileSaveDialog.selectedFormat,
 * asks the activity for a unique output path and writes the frame range from the activity's
 * soundFile. If that write throws, the partial file is deleted and the same range is written as a
 * .wav under a new unique path. The result is then opened again with AudioFileWriter.create, and
 * only after that succeeds is the loading dialog dismissed and saveRingtone posted. Every error
 * path posts a message to the UI thread and returns, so saveRingtone runs only on success.
 */
package app.editor;

import com.music.ringdroidcutter.RingdroidEditActivity;
import com.musicbooster.equalizerapp.R;

import app.core.editor.audio.AudioFileWriter;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public class SaveAudioThread extends Thread {

    public final RingdroidEditActivity activity;
    public final CharSequence filename;
    public final int startFrame;
    /**
     * Exclusive end frame; the writers receive endFrame - startFrame as a length.
     */
    public final int endFrame;
    /**
     * Whole seconds, rounded by SaveHandler.
     */
    public final int duration;

    public SaveAudioThread(RingdroidEditActivity ringdroidEditActivity, CharSequence filename, int startFrame, int endFrame, int duration) {
        this.activity = ringdroidEditActivity;
        this.filename = filename;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.duration = duration;
    }

    @Override
    public void run() {
        String outputPath;
        String extension;

        // Case is ignored, so "aac" also matches; any other label gives .mp3.
        if (FileSaveDialog.selectedFormat.equalsIgnoreCase("AAC")) {
            extension = ".m4a";
            outputPath = RingdroidEditActivity.makeOutputPath(this.activity, this.filename, extension);
        } else {
            extension = ".mp3";
            outputPath = RingdroidEditActivity.makeOutputPath(this.activity, this.filename, extension);
        }

        // Null means no unique name was available; the error is posted to uiHandler so it shows on
        // that handler's thread.
        if (outputPath == null) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    RingdroidEditActivity.showErrorResource(SaveAudioThread.this.activity, new Exception(), R.string.no_unique_filename);
                }
            };
            this.activity.uiHandler.post(task);
            return;
        }

        File outputFile = new File(outputPath);
        boolean isError = false;
        try {
            // The third argument is a frame count, e.g. frames 1000 to 5410 write 4410 frames.
            this.activity.soundFile.writeFile(outputFile, this.startFrame, this.endFrame - this.startFrame);
        } catch (Exception ex) {
            // The partial encoded file is removed before the WAV attempt.
            if (outputFile.exists()) {
                outputFile.delete();
            }
            StringWriter stringWriter = new StringWriter();
            ex.printStackTrace(new PrintWriter(stringWriter));
            isError = true;
        }

        // Fall back to a WAV file when the encoded write failed.
        if (isError) {
            // Takes a fresh unique name with the .wav extension. From here on, outputPath points
            // at the WAV file.
            outputPath = RingdroidEditActivity.makeOutputPath(activity, filename, ".wav");

            if (outputPath == null) {
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        RingdroidEditActivity.showErrorResource(SaveAudioThread.this.activity, new Exception(), R.string.no_unique_filename);
                    }
                };
                activity.uiHandler.post(task);
                return;
            }

            File wavFile = new File(outputPath);

            try {
                this.activity.soundFile.writeWavFile(wavFile, this.startFrame, this.endFrame - this.startFrame);
            } catch (Exception wavError) {
                this.activity.loadingDialog.dismiss();
                if (wavFile.exists()) {
                    wavFile.delete();
                }
                // Stored on the activity so the task run on the UI thread can read it.
                this.activity.errorText = wavError.toString();

                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.infoText.setText(SaveAudioThread.this.activity.errorText);
                    }
                });

                CharSequence message;
                // Only an exact "No space left on device" message gets the no_space_error text.
                if (wavError.getMessage() != null && wavError.getMessage().equals("No space left on device")) {
                    message = SaveAudioThread.this.activity.getResources().getText(R.string.no_space_error);
                    // For that case no exception is passed on to showErrorText.
                    wavError = null;
                } else {
                    message = SaveAudioThread.this.activity.getResources().getText(R.string.write_error);
                }

                // Final copies are needed because the anonymous Runnable can capture only
                // effectively final locals, and wavError is reassigned above.
                final Exception error = wavError;
                final CharSequence spannedMessage = message;
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        RingdroidEditActivity.showErrorText(SaveAudioThread.this.activity, error, spannedMessage);
                    }
                };
                SaveAudioThread.this.activity.uiHandler.post(runnable);
                return;
            }
        }

        try {
            // outputPath is now the encoded file or, after the fallback, the .wav file; the
            // progress callback returns true on every report.
            AudioFileWriter.create(outputPath, new AudioFileWriter.ProgressCallback() {
                @Override
                public boolean reportProgress(double fractionComplete) {
                    return true;
                }
            });
        } catch (final Exception e) {
            this.activity.loadingDialog.dismiss();
            e.printStackTrace();
            this.activity.errorText = e.toString();

            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.infoText.setText(SaveAudioThread.this.activity.errorText);
                }
            });

            Runnable task = new Runnable() {
                @Override
                public void run() {
                    RingdroidEditActivity.showErrorText(SaveAudioThread.this.activity,
                            e,
                            SaveAudioThread.this.activity.getResources().getText(R.string.write_error));
                }
            };
            this.activity.uiHandler.post(task);
            return;
        }

        // Reached only when the write and the read-back both succeeded.
        this.activity.loadingDialog.dismiss();

        // Schedule a new Runnable to save the ringtone using the output file path.
        final String savedPath = outputPath;
        Runnable saveTask = new Runnable() {
            @Override
            public void run() {
                // Uses the path that was actually written, so a WAV fallback is saved under its
                // .wav name.
                RingdroidEditActivity.saveRingtone(SaveAudioThread.this.activity,
                        SaveAudioThread.this.filename,
                        savedPath,
                        SaveAudioThread.this.duration);
            }
        };
        this.activity.uiHandler.post(saveTask);
    }

}
