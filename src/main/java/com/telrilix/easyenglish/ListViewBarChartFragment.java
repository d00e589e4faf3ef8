/*
 * Draws one bar chart per file in the selected practice folder, each showing up to ten stored
 * scores as percentages. onCreateView reads the folder from the "SelectedFolders" argument and
 * lists its files. A posted task then builds a chart for each file with generateData and hands
 * them all to the list adapter. Scores are looked up in the database by the file's path without
 * extension; in demo mode random values are drawn instead.
 */
package com.telrilix.easyenglish;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.telrilix.adapters.ChartDataAdapter;
import com.telrilix.objects.HomeObject;
import com.telrilix.objects.Score;
import com.telrilix.utils.Common;
import com.telrilix.utils.Constants;
import com.telrilix.utils.DBHelper;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.io.File;
import java.util.ArrayList;

public class ListViewBarChartFragment extends Fragment {

    private ListView lv;
    HomeObject currentPracticeFolder;
    ArrayList<HomeObject> homeObjects;
    private Handler handler;
    DBHelper dbHelper;
    /**
     * Static, so it holds the path of the last file charted and is shared by all instances.
     */
    static String selectedFolder;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The instance survives configuration changes, so its fields persist while the view is
        // rebuilt.
        setRetainInstance(true);
        handler = new Handler();
        View rootView = inflater.inflate(R.layout.activity_listview_chart, container, false);
        Bundle args = getArguments();
        if (args != null) {
            currentPracticeFolder = args.getParcelable("SelectedFolders");
            homeObjects = Common.getFiles(getActivity(), currentPracticeFolder.getDirectory());
        }
        lv = rootView.findViewById(R.id.listView1);
        // Transparent dividers 30 pixels high act as gaps between the chart rows.
        lv.setDivider(new ColorDrawable(Color.TRANSPARENT));
        lv.setDividerHeight(30);
        // Posted so the database reads and chart building run after the view is returned; dbHelper
        // is created here, before generateData needs it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<BarData> list = new ArrayList<>();
                dbHelper = new DBHelper(getActivity());
                for (final HomeObject homeObject : homeObjects) {
                    BarData data = generateData(homeObject);
                    if (data != null) {
                        list.add(data);
                    }
                }
                ChartDataAdapter cda = new ChartDataAdapter(getActivity(), list);
                lv.setAdapter(cda);
            }
        });
        return rootView;
    }

    /**
     * Builds one file's chart with ten slots at x 1 to 10, one per stored score in list order,
     * with bars of height 0 filling slots past the last score.
     */
    private BarData generateData(HomeObject homeObject) {

        ArrayList<BarEntry> entries = new ArrayList<>();
        String withoutExtension = Common.removeExtension(getActivity(), homeObject.getDirectory() + File.separator + homeObject.getOriginalFileName());
        selectedFolder = withoutExtension;
        ArrayList<Score> scoreList = dbHelper.getScoresListForSubject(withoutExtension);
        if (Constants.isDemoMode) {
            // Demo bars sit at x 0 to 9 with heights between 30 and 100.
            for (int i = 0; i < 10; i++) {
                entries.add(new BarEntry(i, (float) (Math.random() * 70) + 30f));
            }
        } else {
            int scoreListSize = scoreList.size();
            for (int i = 0; i < 10; i++) {
                if (i < scoreListSize) {
                    Score score = scoreList.get(i);
                    // The cast makes this a float division: 7 correct of 10 gives 70. A zero total
                    // gives infinity or NaN, and values over 100 also fail the check below, so
                    // that slot is left with no bar.
                    float v = ((float) score.getCorrect() / score.getTotalQue() * 100);
                    if (100 >= v) {
                        entries.add(new BarEntry(i + 1, v));
                    }
                } else {
                    entries.add(new BarEntry(i + 1, 0));
                }
            }
        }
        BarDataSet d = new BarDataSet(entries, Common.removeExtension(getActivity(), homeObject.getOriginalFileName()));
        d.setColors(ColorTemplate.VORDIPLOM_COLORS);
        d.setBarShadowColor(Color.rgb(203, 203, 203));
        ArrayList<IBarDataSet> sets = new ArrayList<>();
        sets.add(d);
        BarData cd = new BarData(sets);
        // A width of 0.9 on x steps of 1 leaves a small gap between bars.
        cd.setBarWidth(0.9f);
        return cd;
    }
}
