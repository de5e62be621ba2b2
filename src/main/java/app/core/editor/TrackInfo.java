/*
 * Looks up the title and artist of an audio file in up to three steps, each run only while the
 * title is still null or empty. The media library is queried for a row whose DATA column equals
 * the path exactly; then the file's own tags are read, replacing any artist found before; last,
 * the file name gives the title. The platform's unknown-artist placeholder ends as a null artist.
 */
package app.core.editor;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import java.io.File;

/**
 * Title and artist of an audio file for the cutter: from the media library, else from the file's
 * tags, else the title is the file name without its extension.
 */
public class TrackInfo {
    public String title;
    public String artist;

    public TrackInfo(Context context, String path) {
        String[] columns = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST};
        // try-with-resources closes the cursor; query may return null, which the check below
        // handles.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                columns, MediaStore.Audio.Media.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                title = cursor.getString(0);
                artist = cursor.getString(1);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (title == null || title.isEmpty()) {
            try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
                retriever.setDataSource(path);
                title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                // Overwrites the library's artist even when the tag has none.
                artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (title == null || title.isEmpty()) {
            String name = new File(path).getName();
            // "song.mp3" gives "song"; a name whose only dot is first, such as ".ringtone", is
            // kept whole.
            title = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
        }
        if (MediaStore.UNKNOWN_STRING.equals(artist)) {
            artist = null;
        }
    }
}
