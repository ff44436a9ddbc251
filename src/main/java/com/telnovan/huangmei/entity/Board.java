/*
 * A Bmob row for one topic board, with its display texts, pictures and link. sort and isDeleted
 * are boxed, so a row that lacks them reads null rather than 0 or false. relatedOperas is
 * transient, so it stays out of serialization and holds operas only after the app fills it in.
 */
package com.telnovan.huangmei.entity;

import cn.bmob.v3.BmobObject;

import java.util.ArrayList;

/**
 * A topic board (Bmob table Board): a themed set of operas shown as one folding cell of the board
 * list. operaString names the board's operas by title, separated by commas; the list is ordered by
 * sort (descending) and skips rows with isDeleted set.
 */
public class Board extends BmobObject {
    public String title;
    public String desc;
    public String artist;
    public String avatar;
    public String coverImage;
    public String newsKeyword;
    /** Background of the folded cell, "#RRGGBB"; a bad or missing value keeps the layout's colour. */
    public String color;
    public String link;
    public String operaString;
    public Integer sort;
    public Boolean isDeleted;

    /** The operas named by operaString, once fetched (not a column). */
    public transient ArrayList<Opera> relatedOperas;
}
