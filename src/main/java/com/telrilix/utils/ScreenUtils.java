/*
 * Places fragments into the content_frame container of an AppCompatActivity and reports whether
 * quick practice mode is on.
 */
package com.telrilix.utils;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telrilix.easyenglish.QuickPracticeFragment;
import com.telrilix.easyenglish.R;
import com.telrilix.objects.HomeObject;

public class ScreenUtils {

    public static void addEGQuickPracticeFragment(Context context, HomeObject homeObject) {

        QuickPracticeFragment quickPracticeFragment = new QuickPracticeFragment();
        quickPracticeFragment.setHomeObject(homeObject);
        // context must be an AppCompatActivity; add stacks the fragment on top of whatever already
        // fills content_frame instead of removing it.
        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.content_frame, quickPracticeFragment);
        fragmentTransaction.commit();


    }

    public static void addFragmentToFrame(AppCompatActivity homeActivity, Fragment fragment, int pos) {

        // A null activity or fragment makes the call do nothing.
        if (homeActivity == null || fragment == null) {
            return;
        }


        FragmentManager fragmentManager = homeActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes every fragment currently in content_frame before adding this one.
        fragmentTransaction.replace(R.id.content_frame, fragment);
        fragmentTransaction.commit();

    }

    public static boolean isEGQuickPractice() {

        // Always false, so callers checking it take the non-quick-practice path.
        return false;
    }
}
