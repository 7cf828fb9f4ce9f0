/*
 * Supplies a pager with up to 13 TestFragment pages, each built from its position modulo 13 and
 * titled with that number; setCount accepts only counts from 1 to 13 and then refreshes the pager.
 */
package com.jaltevik.alsalam;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

class TestFragmentAdapter extends FragmentStatePagerAdapter {
    private int mCount = 13;

    public TestFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override public Fragment getItem(int position) {
        return TestFragment.newInstance(position % 13);
    }

    @Override public CharSequence getPageTitle(int position) {
        return ""+position % 13;
    }

    public void setCount(int count) {
        if (count > 0 && count <= 13) {
            mCount = count;
            notifyDataSetChanged();
        }
    }

    @Override public int getCount() {
        return mCount;
    }
}
