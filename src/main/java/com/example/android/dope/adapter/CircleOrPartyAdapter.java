/*
 * Supplies a fixed list of fragments to a ViewPager and gives each page a title from a parallel
 * list of strings.
 */
package com.example.android.dope.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CircleOrPartyAdapter extends FragmentPagerAdapter {

    private List<String> mTitles;
    private List<Fragment> mFragments;

    public CircleOrPartyAdapter(FragmentManager fm, List<Fragment> fragmentArrayList, List<String> list) {
        super(fm);
        mTitles = list;
        mFragments = fragmentArrayList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles wrap around when there are fewer titles than fragments. With 3 fragments and 2
        // titles, page 2 gets title 0.
        return mTitles.get(position % mTitles.size());
    }

    @Override
    public int getCount() {
        // A null fragment list yields zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }
}
