/*
 * Builds the sound screen from a ViewPager of two fragment pages and a TabLayout labelled from
 * TAB_TITLES.
 */
package com.music.musicplayer;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.music.fragment.EqualizerFragment;
import com.music.fragment.VolumeFragment;
import com.musicbooster.equalizerapp.R;

import app.core.base.BaseActivity;

/**
 * The sound screen: the equaliser and the volume (amplifier, balance, reverb) pages under two tabs.
 * Both pages stay alive while the screen is open, so their audio effects keep running.
 */
public class EquilizerActivity extends BaseActivity {
    /**
     * Sets both the page count and the tab labels. getItem returns a VolumeFragment for every
     * position except 0, so a third title would add another volume page.
     */
    public static final int[] TAB_TITLES = {R.string.equalizer, R.string.volume};

    @Override
    public int getLayoutId() {
        return R.layout.activity_equilizer;
    }

    @Override
    public void setupViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.equalizer);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ViewPager viewPager = findViewById(R.id.view_pager);
        // The adapter is set before the tabs are linked, and TabLayout takes each tab's text from
        // getPageTitle below.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new EqualizerFragment() : new VolumeFragment();
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TAB_TITLES[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }
}
