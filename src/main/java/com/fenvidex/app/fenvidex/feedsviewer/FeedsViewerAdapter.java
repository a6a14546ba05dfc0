/*
 * Pager adapter that shows one FeedDetailsFragment per Feed in its list and skips any other
 * object. refreshFeeds keeps the caller's list itself, not a copy, and strips non-Feed entries
 * from it in place, so the caller's list changes too.
 */
package com.fenvidex.app.fenvidex.feedsviewer;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fenvidex.app.fenvidex.feeddetails.FeedDetailsFragment;
import com.fenvidex.app.fenvidex.model.Feed;

import java.util.ArrayList;

class FeedsViewerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Object> mFeeds = new ArrayList<>();

    FeedsViewerAdapter(FragmentManager fm) {
        super(fm);
        refreshFeeds(new ArrayList<>());
    }

    void refreshFeeds(ArrayList<Object> feeds) {
        mFeeds = feeds;
        for (int i = 0; i < mFeeds.size(); i++) {
            if (!(mFeeds.get(i) instanceof Feed)) {
                mFeeds.remove(i);
                // Stepping back after a removal rechecks the element that shifted into index i.
                // Without it, the second of two non-Feed entries in a row would stay.
                i--;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every item makes notifyDataSetChanged rebuild all pages, so
        // refreshed content shows at once.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        FeedDetailsFragment feedDetailsFragment = new FeedDetailsFragment();
        return feedDetailsFragment.newInstance((Feed) mFeeds.get(position));
    }


    @Override
    public int getCount() {
        return mFeeds.size();
    }
}
