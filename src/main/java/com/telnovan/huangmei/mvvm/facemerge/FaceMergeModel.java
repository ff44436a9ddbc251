/*
 * A plain backend row whose public fields are read and written directly. modelId and joinImage
 * start empty, and the other strings start null.
 */
package com.telnovan.huangmei.mvvm.facemerge;

import cn.bmob.v3.BmobObject;

/** A face-merge template (Bmob table FaceMergeModel); checked marks the one chosen on screen. */
public class FaceMergeModel extends BmobObject {
    public String modelId = "";
    public String modelUrl;
    public String joinImage = "";
    public String info;
    public String genre;
    public String artist;
    public String tag;
    public String tag1;
    public int playedCount;
    public boolean checked;
}
