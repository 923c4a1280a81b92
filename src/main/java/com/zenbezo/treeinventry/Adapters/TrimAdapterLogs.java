/*
 * Returns a new trim details page for every position, so the count passed in decides how many
 * identical pages exist; with 1 the pager shows only that page.
 */
package com.zenbezo.treeinventry.Adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenbezo.treeinventry.TrimDetailsFragment;

/**
 * The trim screen opened from history: only the trim details page.
 */
public class TrimAdapterLogs extends FragmentPagerAdapter {
    int totalTabs;

    public TrimAdapterLogs(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        this.totalTabs = totalTabs;
    }

    @Override
    public Fragment getItem(int position) {
        return new TrimDetailsFragment();
    }

    @Override
    public int getCount() {
        return totalTabs;
    }
}
