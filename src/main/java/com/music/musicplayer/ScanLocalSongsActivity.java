/*
 * Shows a scan screen that loads the device's songs and can drop those smaller than 100 KB. It
 * merges their paths with extra folder paths into one array without duplicates and hands it to
 * MediaScannerConnection, together with a ScanProgressListener that gets the progress bar,
 * percentage text and scan button. setupViews restores two skip switches from saved flags and
 * starts the first scan. Only then does it attach listeners that write each flag and a matching
 * minimum into BalanceSettings. The static extraScanPaths list is reset in setupViews and cleared
 * in onDestroy, the static lastClickTime throttles taps, and leaving the screen goes through an
 * interstitial ad whose callbacks call finish.
 */
package com.music.musicplayer;

import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.music.CircleProgress.CircleSegmentBar;
import com.music.model.Song;
import com.music.ui.bottomsheet.SortOrderBottomSheet;
import com.musicbooster.equalizerapp.R;

import app.core.base.BaseActivity;
import app.core.loader.SongLoader;
import app.core.util.AppUiUtils;
import app.core.prefs.BalanceSettings;
import app.core.scan.ScanProgressListener;
import app.ads.AdManager;

import java.io.File;
import java.util.ArrayList;

public class ScanLocalSongsActivity extends BaseActivity {
    /**
     * Static, so the 1000 ms tap guard in onViewClicked is shared by every instance and by every
     * button: a tap on one button blocks the others for that second.
     */
    public static long lastClickTime;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.toolbar)
    public LinearLayout toolbar;
    @BindView(R.id.segment_bar)
    public CircleSegmentBar segmentBar;
    @BindView(R.id.segment_bar1)
    public CircleSegmentBar segmentBar1;
    @BindView(R.id.tv_scanCount)
    public TextView tvScanCount;
    @BindView(R.id.tv_scanPercentage)
    public TextView tvScanPercentage;
    @BindView(R.id.swich_skip60)
    public SwitchCompat swichSkip60;
    @BindView(R.id.swich_skip100)
    public SwitchCompat swichSkip100;
    @BindView(R.id.lnr_scanFolders)
    public LinearLayout lnrScanFolders;
    @BindView(R.id.btn_scan)
    public Button btnScan;
    /**
     * Paths from the most recent startScan, without duplicates; replaced on each scan.
     */
    public String[] scanPaths;
    /**
     * The only place this screen calls finish, because onBackPressed does not call super. A closed
     * ad also toggles SettingActivity.useExtraInterstitial; a failed ad only finishes.
     */
    public AdManager.AdCallback dialogListener = new AdManager.AdCallback() {
        @Override
        public void onAdClosed(String tag) {
            SettingActivity.useExtraInterstitial ^= true;
            finish();
        }

        @Override
        public void onAdFailed(String tag) {
            finish();
        }
    };
    /**
     * Static and shared; startScan appends these paths after the song paths. setupViews replaces
     * it with a new empty list, so entries held before then are dropped.
     */
    public static ArrayList<String> extraScanPaths;

    @Override
    public void setupViews() {
        // Any exception is caught and printed, so a failure part-way through leaves the later
        // steps, such as the first scan and the switch listeners, not run.
        try {
            segmentBar.setSegmentWidth(0.5f);
            segmentBar1.setSegmentWidth(0.5f);
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(ScanLocalSongsActivity.this);
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "ScanLocalSongsActivity");
            firebaseAnalytics.logEvent("ScanLocalSongsActivity", params);
            AdManager.preloadInterstitial(ScanLocalSongsActivity.this,getResources().getString(R.string.interstitial_id));
            tvTitle.setText(getResources().getString(R.string.scan_local_songs));
            tvCancel.setText(getResources().getString(R.string.done));
            // The switch states are restored before the listeners below are attached, so these
            // setChecked calls do not write back to preferences.
            swichSkip60.setChecked(effectStore.preferences.getBoolean("isBelow60Sec", false));
            swichSkip100.setChecked(effectStore.preferences.getBoolean("isBelow100Kb", false));
            int[] colorArr = new int[3];
            colorArr[0] = getResources().getColor(R.color.colorText);
            colorArr[1] = getResources().getColor(R.color.flatPurple);
            colorArr[2] = getResources().getColor(R.color.flatBlue);
            segmentBar.linearGradientEnabled = true;
            segmentBar.gradientColors = colorArr;
            extraScanPaths = new ArrayList<>();
            extraScanPaths.clear();
            AppUiUtils.applyThemeToSwitch(swichSkip60,this);
            AppUiUtils.applyThemeToSwitch(swichSkip100,this);
            btnScan.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            // The first scan runs as soon as the screen is set up, using the switch state just
            // restored.
            startScan(null);
            swichSkip60.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // commit writes the flag synchronously, and the minimum is then written
                    // through apply: 60000 when checked, 10000 when not.
                    effectStore.editor.putBoolean("isBelow60Sec",isChecked).commit();
                    int minDuration;
                    if (isChecked) {
                        minDuration = 60000;
                    } else {
                        minDuration = 10000;
                    }
                    SharedPreferences.Editor editor = BalanceSettings.getInstance().preferences.edit();
                    editor.putInt("audio_min_duration", minDuration);
                    editor.apply();
                }
            });
            swichSkip100.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The size minimum stored is 100 when checked and 1 when not, under
                    // audio_min_file_size.
                    effectStore.editor.putBoolean("isBelow100Kb",isChecked).commit();
                    int minSize;
                    if (isChecked) {
                        minSize = 100;
                    } else {
                        minSize = 1;
                    }
                    SharedPreferences.Editor editor = BalanceSettings.getInstance().preferences.edit();
                    editor.putInt("audio_min_file_size", minSize);
                    editor.apply();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startScan(ArrayList<Song> songArrayList) {
        try {
            // The parameter is overwritten here, and both callers pass null. The list comes from
            // SongLoader, sorted by the key at the saved sort order index.
            songArrayList = SongLoader.loadSongs(ScanLocalSongsActivity.this, SortOrderBottomSheet.sortKeys[BalanceSettings.getInstance().getSortOrderIndex()]);
            if (swichSkip100.isChecked() && !songArrayList.isEmpty()) {
                for (int n = 0; n < songArrayList.size(); n++) {
                    File file = new File(songArrayList.get(n).data);
                    // Integer division rounds down: a 102399-byte file gives 99 and is removed,
                    // while 102400 bytes gives 100 and stays. File.length returns 0 for a missing
                    // file, so such entries are removed too.
                    if (file.length() / 1024 < 100) {
                        songArrayList.remove(n);
                        // Step back after a removal because the next song has shifted into index
                        // n.
                        n--;
                    }
                }
            }
            // When no songs remain, nothing below runs: no scan starts, and the count label and
            // button keep their previous text.
            if (!songArrayList.isEmpty()) {
                ArrayList<String> pathList = new ArrayList<>();
                for (int n = 0; n < songArrayList.size(); n++) {
                    // A data path shared by several songs is kept once, in first-seen order.
                    if (!pathList.contains(songArrayList.get(n).data)) {
                        pathList.add(songArrayList.get(n).data);
                    }
                }
                // Extra paths go after all song paths, skipping any already present. Example:
                // songs at a, a, b plus extra paths b, c give scanPaths a, b, c and a count of 3.
                if (extraScanPaths != null) {
                    for (int j = 0; j < extraScanPaths.size(); j++) {
                        if (!pathList.contains(extraScanPaths.get(j))) {
                            pathList.add(extraScanPaths.get(j));
                        }
                    }
                }
                scanPaths = new String[pathList.size()];
                for (int n = 0; n < pathList.size(); n++) {
                    scanPaths[n] = pathList.get(n);
                }
                tvScanCount.setText(getResources().getString(R.string.scanned) + ": " + scanPaths.length + getResources().getString(R.string.song_s));
                // While the button shows this text, the scan_again check in onViewClicked does not
                // restart the scan.
                btnScan.setText(getString(R.string.stop_scan));
                try {
                    // Progress reporting belongs to ScanProgressListener, which gets the paths and
                    // the widgets it updates. A failure to start is caught here, so it is printed
                    // without reaching the outer handler.
                    MediaScannerConnection.scanFile(this, scanPaths, null, new ScanProgressListener(this, scanPaths, segmentBar, tvScanPercentage, btnScan));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.popup_scan_songs;
    }

    @OnClick ({R.id.iv_back, R.id.tv_cancel, R.id.lnr_scanFolders, R.id.btn_scan})
    public void onViewClicked(View view) {
        // Each case repeats the same 1000 ms check against lastClickTime before acting.
        switch (view.getId()) {
            case R.id.iv_back:
            // The back arrow and the Done text both go through onBackPressed, and so through the
            // interstitial.
            case R.id.tv_cancel:
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                onBackPressed();
                break;
            case R.id.lnr_scanFolders:
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                openActivity(FoldersListActivity.class);
                break;
            case R.id.btn_scan:
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // The scan restarts only when the trimmed label equals scan_again, ignoring case.
                // Any other tap does nothing but still resets lastClickTime.
                if (btnScan.getText().toString().trim().equalsIgnoreCase(getString(R.string.scan_again))) {
                    startScan(null);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only through the dialogListener callbacks, not through
        // super.onBackPressed.
        AdManager.showInterstitialOrFallback(this, dialogListener, "", getResources().getString(R.string.font_medium), getResources().getString(R.string.font_reg));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the shared static list so this screen's extra paths do not outlive it;
        // setupViews creates a fresh list anyway.
        extraScanPaths.clear();
    }
}
