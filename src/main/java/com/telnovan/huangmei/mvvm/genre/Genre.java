/*
 * A genre row with getters and a name setter; the name can be rewritten in place after loading.
 */
package com.telnovan.huangmei.mvvm.genre;

import cn.bmob.v3.BmobObject;

/**
 * A genre (school) of the opera (Bmob table Genre, queried by isDeleted, avatar and order). The
 * selection is screen state, not a column.
 */
public class Genre extends BmobObject {
    private String name;
    private String avatar;
    private Boolean isDeleted;
    private Integer order;
    /**
     * transient, so Java serialization and serializers that skip transient fields, such as Gson by
     * default, leave it out; it starts false on every new object.
     */
    private transient boolean selected;

    public Genre() {
    }

    public Genre(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    /** The picture the list shows: the avatar. */
    public String getThumbnail() {
        return avatar;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
