/*
 * Lists apps that Utils.getOurApps delivers back through this fragment's Handler.Callback: the
 * result arrives as message.obj, is shuffled and is handed to AllAppsListAdapter. Tapping a row
 * opens that app's URL, indexed in the same shuffled list. When the pager marks it visible inside
 * HomePage, it hides the search bar; the floating button starts hidden here and shows a
 * full-screen ad when clicked.
 */
package com.telrilix.easyenglish;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.telrilix.adapters.AllAppsListAdapter;
import com.telrilix.objects.App;
import com.telrilix.utils.Common;
import com.telrilix.utils.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;

public class AllAppsFragment extends Fragment implements View.OnClickListener,
    Handler.Callback, AdapterView.OnItemClickListener {

  private ListView listApps;
  private AllAppsListAdapter listAdapter;

  /**
   * Kept after shuffling because the adapter shows this same list, so a row's position is also its
   * index here.
   */
  private ArrayList<App> allMyApps;
  private Handler handler;
  private FloatingActionButton fabDownloadApps;

  public AllAppsFragment() {
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // The pager may call this before the view exists, so it touches only the activity and not this
    // fragment's views.
    if (isVisibleToUser) {
      if (getActivity() instanceof HomePage) {
        ((HomePage) getActivity()).showSearchBar(false);
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.all_apps_fragment, container, false);
    listApps = (ListView) rootView.findViewById(R.id.listApps);
    fabDownloadApps = rootView.findViewById(R.id.fabDownloadApps);
    fabDownloadApps.setOnClickListener(this);
    fabDownloadApps.hide();
    // The Handler is created before getOurApps is called so the result has a callback to reach,
    // and it runs on the thread calling onCreateView.
    handler = new Handler(this);

    listApps.setOnItemClickListener(this);
    Utils.getOurApps(getActivity(), handler);
    return rootView;
  }

  public void refreshAdapter() {
    if (listAdapter != null) {
      listAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onClick(View v) {
    if (v == fabDownloadApps) {
      Common.getInstance().showFullScreenAd(getActivity(), true);
    }
  }

  @Override
  public boolean handleMessage(Message message) {

    // message.obj must be a non-null ArrayList of App, because shuffle runs before the null check.
    // An empty result sets no adapter, leaving the list blank.
    allMyApps = (ArrayList<App>) message.obj;
    // Shuffling means each load shows the apps in a new order.
    Collections.shuffle(allMyApps);
    if (allMyApps != null && !allMyApps.isEmpty()) {
      listAdapter = new AllAppsListAdapter(getActivity(), allMyApps);
      listApps.setAdapter(listAdapter);
    }
    // Returning false lets the Handler's own handleMessage run as well.
    return false;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
    // position indexes allMyApps directly, which matches the rows because the adapter was built on
    // this same list.
    String url = allMyApps.get(position).getAppUrl();
    Common.openUrl(getActivity(), url);
  }
}
