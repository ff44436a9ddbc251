/*
 * A Bmob row of three private strings with getters only, so the app reads but never sets them;
 * AccActivity plays getUrl().
 */
package com.telnovan.huangmei.mvvm.acc;

import cn.bmob.v3.BmobObject;

/**
 * An accompaniment: its title, cover and audio url.
 */
public class Acc extends BmobObject {
    private String title;

    private String avatar;

    private String url;

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUrl() {
        return url;
    }
}
