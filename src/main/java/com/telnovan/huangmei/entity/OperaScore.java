/*
 * A Bmob row for one score. image holds all the page URLs in one comma-separated string, so split
 * it to page through them; coverImage is the only field with a setter.
 */
package com.telnovan.huangmei.entity;

import cn.bmob.v3.BmobObject;

/**
 * A music score (Bmob table OperaScore): its pages as comma-separated image urls and a cover; the
 * list queries isDelete and order.
 */
public class OperaScore extends BmobObject {
    private String coverImage;
    private String image;
    private String title;

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
