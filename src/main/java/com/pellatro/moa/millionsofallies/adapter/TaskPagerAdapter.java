/*
 * Serves a fixed list of fragments as ViewPager pages, taking each page title from a parallel list
 * at the same index.
 */
package com.pellatro.moa.millionsofallies.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 任务分类的页面：每个 tab 一个 TaskTabFragment
 */
public class TaskPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mFragments;
    private ArrayList<String> mTitles;

    /**
     * The titles list needs an entry for every fragment; if it is shorter, getPageTitle throws for
     * the missing positions.
     */
    public TaskPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
