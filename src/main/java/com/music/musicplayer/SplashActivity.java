package com.music.musicplayer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.musicbooster.equalizerapp.R;

/**
 * The launcher: shows the logo for a moment, then opens MainActivity and hands on the "message" of
 * a tapped push notification.
 */
public class SplashActivity extends AppCompatActivity {
    public static final long SPLASH_DELAY = 1000L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable openMain = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            String message = getIntent().getStringExtra("message");
            if (message != null) intent.putExtra("message", message);
            startActivity(intent);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        handler.postDelayed(openMain, SPLASH_DELAY);
    }

    @Override
    public void onDestroy() {
        // Leaving the splash early does not open the main screen afterwards.
        handler.removeCallbacks(openMain);
        super.onDestroy();
    }
}
