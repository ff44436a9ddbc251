/*
 * Both strings come from the constructor and are not checked; selected starts false.
 */
package com.telnovan.huangmei.mvvm.facemerge;

/** A filter tag of the result screen: key names the model field (or popular/type), value what it must hold. */
public class FaceMergeModelTag {
    public String key = "";
    public String value = "";
    public boolean selected;

    public FaceMergeModelTag(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
