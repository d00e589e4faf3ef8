/*
 * Shows the items of one content folder as a list, or the stored favorites when the folder is
 * "data/Favorites", and opens the matching screen for a tapped item. newInstance has to run first:
 * it sets the context, folder, database helper and argument bundle, and without it parentFolder
 * stays null and setData does nothing. onCreateView posts setData, which fills the shared
 * homeObjects list, attaches the adapter, shows or hides the practice results button and installs
 * the click handler. The search bar in HomePage is shown for this tab only once setData has run.
 */
package com.telrilix.easyenglish;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.telrilix.adapters.ListAdapter;
import com.telrilix.objects.HomeObject;
import com.telrilix.utils.Common;
import com.telrilix.utils.DBHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;

public class PlaceholderFragment extends Fragment implements View.OnClickListener {

    private ListView listView;
    private String path;
    /**
     * One list for the fragment's life, cleared and refilled in place because the adapter keeps a
     * reference to it.
     */
    private ArrayList<HomeObject> homeObjects = new ArrayList<>();
    private ListAdapter adp;
    private View rootView;
    private Context context;
    private String parentFolder = null;
    private Handler handler;
    private boolean isFavorites = false;
    /**
     * One bundle reused for every tap, so each click overwrites the folder parameter.
     */
    private Bundle args;
    private TextView tvStatus;
    private DBHelper dbHelper;
    private HomePage homePage;
    /**
     * False until setData runs; setUserVisibleHint reads it to decide whether to show the search
     * bar.
     */
    private boolean isSearchableTab;
    private FloatingActionButton btnPracticeResults;
    private Intent practiceIntent;

    /**
     * Configures this instance instead of returning a new one; homePage stays null here when the
     * fragment is not yet attached.
     */
    public void newInstance(Context context, String parentFolder) {
        this.context = context;
        this.parentFolder = parentFolder;
        dbHelper = new DBHelper(context);
        if (getActivity() instanceof HomePage) {
            homePage = (HomePage) getActivity();
        }
        isSearchableTab = false;
        args = new Bundle();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skipped while homePage is still null; onCreateView sets it, and setData then shows the
        // bar itself.
        if (isVisibleToUser && homePage != null) {
            homePage.showSearchBar(isSearchableTab);
        }
    }

    /**
     * Reloads favorites from the database into the shared list; for any other folder it only shows
     * the empty state.
     */
    public void updateFavoritesList() {
        if (parentFolder != null && parentFolder.contentEquals("data/Favorites")) {
            ArrayList<HomeObject> allFavorites = dbHelper.getAllFavorites(getActivity());
            if (allFavorites != null && allFavorites.size() > 0) {
                homeObjects.clear();
                homeObjects.addAll(allFavorites);
                showList();
            } else {
                showEmptyFavs();
            }
        } else {
            showEmptyFavs();
        }
    }

    private void showEmptyFavs() {

        // Clearing and notifying removes stale rows from an adapter that still holds this list,
        // even though the list view is hidden next.
        if (homeObjects != null) {
            homeObjects.clear();
            if (adp != null) {
                adp.notifyDataSetChanged();
            }
        }
        listView.setVisibility(View.GONE);
        rootView.setBackgroundColor(Color.WHITE);
        tvStatus.setVisibility(View.VISIBLE);
        // The status text is blanked, so the empty page shows only the white background.
        tvStatus.setText("");
    }

    private void showList() {
        setListAdapter();
        listView.setVisibility(View.VISIBLE);
        tvStatus.setVisibility(View.GONE);
        rootView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.lit_grey));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The kept instance holds homeObjects, adp and the other fields across configuration
        // changes, while these views are made again.
        setRetainInstance(true);
        rootView = inflater.inflate(R.layout.fragment_home_page, container, false);
        listView = rootView.findViewById(R.id.gridView1);
        tvStatus = rootView.findViewById(R.id.tv_status);
        btnPracticeResults = rootView.findViewById(R.id.btnPracticeResults);
        btnPracticeResults.setOnClickListener(this);
        homePage = (HomePage) getActivity();
        handler = new Handler();
        // Posted so setData runs after the view has been returned by this method.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setData();
            }
        });
        practiceIntent = new Intent(getActivity(), PracticeResults.class);
        return rootView;
    }

    private void setData() {
        if (parentFolder != null) {

            // The results button appears only when Common.isNotEducationalApp is false and the
            // folder path contains "Practice" or "Test".
            boolean canShowFab = !Common.isNotEducationalApp() && (parentFolder.contains("Practice") || parentFolder.contains("Test"));
            if (canShowFab) btnPracticeResults.show(); else btnPracticeResults.hide();

            // Set only after the post runs, so the visible tab shows the search bar again here,
            // after any page built with it has hidden it.
            isSearchableTab = true;
            if (getUserVisibleHint()) homePage.showSearchBar(true);

            if (parentFolder.contentEquals("data/Favorites")) {
                isFavorites = true;
                updateFavoritesList();
            } else {
                // Refills the same list, the one a previously created adapter holds, as
                // setListAdapter only notifies an existing adapter.
                homeObjects.clear();
                homeObjects.addAll(Common.getFiles(getActivity(), parentFolder));
                // Favorites show their list, or their empty state, in updateFavoritesList.
                showList();
            }

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Any exception while opening the page is swallowed, so a failed tap does
                    // nothing.
                    try {
                        // The position indexes homeObjects directly, so the adapter must present
                        // the list in the same order.
                        HomeObject homeObject = homeObjects.get(position);
                        if (isFavorites) {
                            // Favorites always open their stored directory with ShowData, never
                            // SubList or PracticeChoice.
                            String directory = homeObject.getDirectory();
                            args.putString(getString(R.string.param_folder_name), directory);
                            Common.getInstance().goToNextPage(getActivity(), args, ShowData.class, view);
                        } else {
                            // open the page for the selected item
                            path = homeObject.getDirectory() + File.separator + homeObject.getOriginalFileName();
                            args.putString(getString(R.string.param_folder_name), path);

                            // Rewarded files open only after the saved status reads
                            // "video_completed"; otherwise the unlock screen opens. The return
                            // skips the full-screen ad. Their folder opens as other folders do.
                            if (path.contains("Rewarded Practice") && !Common.isDir(getActivity(), path)) {
                                String previousAdStatus = Common.getFromPref(getActivity(), path);
                                if (previousAdStatus.trim().contentEquals("video_completed")) {
                                    Common.getInstance().goToNextPage(context, args, PracticeChoice.class, view);
                                } else {
                                    Common.getInstance().goToNextPage(getActivity(), args, UnlockPracticeActivity.class, view);
                                }
                                return;
                            }
                            // Directories are tested first, so a folder whose path contains
                            // Practice or Test still opens with SubList.
                            if (Common.isDir(getActivity(), path)) {
                                Common.getInstance().goToNextPage(getActivity(), args, SubList.class, view);
                            } else if (!Common.isNotEducationalApp() && (path.contains("Practice") || path.contains("Test"))) {
                                Common.getInstance().goToNextPage(getActivity(), args, PracticeChoice.class, view);
                            } else {
                                Common.getInstance().goToNextPage(getActivity(), args, ShowData.class, view);
                            }
                        }
                        // Reached after every navigation except the rewarded branch, which returns
                        // before resetting HomePage.exitCount and showing the full-screen ad.
                        HomePage.exitCount = 0;
                        Common.getInstance().showFullScreenAd(getActivity(), false);
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }

    /**
     * Creates the adapter only once and only for a non-empty list; later calls refresh it, and
     * give it to a list view made again for the kept fragment, as after a rotation.
     */
    public void setListAdapter() {
        if (adp != null) {
            adp.notifyDataSetChanged();
            if (listView.getAdapter() != adp) listView.setAdapter(adp);
        } else if (null != homeObjects && homeObjects.size() > 0) {
            // Built with the context given to newInstance, not the activity.
            adp = new ListAdapter(context, homeObjects);
            listView.setAdapter(adp);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == btnPracticeResults) {
            // The results screen receives an index derived from the folder path.
            practiceIntent.putExtra("Index", Common.getIndexForPractice(parentFolder));
            // The scale-up animation from the button's bounds needs API 21; older versions start
            // the screen without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptions options =
                        ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());
                this.startActivity(practiceIntent, options.toBundle());
            } else {
                this.startActivity(practiceIntent);
            }
        }
    }
}
