package com.music.musicplayer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric plays the phone. It creates the Application, this puts a few songs in the
 * host's media store, then sends the launcher intent and follows each activity the app starts, as
 * Android would. The screen reached is saved to target/start.png and its texts are printed.
 * Run: {@code mvn -B -q test -Dtest=StartExample}
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    /** Puts the songs in the media store, launches the app and returns the activity it settles on. */
    public static Activity launch() throws Exception {
        return launch(new String[]{"Blue Harbour", "Mira Stone", "Coastlines", "40"},
                new String[]{"Evening Train", "Mira Stone", "Coastlines", "35"},
                new String[]{"Paper Lanterns", "The Quiet Fields", "Lanterns", "50"});
    }

    /** The same start with other songs in the media store (title, artist, album, seconds each), or none. */
    public static Activity launch(String[]... songs) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostMedia.startProcess(app);
        for (String[] song : songs) {
            HostMedia.putSong(app, song[0], song[1], song[2], Integer.parseInt(song[3]));
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        for (int i = 0; intent != null && i < 10; i++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            intent = shadowOf(app).getNextStartedActivity();
        }
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Texts of the visible TextViews under {@code view}. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", saved to " + png.getAbsolutePath());
        for (String text : texts(root)) {
            System.out.println("  " + text);
        }
    }
}
