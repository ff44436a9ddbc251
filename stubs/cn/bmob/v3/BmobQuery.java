// Stand-in for the Bmob SDK, written for this project: it does the real work on a local store (see BmobStore).
package cn.bmob.v3;

import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A query on one table. The table comes from the listener's type argument (FindListener&lt;T&gt;).
 * Field names are the Java field names of the class (plus objectId, createdAt, updatedAt). All
 * conditions must hold; each or(...) group needs one of its queries to hold. With no setLimit, all
 * matching rows are returned. The work is done at once in the calling thread; the listener is
 * called back on the main thread.
 */
public class BmobQuery<T> {

    private interface Condition {
        boolean test(JsonObject row, BmobStore.Tables tables) throws BmobException;
    }

    private final List<Condition> conditions = new ArrayList<>();
    private final List<List<BmobQuery<T>>> orGroups = new ArrayList<>();
    private final Set<String> include = new HashSet<>();
    private Set<String> keys;
    private String order;
    private int limit = -1;
    private int skip;

    public BmobQuery() {
    }

    public BmobQuery<T> addWhereEqualTo(final String key, Object value) {
        final JsonElement wanted = Rows.toValue(value);
        conditions.add((row, tables) -> Rows.same(row.get(key), wanted));
        return this;
    }

    /** A row without the field counts as not equal. */
    public BmobQuery<T> addWhereNotEqualTo(final String key, Object value) {
        final JsonElement unwanted = Rows.toValue(value);
        conditions.add((row, tables) -> !Rows.same(row.get(key), unwanted));
        return this;
    }

    /** The field is present and not null. */
    public BmobQuery<T> addWhereExists(final String key) {
        conditions.add((row, tables) -> row.has(key) && !row.get(key).isJsonNull());
        return this;
    }

    public BmobQuery<T> addWhereContainedIn(final String key, Collection<?> values) {
        final List<JsonElement> allowed = new ArrayList<>();
        for (Object v : values) {
            allowed.add(Rows.toValue(v));
        }
        conditions.add((row, tables) -> {
            for (JsonElement v : allowed) {
                if (Rows.same(row.get(key), v)) {
                    return true;
                }
            }
            return false;
        });
        return this;
    }

    /** The field is a string containing text. */
    public BmobQuery<T> addWhereContains(final String key, final String text) {
        conditions.add((row, tables) -> {
            JsonElement v = row.get(key);
            return v != null && v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()
                    && v.getAsString().contains(text);
        });
        return this;
    }

    /** Rows linked from the owner's relation field key (see BmobRelation). */
    public BmobQuery<T> addWhereRelatedTo(final String key, final BmobPointer owner) {
        conditions.add((row, tables) -> {
            JsonObject ownerRow = tables.find(owner.getClassName(), owner.getObjectId());
            JsonElement id = row.get("objectId");
            return ownerRow != null && id != null
                    && Rows.ids(ownerRow.get(key)).contains(id.getAsString());
        });
        return this;
    }

    /** Adds a group of alternatives: a row must match at least one of these queries. */
    public BmobQuery<T> or(List<BmobQuery<T>> queries) {
        orGroups.add(new ArrayList<>(queries));
        return this;
    }

    /** Comma-separated field names, each ascending or descending with a leading "-". */
    public BmobQuery<T> order(String order) {
        this.order = order;
        return this;
    }

    public BmobQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public BmobQuery<T> setSkip(int skip) {
        this.skip = skip;
        return this;
    }

    /** Comma-separated pointer fields to fill in with the object pointed to. */
    public BmobQuery<T> include(String fields) {
        for (String f : fields.split(",")) {
            if (!f.trim().isEmpty()) {
                include.add(f.trim());
            }
        }
        return this;
    }

    /** Comma-separated fields to return (objectId always comes too); others are left unset. */
    public BmobQuery<T> addQueryKeys(String fields) {
        keys = new HashSet<>();
        keys.add("objectId");
        for (String f : fields.split(",")) {
            keys.add(f.trim());
        }
        return this;
    }

    public void findObjects(final FindListener<T> listener) {
        ArrayList<T> found = null;
        BmobException error = null;
        try {
            Class<T> type = BmobStore.typeArgument(listener, FindListener.class);
            synchronized (BmobStore.LOCK) {
                found = find(type, new BmobStore.Tables());
            }
        } catch (BmobException e) {
            error = e;
        }
        final List<T> list = found;
        final BmobException e = error;
        BmobStore.post(() -> listener.done(list, e));
    }

    /** The object with this objectId (conditions are not applied; include and keys are). */
    public void getObject(final String objectId, final QueryListener<T> listener) {
        T found = null;
        BmobException error = null;
        try {
            Class<T> type = BmobStore.typeArgument(listener, QueryListener.class);
            synchronized (BmobStore.LOCK) {
                BmobStore.Tables tables = new BmobStore.Tables();
                String table = BmobStore.tableOf(type);
                JsonObject row = tables.find(table, objectId);
                if (row == null) {
                    throw new BmobException(BmobStore.NOT_FOUND,
                            "Object not found: " + table + " " + objectId + ".");
                }
                found = Rows.fromRow(selectKeys(row), type, include, tables);
            }
        } catch (BmobException e) {
            error = e;
        }
        final T object = found;
        final BmobException e = error;
        BmobStore.post(() -> listener.done(object, e));
    }

    private ArrayList<T> find(Class<T> type, BmobStore.Tables tables) throws BmobException {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject row : tables.get(BmobStore.tableOf(type))) {
            if (matches(row, tables)) {
                hits.add(row);
            }
        }
        if (order != null) {
            hits.sort(comparator(order));
        }
        int from = Math.min(Math.max(skip, 0), hits.size());
        // While limit is still -1, every hit from skip onward is returned. The Bmob SDK is
        // different: it caps the result at a default page size when setLimit is never called.
        int to = limit < 0 ? hits.size() : Math.min(hits.size(), from + limit);
        ArrayList<T> result = new ArrayList<>();
        for (JsonObject row : hits.subList(from, to)) {
            result.add(Rows.fromRow(selectKeys(row), type, include, tables));
        }
        return result;
    }

    private boolean matches(JsonObject row, BmobStore.Tables tables) throws BmobException {
        for (Condition c : conditions) {
            if (!c.test(row, tables)) {
                return false;
            }
        }
        for (List<BmobQuery<T>> group : orGroups) {
            boolean any = false;
            for (BmobQuery<T> q : group) {
                if (q.matches(row, tables)) {
                    any = true;
                    break;
                }
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    private static Comparator<JsonObject> comparator(String order) {
        Comparator<JsonObject> result = (a, b) -> 0;
        for (String part : order.split(",")) {
            String key = part.trim();
            if (key.isEmpty()) {
                continue;
            }
            final boolean descending = key.startsWith("-");
            final String field = descending ? key.substring(1) : key;
            Comparator<JsonObject> byField = (a, b) -> Rows.compare(a.get(field), b.get(field));
            result = result.thenComparing(descending ? byField.reversed() : byField);
        }
        return result;
    }

    private JsonObject selectKeys(JsonObject row) {
        if (keys == null) {
            return row;
        }
        JsonObject selected = new JsonObject();
        for (String key : keys) {
            if (row.has(key)) {
                selected.add(key, row.get(key));
            }
        }
        return selected;
    }
}
