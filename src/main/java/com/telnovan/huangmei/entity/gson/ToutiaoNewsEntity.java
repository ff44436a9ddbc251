/*
 * Holds one page of articles; callers must treat a null data the same as an empty list.
 */
package com.telnovan.huangmei.entity.gson;

import com.telnovan.huangmei.entity.News;

import java.util.ArrayList;

/**
 * Body of a news search response: the articles of the requested page in data (empty or missing
 * when there are no more).
 */
public class ToutiaoNewsEntity {
    public ArrayList<News> data;
}
