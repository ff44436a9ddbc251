/*
 * A drama row as the app reads it: only title and avatar are mapped, and both have getters only.
 */
package com.telnovan.huangmei.mvvm.drama;

import cn.bmob.v3.BmobObject;

/**
 * A classic drama of DramasActivity (Bmob table Drama; rows also carry isDeleted and order).
 */
public class Drama extends BmobObject {
    private String title;
    private String avatar;

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }
}
