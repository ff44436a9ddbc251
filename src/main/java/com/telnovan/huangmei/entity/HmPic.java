/*
 * A Bmob row for one wall picture. The primitive fields fall back to 0 or false when a row lacks
 * them, so such a row counts as not deleted and, with status 0, as not approved. setLikes replaces
 * the whole relation object that records the likes.
 */
package com.telnovan.huangmei.entity;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobRelation;

/**
 * A picture of the wall (Bmob table HmPic): its URL and pixel size, a description, the artists it
 * shows (artist, artist2) and the character played. sort orders the walls (highest first) and moves
 * by one with each like (likes: the users who liked it); likeCount is the swipe score. Rows with
 * isDeleted set are not shown; status 1 marks a fan's upload as approved.
 */
public class HmPic extends BmobObject {
    public String url;
    public int width;
    public int height;
    public String description;
    public String artist;
    public String artist2;
    public String character;
    public boolean isDeleted;
    public int sort;
    public int likeCount;
    public int status;
    public boolean isAnonymous;
    public User user;
    public BmobRelation likes;

    /** Height in px of the picture in a wall column (set by HomeWallAdapter; not a column). */
    public transient int displayHeight;

    public void setLikes(BmobRelation likes) {
        this.likes = likes;
    }
}
