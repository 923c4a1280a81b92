/*
 * Supplies the pages of the selected-tree screen: position 0 builds a new tree details page and
 * every other position a trim history page, with the page count taken from the caller.
 */
package com.zenbezo.treeinventry.Adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenbezo.treeinventry.TreeDetailsFragment;
import com.zenbezo.treeinventry.TrimHistoryFragment;

/**
 * Pages of the selected tree screen: tree details, then trim history.
 */
public class MyAdapter extends FragmentPagerAdapter {
    /**
     * Returned by getCount; with a count above 2, every extra position also gets a trim history
     * page.
     */
    int totalTabs;

    public MyAdapter(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        this.totalTabs = totalTabs;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new TreeDetailsFragment();
        }
        return new TrimHistoryFragment();
    }

    @Override
    public int getCount() {
        return totalTabs;
    }
}
