/*
 * Lets the user choose a sleep-timer length of 1 to 120 minutes, then start or stop it by writing
 * the static fields and closing. Nothing is scheduled here. The seek bar feeds getMinutes and the
 * minutes label. The play-to-end check box and the end-action radio group each write their
 * preference as soon as they change, independent of start or stop.
 */
package com.music.musicplayer;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.musicbooster.equalizerapp.R;

import app.core.base.BaseActivity;

/**
 * The sleep-timer picker. It sets the statics that MainActivity.onResume reads: timerMinutes starts
 * a countdown, timerStopRequested cancels the running one. Whether the last song plays to its end
 * ("sleep_timer_play_to_end") and what happens at the end ("sleep_timer_end_action", the text of
 * R.string.exit_player or R.string.stop_playback) are stored in the settings.
 */
public class StopTimerActivity extends BaseActivity {
    public static final int MAX_MINUTES = 120;
    public static final int DEFAULT_MINUTES = 30;

    /**
     * A positive value is a requested start length, and stop resets it to 0. It also seeds the
     * seek bar the next time this screen opens.
     */
    public static int timerMinutes;
    public static boolean timerStopRequested;

    public TextView tvMinutes;
    public SeekBar seekBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_stop_timer;
    }

    @Override
    public void setupViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.sleep_timer);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvMinutes = findViewById(R.id.tv_minutes);
        seekBar = findViewById(R.id.seekbar_minutes);
        seekBar.setMax(MAX_MINUTES);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                tvMinutes.setText(getString(R.string.minutes_x, getMinutes()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // Reopening shows the last requested length, or 30 minutes when none is set. The setText
        // after it also sets the label when setProgress leaves the value unchanged and so fires no
        // callback.
        seekBar.setProgress(timerMinutes > 0 ? timerMinutes : DEFAULT_MINUTES);
        tvMinutes.setText(getString(R.string.minutes_x, getMinutes()));

        CheckBox playToEnd = findViewById(R.id.chb_play_to_end);
        playToEnd.setChecked(settings.preferences.getBoolean("sleep_timer_play_to_end", false));
        playToEnd.setOnCheckedChangeListener((button, checked) ->
                settings.preferences.edit().putBoolean("sleep_timer_play_to_end", checked).apply());

        RadioGroup endAction = findViewById(R.id.rg_end_action);
        // Only a stored action equal to the exit_player text, ignoring case, selects exit; any
        // other value selects stop playback.
        endAction.check(settings.getEndAction().equalsIgnoreCase(getString(R.string.exit_player))
                ? R.id.rb_exit_player : R.id.rb_stop_playback);
        // Stores the chosen button's visible text, the same form the check above compares against.
        endAction.setOnCheckedChangeListener((group, checkedId) -> settings.preferences.edit()
                .putString("sleep_timer_end_action", ((RadioButton) findViewById(checkedId)).getText().toString()).apply());

        // Start only records the request and closes; MainActivity acts on it when it resumes.
        findViewById(R.id.btn_start).setOnClickListener(v -> {
            // A running countdown is replaced by the new one.
            timerStopRequested = MainActivity.isSleepTimerRunning;
            timerMinutes = getMinutes();
            finish();
        });
        View stop = findViewById(R.id.btn_stop);
        // Stop is enabled only while a countdown runs or a start is still pending.
        stop.setEnabled(MainActivity.isSleepTimerRunning || timerMinutes > 0);
        stop.setOnClickListener(v -> {
            // Sets both: the stop flag cancels a running countdown, and 0 drops a start that has
            // not been picked up yet.
            timerStopRequested = true;
            timerMinutes = 0;
            finish();
        });
    }

    /**
     * At least one minute.
     */
    public int getMinutes() {
        // Progress 0 counts as 1, so a start never requests 0, which would read as no timer.
        return Math.max(1, seekBar.getProgress());
    }
}
