/*
 * Glide listener for the artist image request on the album screen. A loaded bitmap is copied onto
 * the activity's ivMainImage and ivBottomBlurView on the UI thread, and failures are left to
 * Glide.
 */
package app.core.listener;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.music.musicplayer.AlbumSongsListsActivity;

import java.io.File;

/**
 * The artist image of the album screen: once loaded it is also shown as the header image and
 * blurred behind the list.
 */
public class ArtistImageListener implements RequestListener<Bitmap> {
    public final AlbumSongsListsActivity activity;
    public final File imageFile;

    public ArtistImageListener(AlbumSongsListsActivity activity, File imageFile) {
        this.activity = activity;
        this.imageFile = imageFile;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false leaves failure handling, such as any error placeholder, to Glide.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        activity.runOnUiThread(() -> {
            activity.ivMainImage.setImageBitmap(resource);
            activity.ivBottomBlurView.setImageBitmap(resource);
        });
        // Returning false keeps Glide's own delivery of the bitmap to the request target.
        return false;
    }
}
