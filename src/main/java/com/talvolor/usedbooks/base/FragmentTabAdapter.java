/*
 * Supplies a ViewPager with a fixed list of fragments and their tab titles, both held by
 * reference. The two lists must line up, since getPageTitle reads titles at the same positions
 * that getItem reads fragments.
 */
package com.talvolor.usedbooks.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter
{
    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentTabAdapter(FragmentManager fm, List<Fragment> data, List<String> titleList)
    {
        super(fm);
        this.fragments = data;
        this.titles = titleList;
    }

    @Override
    public Fragment getItem(int position)
    {
        return fragments.get(position);
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return titles.get(position);
    }

    public void setTitles(List<String> titles)
    {
        // Only the titles are swapped; notifyDataSetChanged makes the tabs redraw them while the
        // fragment list stays as is.
        this.titles = titles;
        notifyDataSetChanged();
    }
}
