/*
 * One entry of a selectable list. name, desc and imageRes are fixed; only selected changes,
 * through setSelected.
 */
package com.telnovan.huangmei.entity;

/**
 * A vocal tune (声腔) of the opera list filter: name, optional description and icon, and whether it
 * is the chosen one.
 */
public class VTune {
    private final String name;
    private final String desc;
    private boolean selected;
    private final int imageRes;

    public VTune(String name) {
        // Defaults are an empty desc, not selected, and imageRes 0, which is never a valid
        // resource id.
        this(name, "", false, 0);
    }

    public VTune(String name, String desc, boolean selected, int imageRes) {
        this.name = name;
        this.desc = desc;
        this.selected = selected;
        this.imageRes = imageRes;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getImageRes() {
        return imageRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
