/*
 * Keeps two parallel lists that addFragment fills together, so index i of mFragments pairs with
 * index i of mTitles. The pager reads each page and its tab label by the same position, and the
 * page count comes from the fragment list. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the
 * page on screen reach the resumed state.
 */
package com.pelvorio.user.ui.service.detail;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of the service detail screen: each page is a fragment with the title its tab shows.
 */
public class ServiceDetailPagerAdapter extends FragmentPagerAdapter {

    /**
     * Always the same length as mTitles, because addFragment is the only writer of either list.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public ServiceDetailPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @NonNull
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
