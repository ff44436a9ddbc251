/*
 * A Bmob row for one headline; cTime counts seconds, so multiply it by 1000 before handing it to
 * Java's millisecond date APIs.
 */
package com.telnovan.huangmei.entity;

import cn.bmob.v3.BmobObject;

/**
 * A headline (Bmob table FocusNews, queried by isDeleted, status, title, albumName, sortOrder,
 * readCount and updatedAt): a page at url with its title, picture and abstract.
 */
public class FocusNews extends BmobObject {
    public String title;
    public String imageUrl;
    public String abs;
    public String url;
    public String albumName;
    /** Seconds since 1970. */
    public long cTime;
}
