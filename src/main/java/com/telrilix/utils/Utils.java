/*
 * Gathers UI helpers and the fetching of an apps list. getOurApps downloads JSON with Volley,
 * caches the raw text under OUR_APPS in customer_pref, parses it on a background thread with
 * parseApps and sends the resulting list to a Handler; getSavedOurApps parses the cached copy the
 * same way, so both deliver an ArrayList of App in Message.obj. The remaining methods tint images,
 * show snackbars and toasts, and adjust splash views.
 */
package com.telrilix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.telrilix.easyenglish.R;
import com.telrilix.objects.App;
import com.google.android.material.snackbar.Snackbar;

import de.mateware.snacky.Snacky;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    public static void setThemeArrowDrawable(Context context, int drawableId, ImageView iv, int colorId) {

        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        int color = ContextCompat.getColor(context, colorId);
        // SRC_ATOP paints the color over the image's opaque pixels, keeping its shape; the filter
        // stays on the ImageView when the drawable is set after it.
        iv.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        iv.setImageDrawable(drawable);
    }

    public static void showSnackBar(Activity context, boolean success, String message) {

        Snacky.Builder b = Snacky.builder();
        b.setActivity(context).
                setText(message).
                setDuration(Snacky.LENGTH_LONG);
        // success and error pick Snacky's preset styles for each outcome.
        if (success) {
            b.success();
        } else {
            b.error();
        }
        Snackbar sn = b.build();
        sn.show();
    }

    public static void showWelcomeMessage(final Activity activity, final Handler handler) {
        if (activity == null || handler == null) {
            return;
        }
        // The flag defaults to false, so nothing shows until something has set it to true.
        if (!PreferenceManager.isLoadedFirstTime()) {
            // first launch
            return;
        }
        // nextInt(100) gives 0 to 99; values 91 to 99 return early, so the toast appears about 91
        // times in 100.
        int random = new Random().nextInt(100);
        if (random > 90) { //only show the smiley face some times
            return;
        }
        Toasty.custom(activity, "Welcome Back", ContextCompat.getDrawable(activity, R.drawable.icon_face),
                ContextCompat.getColor(activity, R.color.color2), Toast.LENGTH_LONG, true, true).show();
    }

    public static void setSplashImageIcon(Activity activity) {

        ImageView iv = activity.findViewById(R.id.splashImageIcon);
        if (iv != null) {
            iv.setVisibility(View.GONE);
        }

    }

    public static void getOurApps(final Context context, final Handler handler) {

        String url = "http://apps-host.example/AppsData/MobileApps/apps_list_" + context.getString(R.string.company_name).toLowerCase()
                + ".json";

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // The raw text is cached before parsing, so even a response that fails to parse is
                // what getSavedOurApps later reads.
                saveOurApps(context, response);

                // Parsing runs off the thread Volley delivers responses on; handleMessage then
                // runs on the handler's own thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        ArrayList<App> appsList = new ArrayList<>();
                        try {

                            Log.e(VolleyLog.TAG, response);
                            parseApps(appsList, response, context);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Message m = new Message();
                        m.obj = appsList;
                        handler.sendMessage(m);
                    }
                }).start();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e(VolleyLog.TAG, "Error :" + error.getLocalizedMessage());
                Message m = new Message();
                // An empty list on failure means the handler receives an ArrayList on both paths,
                // never null.
                m.obj = new ArrayList<>();
                handler.sendMessage(m);
            }
        });

        // The tag lets pending requests be cancelled as a group through the queue.
        request.setTag("GET_OUR_APPS");
        VolleyUtils.getInstance(context).getRequestQueue().add(request);
    }

    public static void parseApps(ArrayList<App> appsList, String response, Context context) throws JSONException {

        // With nothing cached the list is left unchanged, here empty.
        if (response == null) {
            return;
        }
        JSONObject jsonResponse = new JSONObject(response);
        JSONArray appsArray = jsonResponse.getJSONArray("Apps");
        if (appsArray == null)
            return;
        int size = appsArray.length();
        for (int i = 0; i < size; i++) {

            JSONObject appObject = appsArray.getJSONObject(i);

            // getString throws JSONException on a missing key, which stops the loop; apps added
            // before that stay in the list.
            String appUrl = appObject.getString("app_url");
            String packageName = appObject.getString("package_name");

            // The entry whose trimmed package name equals this app's own package is skipped.
            if (!packageName.trim().contentEquals(context.getPackageName()))
                appsList.add(new App(appObject.getString("app_name"),
                        appObject.getString("app_description"),
                        appObject.getString("icon_url"),
                        packageName,
                        appUrl));
        }
    }

    public static void saveOurApps(Context context, String jsonResponse) {

        // Same file as PreferenceManager's PREF_FILE.
        SharedPreferences prefs = context.getSharedPreferences("customer_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("OUR_APPS", jsonResponse);
        editor.apply();
    }

    public static void getSavedOurApps(final Context context, final Handler handle) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Reads the same file and key that saveOurApps writes; disk access happens on this
                // new thread.
                SharedPreferences prefs = context.getSharedPreferences("customer_pref", Context.MODE_PRIVATE);
                String response = prefs.getString("OUR_APPS", null);

                ArrayList<App> appsList = new ArrayList<>();
                try {
                    parseApps(appsList, response, context);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Message m = new Message();
                m.obj = appsList;
                handle.sendMessage(m);
            }
        }).start();
    }

    public static void setSplash(LinearLayout mainLayout) {
        mainLayout.setBackgroundResource(R.color.action_bar_color1);
    }
}
