// Stand-in for the Bmob SDK, written for this project: it does the real work on a local store (see cn.bmob.v3.BmobStore).
package cn.bmob.v3.datatype;

import cn.bmob.v3.BmobObject;

import java.io.Serializable;

/**
 * A reference to one row: its table and objectId. Stored as
 * {"__type":"Pointer","className":..,"objectId":..}; the two fields have those JSON names, so a
 * stored pointer reads back into a BmobPointer field as it is.
 */
public class BmobPointer implements Serializable {
    private static final long serialVersionUID = 1L;

    private String className;
    private String objectId;

    public BmobPointer(BmobObject object) {
        this.className = object.getTableName();
        this.objectId = object.getObjectId();
    }

    public String getClassName() {
        return className;
    }

    public String getObjectId() {
        return objectId;
    }
}
