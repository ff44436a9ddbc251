/*
 * Backend video row; only title is readable here, and VideoListActivity lists it.
 */
package com.telnovan.huangmei.mvvm.video;

import cn.bmob.v3.BmobObject;

import com.telnovan.huangmei.entity.User;

/** A video row (Bmob table HmVideo); user is the one who uploaded it. */
public class HmVideo extends BmobObject {
    private String title;
    private User user;

    public String getTitle() {
        return title;
    }
}
