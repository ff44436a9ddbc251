// Stand-in for the Bmob SDK, written for this project: it does the real work on a local store (see BmobStore).
package cn.bmob.v3;

import cn.bmob.v3.datatype.BmobRelation;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A row of a table. Subclasses add fields; all their non-static, non-transient fields are stored.
 * save, update and delete do the work at once in the calling thread and call the listener back on
 * the main thread.
 */
public class BmobObject implements Serializable {
    private static final long serialVersionUID = 1L;

    private String objectId;
    private String createdAt;
    private String updatedAt;

    private transient String tableName;
    private transient Map<String, BigDecimal> increments;

    public BmobObject() {
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /** "yyyy-MM-dd HH:mm:ss", set by save. */
    public String getCreatedAt() {
        return createdAt;
    }

    /** "yyyy-MM-dd HH:mm:ss", set by save and update. */
    public String getUpdatedAt() {
        return updatedAt;
    }

    /** The table: the one given to setTableName, else the class's simple name (_User for users). */
    public String getTableName() {
        return tableName != null ? tableName : BmobStore.tableOf(getClass());
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /** Adds 1 to the stored number at the next save or update. */
    public void increment(String key) {
        increment(key, 1);
    }

    /** Adds amount to the stored number at the next save or update (this field's value is not written). */
    public void increment(String key, Number amount) {
        if (increments == null) {
            increments = new LinkedHashMap<>();
        }
        BigDecimal add = new BigDecimal(amount.toString());
        BigDecimal before = increments.get(key);
        increments.put(key, before == null ? add : before.add(add));
    }

    /** Adds a new row; the listener gets the new objectId. */
    public void save(final SaveListener<String> listener) {
        // Unlike the Bmob SDK, which sends the request to its cloud service off the calling
        // thread, the whole write, including reading and rewriting the table file, happens here
        // before the callback is posted, so a call from the main thread blocks it.
        BmobException error = null;
        try {
            synchronized (BmobStore.LOCK) {
                insert(new BmobStore.Tables(), null);
            }
        } catch (BmobException e) {
            error = e;
        }
        final String id = error == null ? objectId : null;
        final BmobException e = error;
        BmobStore.post(() -> listener.done(id, e));
    }

    /** Writes this object's non-null fields, relation changes and increments onto its row. */
    public void update(final UpdateListener listener) {
        BmobException error = null;
        try {
            synchronized (BmobStore.LOCK) {
                updateRow(new BmobStore.Tables());
            }
        } catch (BmobException e) {
            error = e;
        }
        final BmobException e = error;
        BmobStore.post(() -> listener.done(e));
    }

    /** Removes this object's row. */
    public void delete(final UpdateListener listener) {
        BmobException error = null;
        try {
            synchronized (BmobStore.LOCK) {
                BmobStore.Tables tables = new BmobStore.Tables();
                JsonObject row = existingRow(tables);
                tables.get(getTableName()).remove(row);
                tables.save(getTableName());
            }
        } catch (BmobException e) {
            error = e;
        }
        final BmobException e = error;
        BmobStore.post(() -> listener.done(e));
    }

    /** Adds this object as a new row (plus the extra keys), setting objectId, createdAt, updatedAt. */
    final void insert(BmobStore.Tables tables, JsonObject extra) throws BmobException {
        String table = getTableName();
        List<JsonObject> rows = tables.get(table);
        Map<String, BmobRelation> relations = new HashMap<>();
        JsonObject fields = Rows.toRow(this, relations);
        String id = BmobStore.newObjectId(rows);
        String now = BmobStore.now();

        JsonObject row = new JsonObject();
        row.addProperty("objectId", id);
        row.addProperty("createdAt", now);
        row.addProperty("updatedAt", now);
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            row.add(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, BmobRelation> e : relations.entrySet()) {
            row.add(e.getKey(), Rows.GSON.toJsonTree(e.getValue().applyTo(Rows.ids(null))));
        }
        applyIncrements(row);
        if (extra != null) {
            for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
                row.add(e.getKey(), e.getValue());
            }
        }
        rows.add(row);
        tables.save(table);
        objectId = id;
        createdAt = now;
        updatedAt = now;
        increments = null;
    }

    final void updateRow(BmobStore.Tables tables) throws BmobException {
        JsonObject row = existingRow(tables);
        Map<String, BmobRelation> relations = new HashMap<>();
        JsonObject fields = Rows.toRow(this, relations);
        if (increments != null) {
            for (String key : increments.keySet()) {
                fields.remove(key);
            }
        }
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            row.add(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, BmobRelation> e : relations.entrySet()) {
            List<String> ids = e.getValue().applyTo(Rows.ids(row.get(e.getKey())));
            row.add(e.getKey(), Rows.GSON.toJsonTree(ids));
        }
        applyIncrements(row);
        String now = BmobStore.now();
        row.addProperty("updatedAt", now);
        tables.save(getTableName());
        updatedAt = now;
        increments = null;
    }

    private JsonObject existingRow(BmobStore.Tables tables) throws BmobException {
        if (objectId == null) {
            throw new BmobException(BmobStore.MISSING_OBJECT_ID,
                    "This " + getClass().getSimpleName() + " has no objectId.");
        }
        JsonObject row = tables.find(getTableName(), objectId);
        if (row == null) {
            throw new BmobException(BmobStore.NOT_FOUND,
                    "Object not found: " + getTableName() + " " + objectId + ".");
        }
        return row;
    }

    private void applyIncrements(JsonObject row) {
        if (increments != null) {
            for (Map.Entry<String, BigDecimal> e : increments.entrySet()) {
                row.add(e.getKey(), Rows.plus(row.get(e.getKey()), e.getValue()));
            }
        }
    }

    /** Two objects are equal when they are of the same class and have the same objectId. */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || other.getClass() != getClass() || objectId == null) {
            return false;
        }
        return objectId.equals(((BmobObject) other).objectId);
    }

    @Override
    public int hashCode() {
        return objectId != null ? objectId.hashCode() : System.identityHashCode(this);
    }
}
