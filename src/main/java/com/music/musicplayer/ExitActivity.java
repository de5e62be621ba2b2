package com.music.musicplayer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.musicbooster.equalizerapp.R;

/**
 * The goodbye screen after the exit ad: the only screen left in the task, it closes the task after
 * a moment.
 */
public class ExitActivity extends AppCompatActivity {
    public static final long EXIT_DELAY = 1500L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable closeApp = new Runnable() {
        @Override
        public void run() {
            finishAndRemoveTask();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        handler.postDelayed(closeApp, EXIT_DELAY);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(closeApp);
        super.onDestroy();
    }
}
