package com.telrilix.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrilix.easyenglish.ListViewBarChartFragment;
import com.telrilix.objects.HomeObject;
import com.telrilix.utils.Common;

import java.util.ArrayList;

/**
 * Pager with one bar chart page per practice folder; page count and titles follow the list passed
 * in, which is kept by reference.
 */
public class PracticeResultsPageAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<HomeObject> practiceFolderList;
    private final Context context;
    private final ArrayList<Fragment> allFragments = new ArrayList<Fragment>();

    public PracticeResultsPageAdapter(Context context, ArrayList<HomeObject> list, FragmentManager fragment) {
        super(fragment);
        this.practiceFolderList = list;
        this.context = context;
    }

    /**
     * Returns null only before any page has been built; otherwise an index past the fragments
     * built so far throws.
     */
    public Fragment getFragment(int position) {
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
        b.putParcelable("SelectedFolders", practiceFolderList.get(position));
        barChartFragment.setArguments(b);
        // Every call appends, so a page recreated after being dropped adds a second entry and list
        // indexes stop matching page positions.
        allFragments.add(barChartFragment);
        return barChartFragment;
    }

    @Override
    public int getCount() {
        return practiceFolderList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Common.getTitleForList(context, practiceFolderList.get(position).getOriginalFileName());
    }
}
