/*
 * A fragment whose whole view is a bare ListView made in code; refreshAdapter tells an existing
 * adapter its data changed, and otherwise attaches listAdapter to the list once allMyApps holds
 * entries.
 */
package com.telrilix.easyenglish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.telrilix.adapters.AllAppsListAdapter;
import com.telrilix.objects.App;

import java.util.ArrayList;

public class PracticeProgressFragment extends Fragment {
    private ListView listView;
    private AllAppsListAdapter listAdapter;
    private ArrayList<App> allMyApps;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // No layout resource is inflated; this ListView is the fragment's root view.
        listView = new ListView(getActivity());
        return listView;
    }


    public void refreshAdapter() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        } else if (allMyApps != null && allMyApps.size() > 0) {
            listView.setAdapter(listAdapter);
        }
    }
}
