/*
 * Pages a list of fragments, one per tab, with titles from a parallel list. The page count follows
 * the fragment list and is zero when that list is null. Each title is read at the position modulo
 * the title count, so with fewer titles than fragments the titles repeat from the start.
 */
package com.example.android.dope.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabLayoutAdapter extends FragmentPagerAdapter {

    private List<String> mTitles;
    private List<Fragment> mFragments;

    public TabLayoutAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returns the base result, which for FragmentPagerAdapter keeps existing pages in place
        // when the data set changes.
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With 3 titles, position 4 gives 4 % 3 = 1, the second title. An empty title list makes
        // the modulo divide by zero.
        return mTitles.get(position % mTitles.size());
    }

    @Override
    public int getCount() {
        return (mFragments == null) ? 0 : mFragments.size();
    }


}
