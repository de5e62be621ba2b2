/*
 * Wires the settings layout to SettingActivity by hand: it looks up each required view, stores it
 * in the activity's fields and attaches click listeners. The back arrow calls onViewClicked, and
 * every row, including clear-history, calls onLnrViewClicked, where the id decides the action.
 * Each view that gets a listener is also kept in a field here, so unbind can detach the listener.
 * unbind then nulls those fields and the activity's view fields. It may run only once per binding.
 */
package com.music.musicplayer;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.musicbooster.equalizerapp.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the bindings as already cleared.
     */
    public SettingActivity target;
    /**
     * These fields exist only so unbind can reach the clickable views again to remove their
     * listeners.
     */
    public View viewIvBack;
    public View viewClearSearchHistory;
    public View viewMusicTabs;
    public View viewAutoPlayAfterCall;
    public View viewChangeSongAfterShake;
    public View viewVolumeFade;
    public View viewPauseOnUnplug;
    public View viewLanguage;
    public View viewFeedback;
    public View viewRateUs;
    public View viewInviteUs;
    public View viewAboutUs;
    public View viewPrivacyPolicy;

    /**
     * Every lookup is required. ButterKnife's Utils throws when an id is missing from source and
     * uses the description string to name the field or method in the message.
     */
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // ButterKnife's debouncing listener drops a second click that arrives before the first has
        // been handled, so a fast double tap runs the action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views bound without a listener; only the activity's field is set.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
        target.chbAutoPlayAfterCall = Utils.findRequiredViewAsType(source, R.id.chb_autoPlayAfterCall, "field 'chbAutoPlayAfterCall'", CheckBox.class);
        target.chbSongChangeByShake = Utils.findRequiredViewAsType(source, R.id.chb_songChangeByShake, "field 'chbSongChangeByShake'", CheckBox.class);
        target.chbVolume = Utils.findRequiredViewAsType(source, R.id.chb_volume, "field 'chbVolume'", CheckBox.class);
        target.chbPauseOnUnplugged = Utils.findRequiredViewAsType(source, R.id.chb_pauseOnUnplugged, "field 'chbPauseOnUnplugged'", CheckBox.class);
        // Clear-history is the only row that is both stored on the activity and given a click
        // listener.
        view = Utils.findRequiredView(source, R.id.lnr_clearSearchHistory, "field 'lnrClearSearchHistory' and method 'onLnrViewClicked'");
        target.lnrClearSearchHistory = Utils.castView(view, R.id.lnr_clearSearchHistory, "field 'lnrClearSearchHistory'", LinearLayout.class);
        viewClearSearchHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLnrViewClicked(v);
            }
        });
        target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
        target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_appVersion, "field 'tvAppVersion'", TextView.class);
        // The other rows get only a listener, and the view is remembered here rather than on the
        // activity.
        view = Utils.findRequiredView(source, R.id.lnr_musicTabs, "method 'onLnrViewClicked'");
        viewMusicTabs = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLnrViewClicked(v);
            }

        });

        view = Utils.findRequiredView(source, R.id.lnr_autoPlayAfterCall, "method 'onLnrViewClicked'");
        viewAutoPlayAfterCall = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLnrViewClicked(v);
            }

        });
        view = Utils.findRequiredView(source, R.id.lnr_chngSongAftrShake, "method 'onLnrViewClicked'");
        viewChangeSongAfterShake = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLnrViewClicked(v);
            }

        });
        view = Utils.findRequiredView(source, R.id.lnr_volumeFade, "method 'onLnrViewClicked'");
        viewVolumeFade = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLnrViewClicked(v);
            }

        });
        view = Utils.findRequiredView(source, R.id.lnr_pauseOnUnplug, "method 'onLnrViewClicked'");
        viewPauseOnUnplug = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLnrViewClicked(v);
            }

        });
        // Language row follows the same pattern; which branch runs is decided by the view id
        // inside onLnrViewClicked.
        view = Utils.findRequiredView(source, R.id.lnr_language, "method 'onLnrViewClicked'");
        viewLanguage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLnrViewClicked(v);
            }

        });
        view = Utils.findRequiredView(source, R.id.lnr_feedback, "method 'onLnrViewClicked'");
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLnrViewClicked(v);
            }

        });
        view = Utils.findRequiredView(source, R.id.lnr_rateUs, "method 'onLnrViewClicked'");
        viewRateUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLnrViewClicked(v);
            }

        });
        view = Utils.findRequiredView(source, R.id.lnr_inviteUs, "method 'onLnrViewClicked'");
        viewInviteUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLnrViewClicked(v);
            }

        });
        view = Utils.findRequiredView(source, R.id.lnr_aboutUs, "method 'onLnrViewClicked'");
        viewAboutUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLnrViewClicked(v);
            }

        });
        view = Utils.findRequiredView(source, R.id.lnr_privacyPolicy, "method 'onLnrViewClicked'");
        viewPrivacyPolicy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLnrViewClicked(v);
            }

        });
    }

    /**
     * Drops the target first, then clears the activity's view fields, then detaches and forgets
     * each stored clickable view. After this no row click reaches the activity.
     */
    @Override
    public void unbind() {
        final SettingActivity target = this.target;
        if (target == null) {
            // A second unbind finds target already null and throws.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ivBack = null;
            target.tvTitle = null;
            target.tvCancel = null;
            target.toolbar = null;
            target.lnrClearSearchHistory = null;
            target.chbAutoPlayAfterCall = null;
            target.chbSongChangeByShake = null;
            target.chbVolume = null;
            target.chbPauseOnUnplugged = null;
            target.tvLanguage = null;
            target.tvAppVersion = null;
            // Removing the listener first is what stops a late click from calling into the
            // released activity.
            this.viewIvBack.setOnClickListener(null);
            this.viewIvBack = null;
            this.viewClearSearchHistory.setOnClickListener(null);
            this.viewClearSearchHistory = null;
            this.viewMusicTabs.setOnClickListener(null);
            this.viewMusicTabs = null;
            this.viewAutoPlayAfterCall.setOnClickListener(null);
            this.viewAutoPlayAfterCall = null;
            this.viewChangeSongAfterShake.setOnClickListener(null);
            this.viewChangeSongAfterShake = null;
            this.viewVolumeFade.setOnClickListener(null);
            this.viewVolumeFade = null;
            this.viewPauseOnUnplug.setOnClickListener(null);
            this.viewPauseOnUnplug = null;
            this.viewLanguage.setOnClickListener(null);
            this.viewLanguage = null;
            this.viewFeedback.setOnClickListener(null);
            this.viewFeedback = null;
            this.viewRateUs.setOnClickListener(null);
            this.viewRateUs = null;
            this.viewInviteUs.setOnClickListener(null);
            this.viewInviteUs = null;
            this.viewAboutUs.setOnClickListener(null);
            this.viewAboutUs = null;
            this.viewPrivacyPolicy.setOnClickListener(null);
            this.viewPrivacyPolicy = null;
        }
    }
}
