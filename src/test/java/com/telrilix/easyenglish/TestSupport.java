package com.telrilix.easyenglish;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrilix.utils.Common;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Shared steps of the tests: run the main looper, wait for the app's own threads, open screens as the app does. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs every main-looper task that is due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock run on by the given time, running what falls due. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it), or fails after 10 s. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
            idle();
        }
    }

    /** Whether some TextView under the view shows exactly this text (snackbars included). */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** HomePage as Splash opens it: with the parent folder list as the "List" extra. */
    public static ActivityController<HomePage> startHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePage.class);
        intent.putParcelableArrayListExtra("List",
                Common.getInstance().parentContentsList(RuntimeEnvironment.getApplication()));
        ActivityController<HomePage> home = Robolectric.buildActivity(HomePage.class, intent).setup();
        idle();
        return home;
    }

    /** A screen opened with a folder path under R.string.param_folder_name, as the list rows open them. */
    public static <T extends android.app.Activity> ActivityController<T> startWithFolder(Class<T> screen, String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.param_folder_name), path);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return controller;
    }
}
