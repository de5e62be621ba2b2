/*
 * Glide listener for the artist image request on the artist screen. When the bitmap arrives it is
 * also put on the activity's ivBottomBlurView, and failures are left to Glide.
 */
package app.core.listener;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.music.musicplayer.ArtistSongsListsActivity;

import java.io.File;

/**
 * The artist image of the artist screen: once loaded it is also shown blurred behind the list.
 */
public class ArtistArtLoadListener implements RequestListener<Bitmap> {
    public final ArtistSongsListsActivity activity;
    public final File imageFile;

    public ArtistArtLoadListener(ArtistSongsListsActivity activity, File imageFile) {
        this.activity = activity;
        this.imageFile = imageFile;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false lets Glide run its usual failure handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // Setting the view through runOnUiThread touches it on the main thread, whichever thread
        // delivers the callback.
        activity.runOnUiThread(() -> activity.ivBottomBlurView.setImageBitmap(resource));
        // Returning false means Glide still sets the bitmap on its own target as well.
        return false;
    }
}
