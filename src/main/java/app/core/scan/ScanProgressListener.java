package app.core.scan;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.TextView;

import com.music.CircleProgress.CircleSegmentBar;
import com.music.musicplayer.ScanLocalSongsActivity;
import com.musicbooster.equalizerapp.R;

/**
 * Follows a media scan of the given paths: shows the share of scanned paths on the bar and as a
 * percentage, and offers a new scan once every path is done.
 */
public class ScanProgressListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ScanLocalSongsActivity activity;
    public final String[] paths;
    public final CircleSegmentBar segmentBar;
    public final TextView percentText;
    public final TextView scanButton;
    public int scanned = 0;

    public ScanProgressListener(ScanLocalSongsActivity activity, String[] paths, CircleSegmentBar segmentBar, TextView percentText, TextView scanButton) {
        this.activity = activity;
        this.paths = paths;
        this.segmentBar = segmentBar;
        this.percentText = percentText;
        this.scanButton = scanButton;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        activity.runOnUiThread(() -> {
            scanned++;
            int percent = scanned * 100 / paths.length;
            segmentBar.setProgress(percent);
            percentText.setText(percent + "%");
            if (scanned >= paths.length) scanButton.setText(activity.getString(R.string.scan_again));
        });
    }
}
