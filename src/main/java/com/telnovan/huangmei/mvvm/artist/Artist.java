/*
 * A Bmob row for an artist; name is private behind a getter and setter, while the other fields are
 * public and read directly by the screens. The one-argument constructor builds a row holding only
 * a name.
 */
package com.telnovan.huangmei.mvvm.artist;

import cn.bmob.v3.BmobObject;

/**
 * An artist (Bmob table Artist). Queried by isDeleted, order, role, special, pinyin and
 * ratingCount; searchCount is incremented when the artist is picked as a filter.
 */
public class Artist extends BmobObject {
    private String name;
    public String avatar;
    public String banner;
    public String genre;
    public String desc;
    public String orgName;
    public String role;
    public String special;
    public Integer ratingCount;

    public Artist() {
    }

    public Artist(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
