/*
 * Record of one listed app, with all five values set only in the constructor and no setters.
 * packageName is stored but has no getter, so outside code reads only the name, description, icon
 * URL and app URL.
 */
package com.telrilix.objects;

/**
 * One entry of the apps list that Utils.parseApps reads from the apps host.
 */
public class App {

    private String appName;
    private String appDescription;
    private String appIconUrl;
    private String packageName;
    private String appUrl;

    public App(String appName, String appDescription, String appIconUrl, String packageName, String appUrl) {
        this.appName = appName;
        this.appDescription = appDescription;
        this.appIconUrl = appIconUrl;
        this.packageName = packageName;
        this.appUrl = appUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
