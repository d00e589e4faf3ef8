/*
 * Builds the side menu's items as HomeObject entries, each with an icon, a title string, TYPE_NONE
 * and no path. Nine entries are always added in a fixed order, and two more are added only when
 * their page string resources are not blank, so the list holds nine to eleven items.
 */
package com.telrilix.utils;

import android.content.Context;
import android.text.TextUtils;

import com.telrilix.easyenglish.R;
import com.telrilix.objects.HomeObject;

import java.util.ArrayList;

public class SliderMenu {

    private final Context cxt;
    /**
     * Reused as a scratch holder for each new item; it ends up referencing the last entry added.
     */
    private HomeObject h;

    public SliderMenu(Context cxt) {
        this.cxt = cxt;
    }

    public ArrayList<HomeObject> getDatSource() {

        // A fresh list is built on every call, so changes to one result don't affect the next.
        ArrayList<HomeObject> menuList = new ArrayList<HomeObject>();
        h = new HomeObject(R.drawable.icon_remove_ads,
                cxt.getString(R.string.remove_ads), null, Constants.TYPE_NONE);
        menuList.add(h);

        h = new HomeObject(R.drawable.side_icon_settings,
                cxt.getString(R.string.settings), null, Constants.TYPE_NONE);
        menuList.add(h);

        h = new HomeObject(R.drawable.icon_free_gift,
                cxt.getString(R.string.today_s_free_app), null, Constants.TYPE_NONE);
        menuList.add(h);

        h = new HomeObject(R.drawable.icon_bag,
                cxt.getString(R.string.get_more_free_apps), null, Constants.TYPE_NONE);
        menuList.add(h);

        h = new HomeObject(R.drawable.icon_feedback,
                cxt.getString(R.string.feedback), null, Constants.TYPE_NONE);
        menuList.add(h);

        h = new HomeObject(R.drawable.icon_rate_app,
                cxt.getString(R.string.rate_app), null, Constants.TYPE_NONE);
        menuList.add(h);

        h = new HomeObject(R.drawable.icon_share,
                cxt.getString(R.string.share_app), null, Constants.TYPE_NONE);
        menuList.add(h);

        h = new HomeObject(R.drawable.icon_apps,
                cxt.getString(R.string.our_free_apps), null, Constants.TYPE_NONE);
        menuList.add(h);

        h = new HomeObject(R.drawable.icon_update,
                cxt.getString(R.string.updates), null, Constants.TYPE_NONE);
        menuList.add(h);

        // trim means a page string of only spaces counts as empty, so " " leaves the item out.
        if (!TextUtils.isEmpty(cxt.getString(R.string.facebook_page).trim())) {

            h = new HomeObject(R.drawable.icon_facebook,
                    cxt.getString(R.string.facebook), null, Constants.TYPE_NONE);
            menuList.add(h);



        }

        // Checked independently of the first optional item, so either can appear without the
        // other.
        if (!TextUtils.isEmpty(cxt.getString(R.string.google_plus_page).trim())) {

            h = new HomeObject(R.drawable.icon_g_plus,
                    cxt.getString(R.string.google_plus), null, Constants.TYPE_NONE);
            menuList.add(h);


        }

        return menuList;
    }

}
