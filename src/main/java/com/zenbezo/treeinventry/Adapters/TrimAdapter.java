/*
 * Maps pager positions to a new fragment on each call: 0 is the overview, 1 is trim history and
 * anything else is trim details. The count comes from the caller, so a count of 2 never shows the
 * details page.
 */
package com.zenbezo.treeinventry.Adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenbezo.treeinventry.OverviewFragment;
import com.zenbezo.treeinventry.TrimDetailsFragment;
import com.zenbezo.treeinventry.TrimHistoryFragment;

/**
 * Pages of the trim screen: overview, trim history, then trim details.
 */
public class TrimAdapter extends FragmentPagerAdapter {
    int totalTabs;

    public TrimAdapter(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        this.totalTabs = totalTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for a position, so
        // each page is built once while the adapter keeps it.
        switch (position) {
            case 0:
                return new OverviewFragment();
            case 1:
                return new TrimHistoryFragment();
            default:
                return new TrimDetailsFragment();
        }
    }

    @Override
    public int getCount() {
        return totalTabs;
    }
}
