package tmpcheck;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.material.tabs.TabLayout;
import com.telrilix.easyenglish.*;
import com.telrilix.objects.Question;
import com.telrilix.utils.Common;
import com.telrilix.utils.Constants;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensSmokeTmpTest {
    @Test
    public void home() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HomePage.class);
        i.putParcelableArrayListExtra("List", Common.getInstance().parentContentsList(RuntimeEnvironment.getApplication()));
        HomePage a = Robolectric.buildActivity(HomePage.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TabLayout t = a.findViewById(com.telrilix.easyenglish.R.id.sliding_tabs);
        assertEquals(4, t.getTabCount());
        System.out.println("tab0=" + t.getTabAt(0).getText());
        ListView dl = a.findViewById(com.telrilix.easyenglish.R.id.drawerList);
        System.out.println("drawer=" + dl.getAdapter().getCount());
        View sb = a.findViewById(com.telrilix.easyenglish.R.id.searchBar);
        System.out.println("searchVisible=" + (sb.getVisibility() == View.VISIBLE));
        sb.performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent(Constants.UPDATE_FAV_BC));
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent(Constants.FONT_CHANGED_BC));
        shadowOf(Looper.getMainLooper()).idle();
        // drawer row: settings
        dl.performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SettingsPage.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        dl.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void sub() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SubList.class);
        i.putExtra("folder_name", "x");
        String key = RuntimeEnvironment.getApplication().getString(com.telrilix.easyenglish.R.string.param_folder_name);
        i.putExtra(key, "data/Topics/Practice");
        SubList a = Robolectric.buildActivity(SubList.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView lv = a.findViewById(com.telrilix.easyenglish.R.id.listView);
        System.out.println("sub rows=" + lv.getAdapter().getCount());
        lv.measure(1000, 1000); lv.layout(0, 0, 1000, 1000);
        shadowOf(Looper.getMainLooper()).idle();
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        Intent n = shadowOf(a).getNextStartedActivity();
        System.out.println("next=" + n.getComponent().getClassName() + " " + n.getExtras());
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent(Constants.REFRESH_REWARDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void done() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        Intent i = new Intent(c, TestCompleteActivity.class);
        i.putExtra(c.getString(com.telrilix.easyenglish.R.string.param_correct), 7);
        i.putExtra(c.getString(com.telrilix.easyenglish.R.string.param_wrong), 5);
        i.putExtra(c.getString(com.telrilix.easyenglish.R.string.param_skipped), 0);
        i.putExtra(c.getString(com.telrilix.easyenglish.R.string.param_percentage), 58);
        i.putParcelableArrayListExtra(c.getString(com.telrilix.easyenglish.R.string.practice_summary_object), new ArrayList<Question>());
        TestCompleteActivity a = Robolectric.buildActivity(TestCompleteActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("58%", ((TextView) a.findViewById(com.telrilix.easyenglish.R.id.tvPercentage)).getText().toString());
        assertEquals("Correct : 7", ((TextView) a.findViewById(com.telrilix.easyenglish.R.id.tvCorrect)).getText().toString());
        System.out.println("title=" + ((TextView) a.findViewById(com.telrilix.easyenglish.R.id.toolbar_title)).getText());
    }
}
