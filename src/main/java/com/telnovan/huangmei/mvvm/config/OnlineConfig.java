/*
 * Holds one row of the app's remote settings, read from the backend and exposed through getters
 * only, with no setters or logic of its own. newVersionInfo and fs carry nested JSON documents as
 * plain strings, so parsing them is left to the reader of this object; the other strings and ints
 * are used directly.
 */
package com.telnovan.huangmei.mvvm.config;

import cn.bmob.v3.BmobObject;

/**
 * The app's remote settings (Bmob table OnlineConfig), applied by AppUtils.applyOnlineConfig.
 * newVersionInfo holds an AppVersion as JSON and fs an FsConfig as JSON; tags and icons are
 * strings stored as they are.
 */
public class OnlineConfig extends BmobObject {
    private String facemergeModelTags = "";
    private String videoTypeTags = "";
    private String homeKeyword = "";
    private String homeSearchKeyword = "";
    private String jdNewsKey = "";
    /**
     * The int settings are primitives, so a value a row leaves unset reads as 0, never null.
     */
    private int latestAppVersion;
    private int sfLevel;
    private String showMps = "";
    private String userAgreement = "";
    private String homeIcons = "";
    private int adThreshold;
    private int reviewingAppVersion;
    private String newVersionInfo = "";
    private String fs = "";

    public String getFacemergeModelTags() {
        return facemergeModelTags;
    }

    public String getVideoTypeTags() {
        return videoTypeTags;
    }

    public String getHomeKeyword() {
        return homeKeyword;
    }

    public String getHomeSearchKeyword() {
        return homeSearchKeyword;
    }

    public String getJdNewsKey() {
        return jdNewsKey;
    }

    public int getLatestAppVersion() {
        return latestAppVersion;
    }

    public int getSfLevel() {
        return sfLevel;
    }

    public String getShowMps() {
        return showMps;
    }

    public String getUserAgreement() {
        return userAgreement;
    }

    public String getHomeIcons() {
        return homeIcons;
    }

    public int getAdThreshold() {
        return adThreshold;
    }

    public int getReviewingAppVersion() {
        return reviewingAppVersion;
    }

    /** Never null: a row without it reads as "" (no update offered). */
    public String getNewVersionInfo() {
        return newVersionInfo == null ? "" : newVersionInfo;
    }

    /**
     * Unlike getNewVersionInfo, this returns the field as it is, so it can be null if the row
     * stored none.
     */
    public String getFs() {
        return fs;
    }
}
