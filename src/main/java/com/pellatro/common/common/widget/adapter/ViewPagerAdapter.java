/*
 * Feeds a fixed list of fragments to a ViewPager, with optional tab titles. getCount and
 * getPageTitle tolerate missing lists, and setTitles swaps the titles and tells the pager to
 * redraw.
 */
package com.pellatro.common.common.widget.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pellatro.common.common.app.Fragment;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;
    private List<String> titles;

    public ViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    public ViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> list, List<String> titles) {
        super(fm);
        this.list = list;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list yields zero pages, so the pager shows nothing instead of failing.
        return list == null ? 0 : list.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles each page reports a null title, so tabs bound to the pager show no text.
        if (titles == null) {
            return null;
        }
        return titles.get(position);

    }

    public List<Fragment> getFragments() {
        return list;
    }

    public void setTitles(List<String> mTitles) {
        this.titles = mTitles;
        // The notify call makes the pager and any attached tab layout read the new titles again.
        notifyDataSetChanged();
    }
}
