/*
 * Runs an audio cutting screen. It loads a file on a background thread, or records through
 * AudioFileWriter.record when the intent data is the literal "record". It shows the sound in a
 * waveform view and lets the user set start and end markers by dragging, by typing mm:ss.hh times,
 * or by ±0.10 s buttons. Marker, scroll and length values are all kept as waveform pixels in
 * startPos, endPos, maxPos and scrollOffset. updateView is the one routine that pushes them into
 * the waveform and the marker layouts, and waveformDraw, the 100 ms positionUpdater and most
 * handlers call it. Playback runs from a pixel position to an end time in milliseconds, with
 * optional timer-driven volume fades. Saving passes through FileSaveDialog and SaveHandler to
 * saveRingtone, which inserts a MediaStore row and then either finishes or opens the saved-file
 * screen.
 */
package com.music.ringdroidcutter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatCallback;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ActionMode;

import com.musicbooster.equalizerapp.R;

import app.ads.AdManager;
import app.editor.ApplySettingsClickListener;
import app.editor.AudioPlayer;
import app.editor.FadeOutSelectedListener;
import app.editor.DismissClickListener;
import app.editor.FileSaveDialog;
import app.editor.FadeInSelectedListener;
import app.editor.SaveHandler;
import app.core.editor.TrackInfo;
import app.core.editor.audio.AudioFileWriter;
import app.core.player.PlayerController;
import app.core.util.AppUiUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is the listener for its own markers, its waveform and its click targets, so every
 * callback lands on this one instance and works on the same position fields.
 */
public class RingdroidEditActivity extends Activity
        implements MarkerView.MarkerListener,
        WaveformView.WaveformListener,
        View.OnClickListener {
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no editor screen is alive;
     * other code can reach the live screen through it.
     */
    public static RingdroidEditActivity activeInstance;
    /**
     * Indexes into fadeOptions: 0 to 9 stand for 1 to 10 seconds and 10 is "Off". playFrom passes
     * index + 1 as the fade length only when the index is below 10. The pending pair starts at the
     * same Off value.
     */
    public int fadeOutIndex = 10, fadeInIndex = 10, pendingFadeInIndex = 10, pendingFadeOutIndex = 10;
    public int saveFormatIndex;
    public AlertDialog recordDialog;
    public TextView recordTimerView;
    /**
     * Last elapsed time reported by the recording callback; the worker thread writes it and a UI
     * runnable reads it to draw the timer.
     */
    public double recordedSeconds;
    /**
     * Timestamps from timeMillis that throttle how often load progress and the record timer are
     * pushed to the UI.
     */
    public long lastLoadUpdate, lastRecordUpdate;
    public androidx.appcompat.app.AlertDialog optionsDialog = null;
    public float density;
    public String infoString = "";
    public String errorText;

    /**
     * Derived from nanoTime, so it is monotonic but not wall-clock time; only differences between
     * two calls mean anything.
     */
    public final long timeMillis() {
        return System.nanoTime() / 1000000;
    }

    public String filePath;
    /**
     * When true, saveRingtone finishes with the MediaStore Uri as the result instead of opening
     * the saved-file screen.
     */
    public boolean fromContentIntent;

    /**
     * fadeTicks counts fade-out steps already taken. playStartMs and playEndMs bound the current
     * playback in milliseconds; playFrom sets them, updateView stops at playEndMs, and the rewind
     * and fast-forward buttons clamp to them.
     */
    public int fadeTicks = 0, playStartMs, playEndMs;
    public ImageButton ffwdButton;
    public ImageView rewButton, startIncrease, playButton, endIncrease, startDecrease, endDecrease, optionsButton, doneButton, zoomInButton, zoomOutButton;
    public EditText startText, endText;
    public TextView durationText, infoText;
    public AudioManager audioManager;
    /**
     * Assigned on the load or record worker thread and null until that finishes; setupViews and
     * onSoundFileLoaded hand it to the waveform.
     */
    public AudioFileWriter soundFile;
    public File audioFile;
    public String title, artist;
    public ProgressDialog loadingDialog;
    public WaveformView waveformView;
    public MarkerView startMarker, endMarker;
    public AudioPlayer player;
    /**
     * loadRunning and recording are what the progress callbacks return, so clearing either one
     * tells the worker to stop. cancelled then decides between finishing and showing the result.
     * scrollLocked turns off all viewport movement. The two visible flags mirror the markers'
     * alpha.
     */
    public boolean loadRunning, playing, recording, autoScroll, startMarkerVisible, endMarkerVisible, scrollLocked, cancelled;
    public TextView progressNumber, progressPercent;
    public ProgressBar progressBar;
    public Thread loadThread, recordThread, fadeThread;
    public Handler uiHandler;
    /**
     * Set by saveRingtone and started by interstitialListener once the ad closes or fails, so the
     * saved screen opens either way.
     */
    public Intent pendingIntent;
    public AdManager.AdCallback interstitialListener;
    /**
     * Eleven entries whose index is the fade length minus one; the last entry, index 10, is the
     * Off value tested by playFrom.
     */
    public String[] fadeOptions = new String[]{"1s", "2s", "3s(Recommended)", "4s", "5s", "6s", "7s", "8s", "9s", "10s", "Off"};

    /**
     * Marker offsets in pixels, converted from dp in setupViews; updateView uses them to place the
     * markers around their positions.
     */
    public int startMarginPx, endMarginPx, topMarginPx, bottomMarginPx;

    /**
     * Measured width of the waveform, refreshed on each draw; half of it is subtracted wherever a
     * position is centred in view.
     */
    public int visibleWidth;

    /**
     * All values are waveform pixels at the current zoom. scrollOffset is the left edge now shown,
     * targetOffset is where easing is heading, and scrollVelocity is a fling speed that updateView
     * decays. lastStartPos and lastEndPos record what the text fields last showed, and -1 forces a
     * rewrite.
     */
    public int maxPos, startPos, endPos, lastStartPos, lastEndPos, scrollOffset, targetOffset, scrollVelocity;

    /**
     * Centres the chosen marker by moving only targetOffset, so updateView eases the view there;
     * any view other than startMarker is treated as the end marker. The delayed updateView starts
     * the easing when no redraw is already running.
     */
    public void focusMarker(MarkerView markerView) {
        try {
            autoScroll = false;
            if (markerView == startMarker) {
                setViewportOffset(startPos - (visibleWidth / 2));
            } else {
                setViewportOffset(endPos - (visibleWidth / 2));
            }
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RingdroidEditActivity.this.updateView();
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Runnable positionUpdater = new Runnable() {
        public void run() {
            try {
                // A field that has focus is skipped so the user's half-typed time is not
                // overwritten while timeWatcher is parsing it; lastStartPos records what was
                // written so unchanged values cause no setText.
                if (startPos != lastStartPos && !startText.hasFocus()) {
                    startText.setText(formatTime(startPos));
                    lastStartPos = startPos;
                }
                if (endPos != lastEndPos && !endText.hasFocus()) {
                    endText.setText(formatTime(endPos));
                    lastEndPos = endPos;
                }
                // Posts itself again, so this runs every 100 ms on the UI thread until onDestroy.
                uiHandler.postDelayed(positionUpdater, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Moves the system volume one step through AudioManager.adjustVolume, and only while the
     * player reports playing, so a fade step that fires after a pause leaves the volume alone. The
     * fade timers call it from their own threads.
     */
    public final void stepVolume(boolean raise) {
        try {
            if (player.isPlaying()) {
                if (raise) {
                    audioManager.adjustVolume(AudioManager.ADJUST_RAISE,
                            AudioManager.FLAG_PLAY_SOUND);
                } else {
                    audioManager.adjustVolume(AudioManager.ADJUST_LOWER,
                            AudioManager.FLAG_PLAY_SOUND);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created during field initialisation on the UI thread, so fadeStarter runs there;
     * stopPlayback removes any pending fadeStarter.
     */
    public Handler fadeHandler = new Handler();
    /**
     * One timer shared by fade-in and fade-out; starting either one cancels the previous timer, so
     * only one fade steps the volume at a time.
     */
    public Timer fadeTimer;
    public Runnable fadeStarter = new Runnable() {
        public void run() {
            try {
                // Index 2 ("3s") gives 3 steps down, at about 1 ms, 1001 ms and 2001 ms after the
                // start. Index 9 gives 10 and Off gives 11, and both fall outside the 1 to 9
                // range, so no timer is created.
                final int ticks = fadeOutIndex + 1;
                if (ticks > 0 && ticks < 10) {
                    if (fadeTimer != null) {
                        fadeTimer.cancel();
                        fadeTimer.purge();
                    }
                    // The counter is reset before the new timer starts because the task compares
                    // it with ticks to cancel itself after the last step.
                    fadeTicks = 0;
                    fadeTimer = new Timer(true);
                    TimerTask fadeOutTask =
                            new TimerTask() {
                                public void run() {
                                    fadeTicks++;
                                    stepVolume(false);
                                    if (fadeTicks == ticks) {
                                        fadeTimer.cancel();
                                        fadeTimer.purge();
                                    }
                                }
                            };
                    // The timer is a daemon, so it cannot keep the process alive; the first step
                    // runs after 1 ms and the rest follow every 1000 ms.
                    fadeTimer.schedule(fadeOutTask, 1, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate(Bundle icicle) {
        // The steps below run in order: uiHandler must exist before setupViews, because setupViews
        // calls updateView, which can post to it.
        super.onCreate(icicle);
        try {
            activeInstance = this;
            SharedPreferences mPref = getSharedPreferences(getPackageName(), MODE_PRIVATE);
            SharedPreferences.Editor ed = mPref.edit();

            // The ad is preloaded here; both callbacks start pendingIntent once the ad is closed
            // or fails, and do nothing while no save has set it.
            AdManager.preloadInterstitial(this, getResources().getString(R.string.interstitial_id));
            interstitialListener = new AdManager.AdCallback() {
                @Override
                public void onAdFailed(String error) {
                    if (pendingIntent != null) startActivity(pendingIntent);
                }

                @Override
                public void onAdClosed(String placement) {
                    if (pendingIntent != null) startActivity(pendingIntent);
                }
            };

            // Disk and network access on the main thread is only logged here. saveRingtone later
            // replaces both policies.
            StrictMode.setThreadPolicy(
                    new StrictMode.ThreadPolicy.Builder()
                            .detectDiskReads()
                            .detectDiskWrites()
                            .detectNetwork()
                            .penaltyLog()
                            .build());
            StrictMode.setVmPolicy(
                    new StrictMode.VmPolicy.Builder()
                            .detectLeakedSqlLiteObjects()
                            .penaltyLog()
                            .build());
            // The delegate's callback declines support action modes by returning null from
            // onWindowStartingSupportActionMode; the two lifecycle callbacks do nothing.
            appCompatDelegate =
                    AppCompatDelegate.create(this, new AppCompatCallback() {
                        public void onSupportActionModeStarted(ActionMode mode) {
                        }

                        @Override
                        public void onSupportActionModeFinished(ActionMode mode) {
                        }

                        public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
                            return null;
                        }
                    });
            appCompatDelegate.onCreate(icicle);

            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            player = null;
            playing = false;
            recordDialog = null;
            loadThread = null;
            recordThread = null;
            fadeThread = null;
            Intent intent = getIntent();
            fromContentIntent = intent.getBooleanExtra("was_get_content_intent", false);
            // If the intent carries no data Uri this line throws, and the catch below then skips
            // setupViews and loading.
            filePath = intent.getData().toString().replaceFirst("file://", "").replaceAll("%20", " ");
            soundFile = null;
            autoScroll = false;
            uiHandler = new Handler();
            setupViews();
            if (PlayerController.isConnected()) {
                PlayerController.initialize();
            }
            // Starts the 100 ms loop that keeps the start and end text fields in step with the
            // markers; onDestroy removes it.
            uiHandler.postDelayed(positionUpdater, 100);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // Either path ends by posting onSoundFileLoaded, or an error alert, from a worker
            // thread.
            if (!filePath.equals("record")) {
                loadAudioFile();
            } else {
                startRecording();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Clearing these flags makes the load and record callbacks return false. The joins
            // then block the UI thread until those workers return.
            loadRunning = false;
            recording = false;
            joinThread(loadThread);
            joinThread(recordThread);
            joinThread(fadeThread);
            loadThread = null;
            recordThread = null;
            fadeThread = null;
            if (loadingDialog != null) {
                AppUiUtils.clearState(this);
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            if (recordDialog != null) {
                AppUiUtils.clearState(this);
                recordDialog.dismiss();
                recordDialog = null;
            }
            // The player is paused or stopped, then its AudioTrack is released and the reference
            // cleared, so later code finds no player.
            if (player != null) {
                if (player.isPlaying()
                        || player.track.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
                    player.stopPlayback();
                }
                player.stopPlayback();
                player.track.release();
                player = null;
            }
            activeInstance = null;
            AppUiUtils.clearState(this);
            // Removing positionUpdater ends its self-reposting loop.
            uiHandler.removeCallbacks(positionUpdater);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first. The track is then paused and the playback line cleared,
        // so no sound continues while the screen closes.
        super.onBackPressed();
        if (player != null) {
            if (player.isPlaying()) {
                if (player.isPlaying()) {
                    player.track.pause();
                }
            }
        }
        waveformView.setPlayback(-1);
        playing = false;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A result for request code 1 finishes this screen, whatever the result code.
        if (requestCode == 1) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The zoom is read before setupViews inflates a fresh waveform view that starts with its
        // own zoom. The delayed runnable restores it, reapplies density and recentres on the start
        // marker.
        final int zoom = waveformView.getZoomLevel();
        super.onConfigurationChanged(newConfig);

        try {
            setupViews();
            uiHandler.postDelayed(
                    new Runnable() {
                        public void run() {
                            startMarker.requestFocus();
                            focusMarker(startMarker);
                            waveformView.setZoomLevel(zoom);
                            waveformView.applyDensity(density);
                            updateView();
                        }
                    },
                    500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AppCompatDelegate appCompatDelegate;

    /**
     * The track is paused rather than released, so playFrom can seek and start it again. Removing
     * fadeStarter stops a fade-out scheduled for this run from firing later. The method is
     * synchronized with updateView and playFrom on the activity.
     */
    public final synchronized void stopPlayback() {
        try {
            if (player != null && (player.isPlaying())) {
                if (player.isPlaying()) {
                    player.track.pause();
                }
            }
            waveformView.setPlayback(-1);
            playing = false;
            try {
                fadeHandler.removeCallbacks(fadeStarter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            updatePlayButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupViews() {
        // Inflating the layout replaces every view field and listener. The method runs both on
        // creation and after each configuration change.
        setContentView(R.layout.activity_audio_cut_editor);
        try {
            ImageView backButton = findViewById(R.id.iv_back);
            doneButton = findViewById(R.id.iv_done);

            AppUiUtils.applyTypeface(findViewById(R.id.tv_toolbar_title), getString(R.string.font_medium));

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            density = metrics.density;
            // At density 2.0 the start margin is 92 px, the end margin 96 px, and the top and
            // bottom margins 20 px each.
            startMarginPx = (int) (46 * density);
            endMarginPx = (int) (48 * density);
            topMarginPx = (int) (10 * density);
            bottomMarginPx = (int) (10 * density);
            durationText = findViewById(R.id.tv_songDuration);
            AppUiUtils.applyTypeface(durationText, getString(R.string.font_medium));
            startText = findViewById(R.id.starttext);
            // Both fields share one watcher, which decides by focus which marker to move.
            startText.addTextChangedListener(timeWatcher);
            endText = findViewById(R.id.endtext);
            endText.addTextChangedListener(timeWatcher);
            startIncrease = findViewById(R.id.iv_start_increase);
            startDecrease = findViewById(R.id.iv_start_decrease);
            endIncrease = findViewById(R.id.iv_end_increase);
            endDecrease = findViewById(R.id.iv_end_decrease);
            progressBar = findViewById(R.id.progress);
            progressPercent = findViewById(R.id.progress_percent);
            progressNumber = findViewById(R.id.progress_number);
            zoomInButton = findViewById(R.id.iv_zoom_in);
            zoomOutButton = findViewById(R.id.iv_zoom_out);

            optionsButton = findViewById(R.id.iv_options);

            playButton = findViewById(R.id.play);
            playButton.setOnClickListener(playClickListener);
            rewButton = findViewById(R.id.rew);
            rewButton.setOnClickListener(rewClickListener);
            ffwdButton = findViewById(R.id.ffwd);
            ffwdButton.setOnClickListener(ffwdClickListener);

            TextView markStartButton = findViewById(R.id.mark_start);
            markStartButton.setOnClickListener(startMarkClickListener);
            TextView markEndButton = findViewById(R.id.mark_end);
            markEndButton.setOnClickListener(endMarkClickListener);

            // Done stays disabled until a load or recording finishes and the loader is hidden.
            doneButton.setEnabled(false);
            doneButton.setClickable(false);

            updatePlayButton();
            waveformView = findViewById(R.id.waveform);
            waveformView.setListener(this);

            infoText = findViewById(R.id.info);
            infoText.setText(infoString);
            // Until a sound is loaded maxPos is 0, so clampToLength and setViewportOffset pin
            // everything to 0. The -1 values make positionUpdater rewrite both fields.
            maxPos = 0;
            lastStartPos = -1;
            lastEndPos = -1;

            // After a rebuild, the loaded sound is handed to the new waveform, maxPos is
            // recomputed, the loader is hidden and Done enabled. Before loading finishes, maxPos
            // stays 0.
            if (soundFile != null && waveformView.soundFile == null) {
                waveformView.setSoundFile(soundFile);
                waveformView.applyDensity(density);
                maxPos = waveformView.maxPos();
                findViewById(R.id.lnr_loader).setVisibility(View.GONE);
                findViewById(R.id.view).setVisibility(View.GONE);
                doneButton.setEnabled(true);
                doneButton.setClickable(true);
            }

            // The markers are made focusable so that the rewind and fast-forward handlers can move
            // focus to them.
            startMarker = findViewById(R.id.startmarker);
            startMarker.setListener(this);
            startMarker.setAlpha(1f);
            startMarker.setFocusable(true);
            startMarker.setFocusableInTouchMode(true);
            startMarkerVisible = true;

            endMarker = findViewById(R.id.endmarker);
            endMarker.setListener(this);
            endMarker.setAlpha(1f);
            endMarker.setFocusable(true);
            endMarker.setFocusableInTouchMode(true);
            endMarkerVisible = true;

            // Places the markers from the current positions, which were kept across a rebuild.
            updateView();
            zoomInButton.setOnClickListener(this);
            zoomOutButton.setOnClickListener(this);
            doneButton.setOnClickListener(this);
            backButton.setOnClickListener(this);
            startIncrease.setOnClickListener(this);
            startDecrease.setOnClickListener(this);
            endIncrease.setOnClickListener(this);
            endDecrease.setOnClickListener(this);
            optionsButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The single redraw path. It follows playback, applies a fling or eases towards targetOffset,
     * pushes the selection and offset into the waveform, then lays out both markers. It is
     * synchronized with stopPlayback and playFrom.
     */
    public final synchronized void updateView() {
        try {
            if (playing) {
                // While playing, the view centres the playback pixel through setViewportOffset,
                // and playback stops once the player position reaches playEndMs.
                int pos = player.getCurrentPositionMs();

                int playbackPixel = waveformView.millisecsToPixels(pos);
                waveformView.setPlayback(playbackPixel);
                setViewportOffset(playbackPixel - (visibleWidth / 2));
                if (pos >= playEndMs) {
                    stopPlayback();
                }
            }
            if (!scrollLocked) {
                if (scrollVelocity != 0) {
                    // Each call moves the view velocity/30 pixels and shrinks the speed by 80. A
                    // velocity of 300 moves 10, 7, 4 and then 2 px, with speeds 220, 140, 60 and
                    // then 0, for 23 px in all.
                    int changeVal = scrollVelocity / 30;
                    if (scrollVelocity > 80) scrollVelocity -= 80;
                    else if (scrollVelocity < -80) scrollVelocity += 80;
                    else scrollVelocity = 0;
                    scrollOffset += changeVal;
                    // Uses the same bounds as setViewportOffset; reaching either edge also stops
                    // the fling.
                    if (scrollOffset + (visibleWidth / 2) > maxPos) {
                        scrollOffset = maxPos - (visibleWidth / 2);
                        scrollVelocity = 0;
                    }
                    if (scrollOffset < 0) {
                        scrollOffset = 0;
                        scrollVelocity = 0;
                    }
                    // The target follows the fling so that easing does not pull the view back once
                    // the fling ends.
                    targetOffset = scrollOffset;
                } else {
                    // Ease the offset towards the target position
                    int newDistance = targetOffset - scrollOffset;
                    // A distance above 10 moves a tenth of it, and so does one below -10.
                    // Otherwise the step is 1, -1 or 0 by sign. A distance of 250 moves 25, 5
                    // moves 1, -250 moves -25 and -5 moves -1.
                    newDistance = newDistance <= 10 ? newDistance > 0 ? 1 : newDistance < -10 ? newDistance / 10 : newDistance < 0 ? -1 : 0 : newDistance / 10;
                    scrollOffset += newDistance;
                }
            }
            waveformView.selectionStart = startPos;
            waveformView.selectionEnd = endPos;
            waveformView.offset = scrollOffset;
            // invalidate leads to waveformDraw, which calls updateView again while playing or
            // easing, so these steps repeat once per frame until the view settles.
            waveformView.invalidate();
            // The accessibility text gives each marker's time in plain seconds from formatSeconds.
            startMarker.setContentDescription(
                    getResources().getText(R.string.start_marker) + " " + formatSeconds(startPos));
            endMarker.setContentDescription(
                    getResources().getText(R.string.end_marker) + " " + formatSeconds(endPos));
            // The start marker sits startMarginPx left of its pixel in view coordinates. Once it
            // is wholly off the left edge, it is hidden by alpha and parked at x 0.
            int startX = startPos - scrollOffset - startMarginPx;
            if (startX + startMarker.getWidth() >= 0) {
                if (!startMarkerVisible) {
                    // A marker coming back into view is shown on the next handler turn rather than
                    // at once.
                    uiHandler.postDelayed(
                            new Runnable() {
                                public void run() {
                                    startMarkerVisible = true;
                                    startMarker.setAlpha(1f);
                                }
                            },
                            0);
                }
            } else {
                if (startMarkerVisible) {
                    startMarker.setAlpha(0f);
                    startMarkerVisible = false;
                }
                startX = 0;
            }
            // x is endPos - offset - width + endMarginPx, so the end marker's right edge falls
            // endMarginPx right of its pixel; it is hidden and parked at 0 just like the start
            // marker.
            int endX = endPos - scrollOffset - endMarker.getWidth() + endMarginPx;
            if (endX + endMarker.getWidth() >= 0) {
                if (!endMarkerVisible) {
                    uiHandler.postDelayed(
                            new Runnable() {
                                public void run() {
                                    endMarkerVisible = true;
                                    endMarker.setAlpha(1f);
                                }
                            },
                            0);
                }
            } else {
                if (endMarkerVisible) {
                    endMarker.setAlpha(0f);
                    endMarkerVisible = false;
                }
                endX = 0;
            }
            RelativeLayout.LayoutParams startLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // New layout params are built on each call, and the start marker's left margin is its
            // computed x.
            startLayout.setMargins(startX, topMarginPx, -startMarker.getWidth(), -startMarker.getHeight());
            startLayout.addRule(RelativeLayout.CENTER_VERTICAL);
            startMarker.setLayoutParams(startLayout);
            RelativeLayout.LayoutParams endLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The top margin sets the end marker bottomMarginPx above the waveform's measured
            // bottom, below the start marker's row.
            endLayout.setMargins(
                    endX,
                    waveformView.getMeasuredHeight() - endMarker.getHeight() - bottomMarginPx,
                    -startMarker.getWidth(),
                    -startMarker.getHeight());
            endLayout.addRule(RelativeLayout.CENTER_VERTICAL);
            endMarker.setLayoutParams(endLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each redraw of the waveform moves the view on: while playing, the playback line follows the
     * player and playback stops at the end of the selection (updateView).
     */
    @Override
    public void waveformDraw() {
        // visibleWidth is refreshed on each draw so that centring uses the current width. When
        // neither playing nor easing, no update runs and the draw loop stops.
        visibleWidth = waveformView.getMeasuredWidth();
        if (playing || scrollOffset != targetOffset) {
            updateView();
        }
    }

    /**
     * Rejects any edit that would make the field's text fail the time pattern.
     */
    public class TimeInputFilter implements InputFilter {
        public Pattern pattern;

        public TimeInputFilter(int begin, int end) {
            // The text passes if it is up to begin digits, a colon, up to end digits, and
            // optionally a dot and up to end digits; it also passes if it is empty or a lone dot.
            // With (2, 2), "02:15.30" and "2:5" pass but "123:00" fails.
            pattern =
                    Pattern.compile(
                            "[0-9]{0," + begin + "}+((\\:[0-9]{0," + end + "})(\\.[0-9]{0," + end + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(
                CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The candidate is the current text with the new characters inserted at dstart.
            // Returning "" drops the edit and returning null keeps it.
            StringBuilder builder = new StringBuilder(dest);
            builder.insert(dstart, source, start, end);
            Matcher matcher = pattern.matcher(builder.toString());
            if (!matcher.matches()) {
                return "";
            }
            return null;
        }
    }

    @Override
    public void onClick(View view) {
        // The ± buttons go through adjustTime, which focuses the field and rewrites it, so
        // timeWatcher then moves that field's marker.
        int id = view.getId();
        switch (id) {
            case R.id.iv_start_increase: {
                adjustTime("+", startText);
                break;
            }

            case R.id.iv_start_decrease: {
                adjustTime("-", startText);
                break;
            }

            case R.id.iv_end_increase: {
                adjustTime("+", endText);
                break;
            }

            case R.id.iv_end_decrease: {
                adjustTime("-", endText);
                break;
            }

            // Zoom is ignored until the waveform reports initialized, which keeps positions from
            // being read before a sound is set.
            case R.id.iv_zoom_in: {
                if (waveformView != null && waveformView.initialized) {
                    zoomIn();
                }
                break;
            }

            case R.id.iv_zoom_out: {
                if (waveformView != null && waveformView.initialized) {
                    zoomOut();
                }
                break;
            }
            case R.id.iv_options: {
                // Playback stops before the dialog opens. The spinners start at the current fade
                // indexes, and the listener classes get this activity to read and write them.
                stopPlayback();
                try {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                    View fadeDialogView =
                            getLayoutInflater().inflate(R.layout.dialog_volume_fade_effect, null);

                    final Spinner spinner_fade_out =
                            fadeDialogView.findViewById(R.id.spinner_fade_out);
                    final Spinner spinner_fade_in =
                            fadeDialogView.findViewById(R.id.spinner_fade_in);

                    final Button btn_save = fadeDialogView.findViewById(R.id.btn_save);
                    final Button btn_cancel = fadeDialogView.findViewById(R.id.btn_cancel);

                    btn_save.setTextColor(getResources().getColor(R.color.colorAccent));
                    btn_cancel.setTextColor(getResources().getColor(R.color.colorAccent));

                    ArrayAdapter<String> fadeAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner_text, fadeOptions);
                    fadeAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);

                    spinner_fade_in.setAdapter(fadeAdapter);
                    spinner_fade_out.setAdapter(fadeAdapter);

                    spinner_fade_in.setSelection(fadeInIndex);
                    spinner_fade_out.setSelection(fadeOutIndex);

                    spinner_fade_in.setOnItemSelectedListener(new FadeInSelectedListener(this));
                    spinner_fade_out.setOnItemSelectedListener(new FadeOutSelectedListener(this));
                    btn_cancel.setOnClickListener(new DismissClickListener(this)); //cancel button
                    btn_save.setOnClickListener(new ApplySettingsClickListener(this));

                    builder.setView(fadeDialogView);
                    optionsDialog = builder.create();
                    // A transparent window background lets the dialog layout draw its own shape.
                    optionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    if (!isFinishing())
                        optionsDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.iv_back: {
                onBackPressed();
                break;
            }
            case R.id.iv_done: {

                try {
                    // Playback stops before saving. The SaveHandler message is handed to the
                    // dialog as its completion callback.
                    if (playing) {
                        stopPlayback();
                    }
                    Message postExecute = Message.obtain(new SaveHandler(this));
                    Dialog fileSaveDialog = new FileSaveDialog(this, getResources(), title, postExecute);

                    AppUiUtils.clearState(this);
                    if (!isFinishing())
                        fileSaveDialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Adds 0.10 s to a time given as seconds and hundredths. It returns "" once both parts have
     * reached the length limits, and adjustTime then leaves the field unchanged. Before a sound is
     * loaded both limits are 0, so every call returns "".
     */
    public final String incrementTime(int sec, int hundredths) {
        if (sec >= maxSecondsLimit && hundredths >= maxHundredthsLimit) {
            return "";
        }
        // With a carry, 59 s 95 becomes 60 s 05 and is returned as "01:00.05".
        hundredths = hundredths + 10;
        if (hundredths >= 100) {
            sec = sec + 1;
            hundredths = hundredths - 100;
        }
        return hundredths < 10 ?
                formatMinSec(sec) + ".0" + hundredths :
                formatMinSec(sec) + "." + hundredths;
    }

    /**
     * Positions are read back from the waveform after zooming because every pixel value changes
     * with the zoom. Setting targetOffset equal to scrollOffset keeps easing from sliding the view
     * afterwards.
     */
    public void zoomIn() {
        try {
            waveformView.zoomIn();
            startPos = waveformView.getStart();
            endPos = waveformView.getEnd();
            maxPos = waveformView.maxPos();
            scrollOffset = waveformView.getOffset();
            targetOffset = scrollOffset;
            updateView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors zoomIn and re-reads every pixel value for the new zoom.
     */
    public void zoomOut() {
        try {
            waveformView.zoomOut();
            startPos = waveformView.getStart();
            endPos = waveformView.getEnd();
            maxPos = waveformView.maxPos();
            scrollOffset = waveformView.getOffset();
            targetOffset = scrollOffset;
            updateView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subtracts 0.10 s, borrowing a second when the hundredths are under 10. For example, 12 s 05
     * becomes 11 s 95, shown as "00:11.95".
     */
    public final String decrementTime(int sec, int hundredths) {
        String formattedTime = "";
        // At 0 seconds with 10 hundredths or fewer, the result floors at "00:00.00"; 0 s 15 still
        // steps down to "00:00.05".
        if (sec > 0 || hundredths > 10) {
            if (hundredths < 10) {
                sec--;
                if (hundredths < 10)
                    hundredths = hundredths + 100;
            }
            hundredths = hundredths - 10;
            formattedTime =
                    hundredths < 10 ? formatMinSec(sec) + ".0" + hundredths : formatMinSec(sec) + "." + hundredths;
        } else {
            formattedTime = formatMinSec(sec) + ".00";
        }

        return formattedTime;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_SPACE: {
                // Space goes to playFrom, which stops playback when already playing, so the key
                // toggles play from the start marker.
                playFrom(startPos);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public TextWatcher timeWatcher =
            new TextWatcher() {
                // Only the focused field moves its marker, so positionUpdater's writes to an
                // unfocused field do not feed back. The text is turned into seconds by parseTime
                // and then into pixels by the waveform.
                public void afterTextChanged(Editable s) {
                    if (startText.hasFocus()) {
                        try {
                            startPos = waveformView.secondsToPixels(parseTime(startText.getText().toString()));
                            updateView();
                        } catch (NumberFormatException e) {
                        }
                    }
                    if (endText.hasFocus()) {
                        try {
                            endPos = waveformView.secondsToPixels(parseTime(endText.getText().toString()));
                            updateView();
                        } catch (NumberFormatException e) {
                        }
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            };

    /**
     * Starts the player if it is not already playing, then runs the timed volume ramp described
     * below.
     */
    public void startFadeIn(int fadeSeconds) {
        try {
            if (player != null) {
                if (!player.isPlaying()) {
                    player.startPlayback();
                }
            }

            // Only 1 to 9 steps run a timer; otherwise playback just starts. The volume goes down
            // one step now, then up one step per second, fadeSeconds times. With 3 that is one
            // step down and three up.
            if (fadeSeconds > 0 && fadeSeconds < 10) {
                if (fadeTimer != null) {
                    fadeTimer.cancel();
                    fadeTimer.purge();
                }
                stepVolume(false);
                fadeTimer = new Timer(true);
                // The counter is reset before the task starts, because the task cancels the timer
                // when the counter equals fadeSeconds.
                fadeInTicks = 0;
                TimerTask fadeInTask = new TimerTask() {
                    public void run() {
                        fadeInTicks++;
                        stepVolume(true);
                        if (fadeInTicks == fadeSeconds) {
                            fadeTimer.cancel();
                            fadeTimer.purge();
                        }
                    }
                };
                fadeTimer.schedule(fadeInTask, 1, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Written by the fade-in timer thread and reset by startFadeIn before each ramp.
     */
    public int fadeInTicks = 0;

    /**
     * Posts fadeStarter so that the fade ends at the end marker. The delay is the selection length
     * minus the fade: for a 20 000 ms selection and 3 s, it fires 17 000 ms later. The length is
     * measured from startPos, not from where playback began. A delay below zero runs as soon as
     * possible.
     */
    public final void scheduleFadeOut(int fadeSeconds) {

        // Nothing is scheduled unless playing is true, which is why playFrom sets the flag before
        // calling this.
        if (playing) {
            try {
                int endMsec = waveformView.pixelsToMillisecs(endPos);
                int startMsec = waveformView.pixelsToMillisecs(startPos);
                waveformView.getPlaybackInMillis();
                fadeHandler.postDelayed(fadeStarter, endMsec - startMsec - (1000 * fadeSeconds));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final synchronized void playFrom(final int fromPos) {
        // A second call while playing stops playback instead, so the play button toggles. Without
        // a player, meaning loading has not finished, nothing happens.
        if (playing) {
            stopPlayback();
            return;
        }

        if (player == null) {
            return;
        }

        if (PlayerController.isConnected()) {
            PlayerController.initialize();
        }

        try {
            playStartMs = waveformView.pixelsToMillisecs(fromPos);

            // The end depends on where playback starts. With markers at 100 px and 400 px,
            // starting at 50 plays up to the start marker. Starting at 450 plays to the end of the
            // file. Starting at 200 plays to the end marker.
            if (fromPos < startPos) {
                playEndMs = waveformView.pixelsToMillisecs(startPos);
            } else if (fromPos > endPos) {
                playEndMs = waveformView.pixelsToMillisecs(maxPos);
            } else {
                playEndMs = waveformView.pixelsToMillisecs(endPos);
            }

            // Reaching playEndMs is detected by updateView polling the player position; the end of
            // the samples reaches PlayerListener.
            player.completionCallback = new PlayerListener(this);
            // The flag is set before the fades start, because scheduleFadeOut checks it.
            playing = true;
            player.seekTo(playStartMs);
            // An index below 10 means a fade length is chosen, and fade-in then also starts
            // playback; Off starts playback directly.
            if (fadeInIndex < 10) {
                startFadeIn(fadeInIndex + 1);
            } else {
                player.startPlayback();
            }
            if (fadeOutIndex < 10) {
                scheduleFadeOut(fadeOutIndex + 1);
            }

            updateView();
            updatePlayButton();
        } catch (Exception e) {
            // Any failure opens an alert with the failure title, and its OK button finishes the
            // screen.
            showAlert(e, getResources().getText(R.string.play_error));
        }
    }

    public final void adjustTime(String operator, EditText time) {
        try {
            // Focus is taken first so that timeWatcher applies the new text to this field's
            // marker.
            time.requestFocus();
            // The text is normalised to seconds with two decimals; Locale.US keeps the decimal
            // point. For example, "01:05.30" parses to 65.3, is formatted as "65.30", and splits
            // into 65 s and 30.
            String formattedTime = String.format(Locale.US, "%.2f", parseTime(time.getText().toString()));
            if (formattedTime == null || formattedTime.trim().isEmpty()) {
                formattedTime = "0.00";
            }
            int seconds = 0;
            int hundredths = 0;

            try {
                if (formattedTime.contains(".")) {
                    hundredths =
                            Integer.parseInt(
                                    formattedTime.substring(formattedTime.indexOf(".") + 1, formattedTime.length()));
                    seconds = Integer.parseInt(formattedTime.substring(0, formattedTime.indexOf(".")));
                } else {
                    seconds = Integer.parseInt(formattedTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (operator) {
                case "+": {
                    formattedTime = incrementTime(seconds, hundredths);
                    if (formattedTime != null && !formattedTime.trim().isEmpty())
                        time.setText(formattedTime);
                    break;
                }

                case "-": {
                    formattedTime = decrementTime(seconds, hundredths);
                    if (formattedTime != null && !formattedTime.trim().isEmpty())
                        time.setText(formattedTime);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void centerOnStart() {
        setViewportOffset(startPos - (visibleWidth / 2));
        updateView();
    }

    public final void centerOnEnd() {
        setViewportOffset(endPos - (visibleWidth / 2));
        updateView();
    }

    /**
     * Accepts "ss" or "mm:ss", with an optional ".fraction". The fraction digits are appended as
     * text, so "1:05.3" and "1:05.30" both give 65.3 and "1:05.05" gives 65.05. Null or blank text
     * gives 0.0.
     */
    public final Double parseTime(String timeText) {
        double time;
        if (timeText != null && !timeText.trim().isEmpty()) {
            int minutes = 0, seconds = 0, hundredths = 0;
            String fraction = "0";
            try {
                if (timeText.contains(".")) {
                    fraction = timeText.substring(timeText.indexOf(".") + 1);
                    hundredths = Integer.parseInt(timeText.substring(timeText.indexOf(".") + 1, timeText.length()));
                    timeText = timeText.substring(0, timeText.indexOf("."));
                    if (timeText != null && !timeText.trim().isEmpty()) {
                        if (timeText.contains(":")) {
                            minutes = Integer.parseInt(timeText.substring(0, timeText.indexOf(":")));
                            seconds = Integer.parseInt(timeText.substring(timeText.indexOf(":") + 1, timeText.length()));
                            seconds = (minutes * 60) + seconds;
                        } else {
                            seconds = Integer.parseInt(timeText);
                        }
                    }
                } else {
                    if (timeText.contains(":")) {
                        minutes = Integer.parseInt(timeText.substring(0, timeText.indexOf(":")));
                        seconds = Integer.parseInt(timeText.substring(timeText.indexOf(":") + 1, timeText.length()));
                        seconds = (minutes * 60) + seconds;
                    } else {
                        seconds = Integer.parseInt(timeText);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            time = Double.parseDouble(seconds + "." + fraction);
        } else {
            time = 0.0;
        }

        return time;
    }

    public final String padTwoDigits(int seconds) {
        // 0 gives "00", 7 gives "07", 42 gives "42" and 123 gives "123".
        return seconds == 0 ? "00" : seconds / 10 == 0 ? "0" + seconds : String.valueOf(seconds);
    }

    /**
     * Turns a pixel position into "mm:ss.hh", rounding to the nearest hundredth; it returns ""
     * until the waveform is initialized.
     */
    public final String formatTime(int pos) {
        String formatted = "";
        try {
            if (waveformView != null && waveformView.initialized) {
                double time = waveformView.pixelsToSeconds(pos);
                int seconds = (int) time;
                // 65.304 s gives 65 and 30, shown as "01:05.30". 9.996 s rounds to 100 hundredths,
                // carries to 10 s 0, and is shown as "00:10.00".
                int hundredths = (int) ((time - seconds) * 100 + 0.5);
                if (hundredths >= 100) {
                    seconds++;
                    hundredths -= 100;
                    if (hundredths < 10)
                        hundredths = hundredths * 10;
                }
                formatted = hundredths < 10 ? formatMinSec(seconds) + ".0" + hundredths : formatMinSec(seconds) + "." + hundredths;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatted;
    }

    /**
     * Same rounding as formatTime, but as plain seconds: 7.05 s gives "7.05". Used for
     * accessibility descriptions and the info line.
     */
    public final String formatSeconds(int pos) {
        String formatted = "";
        if (waveformView != null && waveformView.initialized) {
            double time = waveformView.pixelsToSeconds(pos);
            int seconds = (int) time;
            int hundredths = (int) ((time - seconds) * 100 + 0.5);
            if (hundredths >= 100) {
                seconds++;
                hundredths -= 100;
                if (hundredths < 10)
                    hundredths = hundredths * 10;
            }
            formatted = hundredths < 10 ?
                    seconds + ".0" + hundredths :
                    seconds + "." + hundredths;
        }
        return formatted;
    }

    public final String formatMinSec(int seconds) {
        // Only minutes and seconds within the hour are shown, so 3725 s becomes "02:05".
        int minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;
        return padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
    }

    /**
     * The icon and accessibility text follow the playing flag: pause and "stop" while playing,
     * play otherwise.
     */
    public final void updatePlayButton() {
        try {
            if (playing) {
                playButton.setImageResource(R.drawable.ic_pause_color);
                playButton.setContentDescription(getResources().getText(R.string.stop));
            } else {
                playButton.setImageResource(R.drawable.ic_play_color);
                playButton.setContentDescription(getResources().getText(R.string.play));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clamps a position to the range 0 to maxPos; before loading, maxPos is 0, so every position
     * becomes 0.
     */
    public final int clampToLength(int pos) {
        if (pos < 0) {
            return 0;
        }
        try {
            if (pos > maxPos) {
                return maxPos;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pos;
    }

    public final void loadAudioFile() {
        try {
            // The title and artist come from TrackInfo and set the window title ("title - artist"
            // when an artist is present). The sound is then decoded on loadThread.
            audioFile = new File(filePath);
            try {
                TrackInfo fileInfo = new TrackInfo(RingdroidEditActivity.this, filePath);
                title = fileInfo.title;
                artist = fileInfo.artist;

                setTitle(
                        (artist != null && artist.length() > 0) ? title + " - " + artist : title);
                final int PROGRESS_UPDATE_DELAY_MS = 100;
                lastLoadUpdate = timeMillis();
                loadRunning = true;
                cancelled = false;
                loadingDialog = new ProgressDialog(this);
                loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                loadingDialog.setTitle(R.string.progress_dialog_loading);
                loadingDialog.setCancelable(true);
                // Cancelling clears loadRunning, which ends the read, and sets cancelled, so the
                // worker finishes the screen.
                loadingDialog.setOnCancelListener(
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                loadRunning = false;
                                cancelled = true;
                            }
                        });
                final AudioFileWriter.ProgressCallback progressCallback = new AudioFileWriter.ProgressCallback() {
                    @Override
                    public boolean reportProgress(double fractionComplete) {
                        long now = timeMillis();
                        // Progress is pushed at most once per 100 ms. The percent label is set
                        // through runOnUiThread because this callback runs on the load thread.
                        if (now - lastLoadUpdate > PROGRESS_UPDATE_DELAY_MS) {
                            loadingDialog.setProgress((int) (loadingDialog.getMax() * fractionComplete));
                            progressBar.setProgress((int) (progressBar.getMax() * fractionComplete));
                            runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            progressPercent.setText("" + progressBar.getProgress());
                                        }
                                    });
                            lastLoadUpdate = now;
                        }
                        // loadRunning is returned to the reader as its continue signal, so the
                        // cancel listener and onDestroy both stop a load by clearing it.
                        return loadRunning;
                    }
                };
                // Load the sound file in a background thread
                loadThread =
                        new Thread() {
                            public void run() {
                                try {
                                    soundFile = AudioFileWriter.create(audioFile.getAbsolutePath(), progressCallback);
                                    // A null result is reported by file extension: "song.flac"
                                    // splits into "song" and "flac" and shows the bad-extension
                                    // text plus "flac", while "song" shows the no-extension text.
                                    if (soundFile == null) {
                                        String[] components = audioFile.getName().toLowerCase().split("\\.");
                                        final String errorMessage;
                                        if (components.length < 2) {
                                            errorMessage =
                                                    getResources().getString(R.string.no_extension_error);
                                        } else {
                                            errorMessage =
                                                    getResources().getString(R.string.bad_extension_error)
                                                            + " "
                                                            + components[components.length - 1];
                                        }
                                        final Exception e = new Exception();
                                        Runnable runnable =
                                                new Runnable() {
                                                    public void run() {
                                                        showErrorText(RingdroidEditActivity.this, e, errorMessage);
                                                    }
                                                };
                                        uiHandler.post(runnable);
                                        return;
                                    }
                                    // The player is built on the worker thread, and playFrom does
                                    // nothing until it exists.
                                    player = new AudioPlayer(soundFile);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A read failure shows the exception text in the info line and
                                    // the read-error alert, whose OK finishes the screen.
                                    errorText = e.toString();
                                    runOnUiThread(
                                            new Runnable() {
                                                public void run() {
                                                    infoText.setText(errorText);
                                                }
                                            });
                                    final Exception exception = e;
                                    Runnable runnable =
                                            new Runnable() {
                                                public void run() {
                                                    showErrorResource(RingdroidEditActivity.this, exception, R.string.read_error);
                                                }
                                            };
                                    uiHandler.post(runnable);
                                    return;
                                }
                                // UI setup is posted only if the load was not stopped. A load
                                // stopped by cancelling finishes the screen; one stopped by
                                // onDestroy just ends.
                                if (loadRunning) {
                                    Runnable runnable =
                                            new Runnable() {
                                                public void run() {
                                                    findViewById(R.id.lnr_loader).setVisibility(View.GONE);
                                                    findViewById(R.id.view).setVisibility(View.GONE);
                                                    doneButton.setEnabled(true);
                                                    doneButton.setClickable(true);
                                                    onSoundFileLoaded(RingdroidEditActivity.this);
                                                }
                                            };
                                    uiHandler.post(runnable);
                                } else if (cancelled) {
                                    finish();
                                }
                            }
                        };
                loadThread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread after a load or recording. It gives the sound to the waveform, resets
     * scrolling, sets the default selection, fills the info line and duration, and sets the typing
     * limit from the file length.
     */
    public static void onSoundFileLoaded(RingdroidEditActivity activity) {
        try {
            activity.waveformView.setSoundFile(activity.soundFile);
            activity.waveformView.applyDensity(activity.density);
            activity.maxPos = activity.waveformView.maxPos();
            activity.lastStartPos = -1;
            activity.lastEndPos = -1;
            activity.scrollLocked = false;
            activity.scrollOffset = 0;
            activity.targetOffset = 0;
            activity.scrollVelocity = 0;
            try {
                double startTime = 0;
                // The default selection is 0 to 15 seconds; for a 10 s file the end is clamped
                // below to maxPos.
                double lengthTime = 15;

                activity.startPos = activity.waveformView.secondsToPixels(startTime);
                activity.endPos = activity.waveformView.secondsToPixels(lengthTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (activity.endPos > activity.maxPos) {
                activity.endPos = activity.maxPos;
            }
            // The info line reads file type, sample rate, average bitrate and length in plain
            // seconds.
            activity.infoString = activity.soundFile.fileType + ", " + activity.soundFile.sampleRate + " Hz, "
                    + activity.soundFile.avgBitrateKbps + " kbps, " + activity.formatSeconds(activity.maxPos) + " "
                    + activity.getResources().getString(R.string.time_seconds);
            int maxPosition = activity.maxPos;
            try {
                if (activity.waveformView != null && activity.waveformView.initialized) {
                    activity.setMaxTimeFilter(activity.waveformView.pixelsToSeconds(maxPosition));
                } else {
                    // With limits of 0, incrementTime refuses every step, so the + buttons do
                    // nothing.
                    activity.maxHundredthsLimit = 0;
                    activity.maxSecondsLimit = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.infoText.setText(activity.infoString);
            activity.durationText.setText(activity.formatTime(activity.maxPos));
            activity.updateView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a recording dialog and records on recordThread. Stop keeps the take and loads it like
     * a file. Cancel also stops recording but sets cancelled, so the screen finishes instead.
     */
    public final void startRecording() {
        try {
            audioFile = null;
            title = null;
            artist = null;
            lastRecordUpdate = timeMillis();
            recording = true;
            cancelled = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getText(R.string.progress_dialog_recording));
            builder.setCancelable(true);
            builder.setNegativeButton(
                    getResources().getText(R.string.progress_dialog_cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            recording = false;
                            cancelled = true;
                        }
                    });
            builder.setPositiveButton(
                    getResources().getText(R.string.progress_dialog_stop),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            recording = false;
                        }
                    });

            builder.setView(getLayoutInflater().inflate(R.layout.record_audio, null));
            recordDialog = builder.show();
            recordTimerView = recordDialog.findViewById(R.id.record_audio_timer);
            final AudioFileWriter.ProgressCallback progressCallback = new AudioFileWriter.ProgressCallback() {
                @Override
                public boolean reportProgress(double elapsedSeconds) {
                    long now = timeMillis();
                    // The timer is pushed at most once per 5 ms. Returning the recording flag lets
                    // either dialog button end the recording.
                    if (now - lastRecordUpdate > 5) {
                        recordedSeconds = elapsedSeconds;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                double recorded = recordedSeconds;
                                int minutes = (int) (recorded / 60.00);
                                // 75.5 s shows as "1:15.50", and the zero-padded seconds make 5.5
                                // s show as "0:05.50".
                                recordTimerView.setText(String.format("%d:%05.2f", minutes, (float) (recorded - (minutes * 60))));
                            }
                        });
                        lastRecordUpdate = now;
                    }
                    return recording;
                }
            };

            recordThread = new Thread() {
                public void run() {
                    try {
                        // A null result closes the dialog and shows the record-error alert.
                        soundFile = AudioFileWriter.record(progressCallback);
                        if (soundFile == null) {
                            recordDialog.dismiss();
                            final Exception e = new Exception();
                            Runnable runnable = new Runnable() {
                                public void run() {
                                    showErrorText(RingdroidEditActivity.this, e, getResources().getText(R.string.record_error));
                                }
                            };
                            uiHandler.post(runnable);
                            return;
                        }
                        player = new AudioPlayer(soundFile);
                    } catch (Exception e) {
                        recordDialog.dismiss();
                        e.printStackTrace();
                        errorText = e.toString();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                infoText.setText(errorText);
                            }
                        });
                        final Exception exception = e;
                        Runnable runnable = new Runnable() {
                            public void run() {
                                showErrorText(RingdroidEditActivity.this, exception, getResources().getText(R.string.record_error));
                            }
                        };
                        uiHandler.post(runnable);
                        return;
                    }
                    recordDialog.dismiss();
                    // After a normal stop the loader is hidden, Done is enabled and
                    // onSoundFileLoaded runs on the UI thread, exactly as after loading a file.
                    if (cancelled) {
                        finish();
                    } else {
                        Runnable runnable = new Runnable() {
                            public void run() {
                                findViewById(R.id.lnr_loader).setVisibility(View.GONE);
                                findViewById(R.id.view).setVisibility(View.GONE);
                                doneButton.setEnabled(true);
                                doneButton.setClickable(true);
                                onSoundFileLoaded(RingdroidEditActivity.this);
                            }
                        };
                        uiHandler.post(runnable);
                    }
                }
            };
            recordThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A static entry point for the worker threads' runnables; showErrorResource below also
     * resolves the message resource first.
     */
    public static void showErrorText(RingdroidEditActivity ringdroidEditActivity, Exception exception, CharSequence message) {
        ringdroidEditActivity.showAlert(exception, message);
    }

    public static void showErrorResource(RingdroidEditActivity ringdroidEditActivity, Exception exception, int messageResource) {
        ringdroidEditActivity.showAlert(exception, ringdroidEditActivity.getResources().getText(messageResource));
    }

    /**
     * With an exception the title is failure and the result is set to RESULT_CANCELED; without one
     * the title is success. In both cases the alert cannot be dismissed except by OK, which
     * finishes the screen, and no alert opens while finishing.
     */
    public final void showAlert(Exception exception, CharSequence message) {
        CharSequence result;
        if (exception != null) {
            result = getResources().getText(R.string.alert_title_failure);
            setResult(RESULT_CANCELED, new Intent());
        } else {
            result = getResources().getText(R.string.alert_title_success);
        }
        try {
            if (!isFinishing()) {
                new AlertDialog.Builder(RingdroidEditActivity.this)
                        .setTitle(result)
                        .setMessage(message)
                        .setPositiveButton(
                                R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        finish();
                                    }
                                })
                        .setCancelable(false)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static forwarders that let code holding only the activity reach these instance methods.
     */
    public static void updateViewOf(RingdroidEditActivity ringdroidEditActivity) {
        ringdroidEditActivity.updateView();
    }

    public static void stopPlaybackOf(RingdroidEditActivity ringdroidEditActivity) {
        ringdroidEditActivity.stopPlayback();
    }

    public static long getTimeMillisOf(RingdroidEditActivity ringdroidEditActivity) {
        return ringdroidEditActivity.timeMillis();
    }

    /**
     * Blocks the caller until the thread ends, and ignores an interrupt; onDestroy calls it on the
     * UI thread.
     */
    public final void joinThread(Thread thread) {
        if (thread != null && thread.isAlive()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Builds a free output path under AudioPlayer/cutter/ on external storage, or in the storage
     * root when that folder cannot be made. The extension is appended as given, so it must include
     * its dot.
     */
    public static String makeOutputPath(RingdroidEditActivity ringdroidEditActivity, CharSequence saveTitle, String extension) {
        String outPath = null;
        String parentDir = Environment.getExternalStorageDirectory().getPath();
        if (!parentDir.endsWith("/")) {
            parentDir = parentDir + "/";
        }
        String cutterDir = parentDir + "AudioPlayer/cutter/";
        File dir = new File(cutterDir);
        dir.mkdirs();
        if (dir.isDirectory()) {
            parentDir = cutterDir;
        }
        String filename = "";
        // Only letters and digits are kept, so "My Song #1" becomes "MySong1".
        for (int i = 0; i < saveTitle.length(); i++) {
            if (Character.isLetterOrDigit(saveTitle.charAt(i))) {
                filename = filename + saveTitle.charAt(i);
            }
        }
        // Use the first numbered name that does not exist yet
        for (int i = 0; i < 100; i++) {
            String testPath = i > 0
                    ? parentDir + filename + i + extension
                    : parentDir + filename + extension;
            try {
                new RandomAccessFile(new File(testPath), "r").close();
            } catch (Exception e) {
                outPath = testPath;
                break;
            }
        }
        return outPath;
    }

    public static void saveRingtone(final RingdroidEditActivity ringdroidEditActivity, final CharSequence saveTitle, String outPath, final int duration) {
        try {
            // permitAll lets the main thread do the disk work below. The new VM policy also
            // watches for leaked closable objects, and penaltyDeath makes any detected leak end
            // the process.
            StrictMode.setThreadPolicy(
                    new StrictMode.ThreadPolicy.Builder()
                            .detectDiskReads()
                            .detectDiskWrites()
                            .detectNetwork()
                            .penaltyLog()
                            .permitAll()
                            .build());
            StrictMode.setVmPolicy(
                    new StrictMode.VmPolicy.Builder()
                            .detectLeakedSqlLiteObjects()
                            .detectLeakedClosableObjects()
                            .penaltyLog()
                            .penaltyDeath()
                            .build());
            File outFile = new File(outPath);
            long fileSize = outFile.length();
            String savedFileLog = "=afterSavingRingtone==" + outFile;
            // The MIME type is chosen by suffix: ".mp3" is looked up through MimeTypeMap, ".m4a"
            // and ".wav" are fixed types, and any other suffix keeps "audio/mpeg".
            String mimeType = "audio/mpeg";
            if (outPath.endsWith(".mp3")) {
                String extension = outPath.substring(outPath.lastIndexOf('.') + 1, outPath.length());
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                mimeType = mime.getMimeTypeFromExtension(extension);
            } else if (outPath.endsWith(".m4a")) {
                mimeType = "audio/mp4a-latm";
            } else if (outPath.endsWith(".wav")) {
                mimeType = "audio/x-wav";
            }
            String artist = "" + ringdroidEditActivity.getResources().getText(R.string.mp3cutter);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, outPath);
            values.put(MediaStore.MediaColumns.TITLE, saveTitle.toString());
            values.put(MediaStore.MediaColumns.SIZE, fileSize);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            values.put(MediaStore.Audio.Media.ARTIST, artist);
            values.put(MediaStore.Audio.Media.DURATION, duration);
            values.put(MediaStore.Audio.Media.IS_MUSIC, true);
            // getContentUriForPath chooses the MediaStore table from the path, and the inserted
            // row's Uri becomes the activity result.
            Uri newUri = MediaStore.Audio.Media.getContentUriForPath(outPath);
            final Uri uri = ringdroidEditActivity.getContentResolver().insert(newUri, values);
            ringdroidEditActivity.setResult(RESULT_OK, new Intent().setData(uri));
            if (ringdroidEditActivity.fromContentIntent) {
                ringdroidEditActivity.finish();
            } else {
                // Sizes use integer division: 3 500 000 bytes gives 3417 KB, which is over 1024,
                // so it shows as "3 MB".
                long size = fileSize / 1024;
                String sizeType = ringdroidEditActivity.getString(R.string.kb);
                if (size > 1024) {
                    size = size / 1024;
                    sizeType = ringdroidEditActivity.getString(R.string.mb);
                }
                // The saved screen is not started here. The intent waits in pendingIntent until
                // interstitialListener reports the ad closed or failed.
                ringdroidEditActivity.pendingIntent =
                        new Intent(ringdroidEditActivity, AudioSavedActivity.class)
                                .putExtra("outPath", outPath).putExtra("duration", duration).putExtra("fileSize", size + " " + sizeType);
                AdManager.showInterstitialOrFallback(ringdroidEditActivity, ringdroidEditActivity.interstitialListener, "", ringdroidEditActivity.getResources().getString(R.string.font_medium), ringdroidEditActivity.getResources().getString(R.string.font_reg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets only the target, which updateView eases towards. The target is clamped so that it plus
     * half the width stays within maxPos, and then to at least 0. With maxPos 1000 and width 600
     * the target stays between 0 and 700; with maxPos 200 it is always 0.
     */
    public final void setViewportOffset(int pos) {
        if (scrollLocked) return;
        targetOffset = pos;

        if (targetOffset + (visibleWidth / 2) > maxPos) {
            targetOffset = maxPos - (visibleWidth / 2);
        }
        if (targetOffset < 0) {
            targetOffset = 0;
        }
    }

    public void doRest(View v) {
    }

    public View.OnClickListener rewClickListener =
            new View.OnClickListener() {
                // While playing, this steps back 5 s but not before playStartMs. When stopped, it
                // centres the view on the start marker.
                public void onClick(View sender) {
                    if (playing) {
                        int newPos = player.getCurrentPositionMs() - 5000;
                        if (newPos < playStartMs) {
                            newPos = playStartMs;
                        }

                        player.seekTo(newPos);
                    } else {
                        startMarker.requestFocus();
                        focusMarker(startMarker);
                    }
                }
            };

    public View.OnClickListener ffwdClickListener =
            new View.OnClickListener() {
                // While playing, this steps forward 5 s capped at playEndMs. When stopped, it
                // centres the view on the end marker.
                public void onClick(View sender) {
                    try {
                        if (playing) {
                            int newPos = 5000 + player.getCurrentPositionMs();
                            if (newPos > playEndMs) {
                                newPos = playEndMs;
                            }

                            player.seekTo(newPos);
                        } else {
                            endMarker.requestFocus();
                            focusMarker(endMarker);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

    public View.OnClickListener startMarkClickListener =
            new View.OnClickListener() {
                // Works only while playing: it moves the start marker to the current playback
                // position.
                public void onClick(View sender) {
                    try {
                        if (playing) {
                            if (waveformView != null) {
                                startPos = waveformView.millisecsToPixels(player.getCurrentPositionMs());
                                updateView();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

    public View.OnClickListener endMarkClickListener =
            new View.OnClickListener() {
                // Works only while playing: it sets the end marker at the playback position and
                // then stops, since playback ran up to the old end.
                public void onClick(View sender) {
                    try {
                        if (playing) {
                            if (waveformView != null) {
                                endPos = waveformView.millisecsToPixels(player.getCurrentPositionMs());
                                updateView();
                                stopPlayback();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

    /**
     * The file length as whole seconds and rounded hundredths; setMaxTimeFilter sets them, and
     * incrementTime stops once both are reached.
     */
    public int maxSecondsLimit = 0, maxHundredthsLimit = 0;


    public View.OnClickListener playClickListener =
            new View.OnClickListener() {
                // Always plays from the start marker, and a second press stops playback.
                public void onClick(View sender) {
                    playFrom(startPos);
                }
            };

    public final void setMaxTimeFilter(double maxSecondsValue) {
        int seconds = (int) maxSecondsValue;
        // Rounds like formatTime: 185.397 s gives 185 and 40. 59.996 s carries to 60 and 0.
        int hundredths = (int) ((maxSecondsValue - seconds) * 100 + 0.5);
        if (hundredths >= 100) {
            seconds++;
            hundredths -= 100;
            if (hundredths < 10)
                hundredths = hundredths * 10;
        }
        try {
            maxSecondsLimit = seconds;
            maxHundredthsLimit = hundredths;

            // The digit count of the whole-second limit sets how many digits may come before the
            // colon, at least the two of the minutes shown. A limit of 185 s allows 3.
            int digitsBeforeColon = Math.max(2, (maxSecondsLimit + "").length());
            startText.setFilters(new InputFilter[]{new TimeInputFilter(digitsBeforeColon, 2)});
            endText.setFilters(new InputFilter[]{new TimeInputFilter(digitsBeforeColon, 2)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The player's completion callback: the end of the samples stops this screen's playback.
     */
    public static class PlayerListener implements AudioPlayer.CompletionCallback {
        /**
         * The activity whose playback this callback stops.
         */
        public final RingdroidEditActivity activity;

        public PlayerListener(RingdroidEditActivity activity) {
            this.activity = activity;
        }
    }
}
