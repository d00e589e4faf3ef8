/*
 * Runs the app the way a user would: it resolves the launcher activity, builds Splash, and waits
 * for Splash to start HomePage. It then builds HomePage, prints its tabs, Topics rows and Our Apps
 * rows, and draws the whole window into target/home.png. Native graphics mode makes the drawing
 * produce real pixels. AppsHostProcess is started first and stopped in a finally block.
 */
package com.telrilix.easyenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telrilix.adapters.SectionsPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** The app's example run: starts it from its launcher as a user would, prints the home screen, saves target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void startFromLauncher() throws Exception {
        // Paired with stop() in the finally block, so the process is stopped even when an
        // assertion fails.
        AppsHostProcess.start();
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Finds the activity declared for MAIN with the LAUNCHER category in this package, as
            // a launcher would.
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(launch, 0).activityInfo;
            launch.setClassName(info.packageName, info.name);
            Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
            // Advances the looper clock up to 100 × 100 ms, that is ten seconds. Peeking does not
            // consume the started intent, so the next line still gets it.
            for (int i = 0; i < 100 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
                TestSupport.idleFor(100);
            }
            Intent started = shadowOf(splash).getNextStartedActivity();
            assertEquals(HomePage.class.getName(), started.getComponent().getClassName());
            // visible() attaches the window, so the decor view gets a size for the drawing at the
            // end.
            HomePage home = Robolectric.buildActivity(HomePage.class, started).setup().visible().get();
            TestSupport.idle();

            TabLayout tabs = home.findViewById(R.id.sliding_tabs);
            assertEquals(4, tabs.getTabCount());
            for (int i = 0; i < tabs.getTabCount(); i++) {
                System.out.println("Tab: " + tabs.getTabAt(i).getText());
            }
            ViewPager pager = home.findViewById(R.id.viewpager);
            ListView topics = ((SectionsPagerAdapter) pager.getAdapter()).getFragment(0).getView()
                    .findViewById(R.id.gridView1);
            final ListView apps = home.findViewById(R.id.listApps);
            // Waits until the Our Apps list has a first row with a non-empty name, since its rows
            // fill in only after the screen is up.
            TestSupport.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return apps.getChildCount() > 0 && rowText(apps.getChildAt(0), R.id.app_name).length() > 0;
                }
            });
            assertTrue(topics.getChildCount() > 0);
            for (int i = 0; i < topics.getChildCount(); i++) {
                System.out.println("Topics row: " + rowText(topics.getChildAt(i), R.id.description));
            }
            for (int i = 0; i < apps.getChildCount(); i++) {
                System.out.println("Our Apps row: " + rowText(apps.getChildAt(i), R.id.app_name)
                        + " - " + rowText(apps.getChildAt(i), R.id.app_desc));
            }

            View screen = home.getWindow().getDecorView();
            // Bitmap sized to the full window, so the image covers the whole screen.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // Relative to the working directory; the target directory must already exist or
            // opening the file fails.
            FileOutputStream out = new FileOutputStream("target/home.png");
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("Home screen saved: target/home.png");
        } finally {
            AppsHostProcess.stop();
        }
    }

    /**
     * The view with that id must be a TextView, or the cast throws.
     */
    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
