/*
 * Pages through a list of practice folders, one ListViewBarChartFragment per folder, with the
 * folder handed over as a Parcelable argument. The pager calls getItem only when it needs a
 * brand-new fragment, while instantiateItem records whichever fragment comes back, new or
 * restored, in a SparseArray keyed by position so getFragment can reach it. Page titles come from
 * each folder's original file name through Common.getTitleForList.
 */
package com.telrilix.adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrilix.easyenglish.ListViewBarChartFragment;
import com.telrilix.objects.HomeObject;
import com.telrilix.utils.Common;

import java.util.ArrayList;

public class PracticeResultsPageAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<HomeObject> practiceFolderList;
    private final Context context;
    /**
     * Position-to-fragment map filled by instantiateItem; nothing in this class removes entries,
     * so a position keeps its last recorded fragment.
     */
    private final SparseArray<Fragment> allFragments = new SparseArray<Fragment>();

    public PracticeResultsPageAdapter(Context context, ArrayList<HomeObject> list, FragmentManager fragment) {
        super(fragment);
        // The caller's list is kept by reference, not copied, so it drives both getItem and
        // getCount.
        this.practiceFolderList = list;
        this.context = context;
    }

    /**
     * Returns null for a page that has not been made yet.
     */
    public Fragment getFragment(int position) {
        // SparseArray.get returns null for a position never put, so the empty-array branch and a
        // missing key give callers the same result.
        if (allFragments != null && allFragments.size() > 0) {
            return allFragments.get(position);
        } else {
            return null;
        }
    }

    @Override
    public Fragment getItem(int position) {

        ListViewBarChartFragment barChartFragment = new ListViewBarChartFragment();
        Bundle b = new Bundle();
        // The folder travels in the arguments Bundle under "SelectedFolders", which the framework
        // keeps when it recreates the fragment; position must be below getCount or get throws.
        b.putParcelable("SelectedFolders", practiceFolderList.get(position));
        barChartFragment.setArguments(b);
        return barChartFragment;
    }

    /** Keeps each page's fragment under its position, also when a dropped page is made again. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // put overwrites any earlier entry for this position, so the map always holds the latest
        // fragment the pager handed back.
        allFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // One page per folder, so an empty list gives a pager with no pages.
        return practiceFolderList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Common.getTitleForList(context, practiceFolderList.get(position).getOriginalFileName());
    }
}
