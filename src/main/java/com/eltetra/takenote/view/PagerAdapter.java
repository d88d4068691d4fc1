/*
 * Builds one BraillePageFragment per tab, choosing its string-array from PAGES by position. The
 * tab count comes from the caller.
 */
package com.eltetra.takenote.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.eltetra.takenote.R;

/**
 * One page per tab of LearnBrailleActivity: Alphabets, Numbers, Punctuations.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {

    private static final int[] PAGES = {R.array.learn_alphabets, R.array.learn_numbers, R.array.learn_punctuations};
    private final int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // PAGES has three entries, so a numOfTabs above 3 would index past its end.
        return BraillePageFragment.newInstance(PAGES[position]);
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
