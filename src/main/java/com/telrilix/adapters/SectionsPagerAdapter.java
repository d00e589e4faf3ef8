/*
 * Builds the home screen's pages from parentFolders, picking a fragment type for each position in
 * getItem. Any entry of type TYPE_QUICK_PRACTICE becomes a QuickPracticeFragment; otherwise the
 * position decides: every page but the last two shows a folder's directory, the second-to-last
 * lists apps and the last shows free apps. instantiateItem records each fragment the pager returns
 * under its position for getFragment, and titles come from each entry's original file name.
 */
package com.telrilix.adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrilix.easyenglish.AllAppsFragment;
import com.telrilix.easyenglish.FreeAppsFragment;
import com.telrilix.easyenglish.PlaceholderFragment;
import com.telrilix.easyenglish.QuickPracticeFragment;
import com.telrilix.objects.HomeObject;
import com.telrilix.utils.Common;
import com.telrilix.utils.Constants;

import java.util.ArrayList;

/**
 * A [FragmentStatePagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<HomeObject> parentFolders;
    private final Context context;
    /**
     * Filled only through instantiateItem, keyed by page position.
     */
    private final SparseArray<Fragment> allFragments = new SparseArray<Fragment>();

    public SectionsPagerAdapter(Context context, ArrayList<HomeObject> list, FragmentManager fragment) {
        super(fragment);
        this.parentFolders = list;
        this.context = context;
    }

    public Fragment getFragment(int position) {
        // An empty array and a position that was never recorded both give null.
        if (allFragments != null && allFragments.size() > 0) {
            return allFragments.get(position);
        } else {
            return null;
        }
    }

    @Override
    public Fragment getItem(int position) {

        // The quick practice type is checked before position, so that page can sit anywhere in
        // the list.
        HomeObject object = parentFolders.get(position);
        /** For Quick Practice **/
        if (object != null && object.getType() == Constants.TYPE_QUICK_PRACTICE) {
            QuickPracticeFragment quickPractice = new QuickPracticeFragment();
            // This fragment receives its HomeObject through a setter rather than through
            // arguments.
            quickPractice.setHomeObject(object);
            return quickPractice;
        } else {
            // Worked split with 5 entries: positions 0 to 2 are below 3 and become folder pages, 3
            // is below 4 and becomes AllAppsFragment, and 4 becomes FreeAppsFragment. With 2
            // entries position 0 is AllApps and 1 is FreeApps; with 1 entry position 0 is
            // FreeApps.
            if (position < (parentFolders.size() - 2)) {
                PlaceholderFragment placeholderFragment = new PlaceholderFragment();
                // The folder's directory reaches the fragment through newInstance called on this
                // instance; the Bundle set below carries no values.
                placeholderFragment.newInstance(context, parentFolders.get(position).getDirectory());
                Bundle b = new Bundle();
                placeholderFragment.setArguments(b);
                return placeholderFragment;
            } else if (position < (parentFolders.size() - 1)) {
                AllAppsFragment allApps = new AllAppsFragment();
                return allApps;
            } else {
                /* The last screen is for free apps */
                FreeAppsFragment allApps = new FreeAppsFragment(false);
                Bundle b = new Bundle();
                // The free-apps page gets "NumberOfAds" set to 20 in its arguments.
                b.putInt("NumberOfAds", 20);
                allApps.setArguments(b);
                return allApps;
            }
        }
    }

    /** Keeps each page's fragment under its position, the one getItem made or the one kept after a rotation. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // put replaces any earlier fragment at this position.
        allFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // Page count equals the list size, so the two fixed trailing pages need at least two
        // entries to both appear.
        return parentFolders.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is derived from the entry's original file name at the same position as the
        // page.
        return Common.getTitleForList(context, parentFolders.get(position).getOriginalFileName());
    }
}
