/*
 * Pages a replaceable list of fragments in a ViewPager, with optional titles. Replacing the list
 * first removes the old fragments from the FragmentManager. Every page then reports POSITION_NONE,
 * so all pages are rebuilt from the new list.
 */
package com.example.android.dope.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager mFragmentManager;
    private ArrayList<Fragment> mFragmentList;

    public BaseFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        mFragmentManager = fm;
        setFragments(fragments);
    }

    public void updateData(ArrayList<Fragment> fragment){
        setFragments(fragment);
    }

    /**
     * On the first call the list is null and nothing is removed. Otherwise
     * executePendingTransactions runs the removal at once, so the old fragments are gone before
     * notifyDataSetChanged makes the pager ask for pages again, and FragmentPagerAdapter cannot
     * find and reuse them.
     */
    private void setFragments(ArrayList<Fragment> fragments) {
        if (mFragmentList != null) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (Fragment f : mFragmentList) {
                ft.remove(f);
            }
            ft.commit();
            mFragmentManager.executePendingTransactions();
        }

        mFragmentList = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }
    ArrayList<String> titleArray;
    /**
     * Must be set, with one title per page, before the pager requests any title.
     */
    public void setTitleList(ArrayList<String> list){
        this.titleArray=list;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleArray.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
