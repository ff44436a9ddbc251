/*
 * A Bmob row for one in-app ad. Only title and image have getters; link is read straight from the
 * field, and SHOPPING is the location key of one ad list.
 */
package com.telnovan.huangmei.entity;

import cn.bmob.v3.BmobObject;

/**
 * An ad of the app's own (Bmob table HmAd): a title and an image in the list of its location, the
 * page at link opened on a tap. Rows are ordered by order (descending) and skip those with
 * isDeleted set.
 */
public class HmAd extends BmobObject {
    /** The location of the shopping ads (MntActivity). */
    public static final String SHOPPING = "shopping";

    public String title;
    public String image;
    public String link;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
