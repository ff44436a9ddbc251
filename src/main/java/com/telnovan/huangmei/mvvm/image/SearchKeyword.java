/*
 * Backend row whose displayText SearchActivity loads for its row of keyword tags.
 */
package com.telnovan.huangmei.mvvm.image;

import cn.bmob.v3.BmobObject;

/**
 * A keyword the search screen offers as a tag (Bmob table SearchKeyword).
 */
public class SearchKeyword extends BmobObject {
    public String displayText;
}
