/*
 * The Bmob user row: it adds displayName and the relation likeAfPhoto to the fields BmobUser
 * already has.
 */
package com.telnovan.huangmei.entity;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobRelation;

/**
 * The app's signed-in user (Bmob table _User). displayName is the name shown for the user's
 * uploads.
 */
public class User extends BmobUser {
    public String displayName;

    public BmobRelation likeAfPhoto;

    public String getDisplayName() {
        return displayName;
    }
}
