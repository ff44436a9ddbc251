// Stand-in for the Bmob SDK, written for this project: it does the real work on a local store (see cn.bmob.v3.BmobStore).
package cn.bmob.v3.datatype;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.exception.BmobException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Changes to a many-to-many field: objects to link and to unlink. Set it on a field and save or
 * update the owner; the store keeps the field as a list of the linked objectIds, which
 * BmobQuery.addWhereRelatedTo reads. A relation field is never filled in on objects read back.
 */
public class BmobRelation implements Serializable {
    private static final long serialVersionUID = 1L;

    private final List<BmobObject> added = new ArrayList<>();
    private final List<BmobObject> removed = new ArrayList<>();

    public BmobRelation() {
    }

    public void add(BmobObject object) {
        if (object != null) {
            added.add(object);
        }
    }

    public void remove(BmobObject object) {
        if (object != null) {
            removed.add(object);
        }
    }

    /**
     * Used by the store: returns the ids linked after these changes, given the ids linked before.
     * Fails if a linked object has no objectId (was never saved).
     */
    public List<String> applyTo(List<String> before) throws BmobException {
        List<String> ids = new ArrayList<>(before);
        for (BmobObject o : added) {
            String id = idOf(o);
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        for (BmobObject o : removed) {
            ids.remove(idOf(o));
        }
        return ids;
    }

    private static String idOf(BmobObject o) throws BmobException {
        if (o.getObjectId() == null) {
            throw new BmobException(104, "A relation can only link saved objects (this "
                    + o.getClass().getSimpleName() + " has no objectId).");
        }
        return o.getObjectId();
    }
}
