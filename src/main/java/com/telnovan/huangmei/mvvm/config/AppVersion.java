/*
 * Gson fills the fields by reflection, so keys missing from the JSON keep the defaults here (0 or
 * an empty string), and getVersionName also turns an explicit null back into an empty string.
 * Nothing here compares versions; callers read the numbers as they are.
 */
package com.telnovan.huangmei.mvvm.config;

/**
 * A released app version, parsed with Gson from OnlineConfig.getNewVersionInfo(). The update
 * dialog offers it when versionCode is above the app's own (550); when forceBelowCode is 550 or
 * more the app's version must update, and the dialog's other button quits. url is the download
 * page opened in a browser.
 */
public class AppVersion {
    private int versionCode;
    private String versionName = "";
    private String versionDesc = "";
    private int forceBelowCode;
    private String url = "";

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName == null ? "" : versionName;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public int getForceBelowCode() {
        return forceBelowCode;
    }

    public String getUrl() {
        return url;
    }
}
