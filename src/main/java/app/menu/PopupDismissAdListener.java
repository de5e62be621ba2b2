/*
 * Runs when a popup window is dismissed and asks AdManager to show an interstitial for the stored
 * activity, passing the medium and regular font names. Whether the ad fails or is closed, the
 * callback preloads the next interstitial with the interstitial_id string, so both outcomes lead
 * to the same reload. Any exception raised while starting the ad is printed and otherwise ignored.
 */
package app.menu;

import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.musicbooster.equalizerapp.R;

import app.ads.AdManager;

public final class PopupDismissAdListener implements PopupWindow.OnDismissListener {
    public final AppCompatActivity activity;

    public PopupDismissAdListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        try {
            AdManager.AdCallback adListener = new AdManager.AdCallback() {
                @Override
                public void onAdFailed(String error) { loadAd(); }
                @Override
                public void onAdClosed(String result) { loadAd(); }
            };
            AdManager.showInterstitialOrFallback(activity, adListener, "", activity.getResources().getString(R.string.font_medium), activity.getResources().getString(R.string.font_reg));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadAd() {
        AdManager.preloadInterstitial(activity, activity.getResources().getString(R.string.interstitial_id));
    }
}
