/*
 * Pages through a fixed list of support fragments: the page count is the list size, and each
 * position returns the fragment at that index.
 */
package com.torlalor.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments;
    /**
     * The raw List is stored unchecked, so it must hold only Fragment instances.
     */
    public FragmentListPagerAdapter(FragmentManager fm,List fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
