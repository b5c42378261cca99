/*
 * Supplies a ViewPager with a fixed list of fragments and their tab titles. The fragment list sets
 * the page count, and titles are looked up by position.
 */
package com.example.android.dope.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class HomePageTabLayoutAdapter extends FragmentPagerAdapter {

    private List<String> mTitles;
    private List<Fragment> mFragments;

    public HomePageTabLayoutAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside the title list when there are fewer titles than
        // fragments, e.g. position 3 with 2 titles gives title 1; titles must be non-empty.
        return mTitles.get(position % mTitles.size());
    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }

}
