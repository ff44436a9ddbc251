/*
 * One news article, with two row types for a multi-type list adapter.
 */
package com.telnovan.huangmei.entity;

import cn.bmob.v3.BmobObject;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One article of the news search API (an element of ToutiaoNewsEntity.data). datetime comes as
 * "yyyy-MM-dd HH:mm" and is replaced by a display label once loaded; img_url may start with "//".
 */
public class News extends BmobObject implements MultiItemEntity, Serializable {
    /** Row with a picture (list_news_type_2). */
    public static final int TYPE_IMAGE = 0;
    /** Row of text only (list_news_type_3). */
    public static final int TYPE_TEXT = 1;

    public String title;
    /**
     * The JSON key is abstract, which is a Java keyword, so the field takes another name and the
     * annotation maps it.
     */
    @SerializedName("abstract")
    public String abstractX;
    public String img_url;
    public String datetime;
    public String source;
    /** The article page. */
    public String url;

    /** Articles with a picture use the picture row, the others the text row. */
    @Override
    public int getItemType() {
        // Blank counts as missing: "  " trims to empty and gives TYPE_TEXT, and so does null.
        return img_url == null || img_url.trim().isEmpty() ? TYPE_TEXT : TYPE_IMAGE;
    }
}
