// Stand-in for the Bmob SDK, written for this project: it does the real work on a local store (see BmobStore).
package cn.bmob.v3;

import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.datatype.BmobRelation;
import cn.bmob.v3.exception.BmobException;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Objects to rows and back. A row is the Gson form of the object's fields (Java field names),
 * with BmobObject/BmobPointer values as {"__type":"Pointer","className":..,"objectId":..} and
 * BmobRelation fields as a list of objectIds.
 */
final class Rows {
    static final Gson GSON = new Gson();

    private Rows() {
    }

    /** The stored fields of a class by JSON name, subclass first: no static or transient ones. */
    static Map<String, Field> fields(Class<?> type) {
        Map<String, Field> fields = new LinkedHashMap<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                    continue;
                }
                SerializedName named = f.getAnnotation(SerializedName.class);
                String name = named != null ? named.value() : f.getName();
                if (!fields.containsKey(name)) {
                    f.setAccessible(true);
                    fields.put(name, f);
                }
            }
        }
        return fields;
    }

    static JsonObject pointer(String className, String objectId) {
        JsonObject p = new JsonObject();
        p.addProperty("__type", "Pointer");
        p.addProperty("className", className);
        p.addProperty("objectId", objectId);
        return p;
    }

    static boolean isPointer(JsonElement e) {
        if (e == null || !e.isJsonObject()) {
            return false;
        }
        JsonElement type = e.getAsJsonObject().get("__type");
        return type != null && type.isJsonPrimitive() && "Pointer".equals(type.getAsString());
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    /**
     * The object's own fields as a row: objectId, createdAt and updatedAt are left out, null
     * fields too, and relation fields go to relations instead.
     */
    static JsonObject toRow(BmobObject object, Map<String, BmobRelation> relations)
            throws BmobException {
        JsonObject row = new JsonObject();
        for (Map.Entry<String, Field> entry : fields(object.getClass()).entrySet()) {
            Field f = entry.getValue();
            if (f.getDeclaringClass() == BmobObject.class) {
                continue;
            }
            Object value;
            try {
                value = f.get(object);
            } catch (IllegalAccessException e) {
                throw new BmobException(BmobStore.STORE_ERROR, "Cannot read field " + f.getName());
            }
            String name = entry.getKey();
            if (value == null) {
                continue;
            }
            if (value instanceof BmobRelation) {
                relations.put(name, (BmobRelation) value);
            } else if (value instanceof BmobObject || value instanceof BmobPointer) {
                row.add(name, toValue(value));
                if (!row.getAsJsonObject(name).has("objectId")) {
                    throw new BmobException(BmobStore.MISSING_OBJECT_ID, "Field '" + name
                            + "' points to an object that has no objectId (never saved).");
                }
            } else {
                row.add(name, GSON.toJsonTree(value, f.getGenericType()));
            }
        }
        return row;
    }

    /** A query value in row form: objects become pointers. */
    static JsonElement toValue(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof BmobObject) {
            BmobObject o = (BmobObject) value;
            return pointer(o.getTableName(), o.getObjectId());
        }
        if (value instanceof BmobPointer) {
            BmobPointer p = (BmobPointer) value;
            return pointer(p.getClassName(), p.getObjectId());
        }
        return GSON.toJsonTree(value);
    }

    /** Reads a row into a new object of the class; pointers named in include are filled in. */
    static <T> T fromRow(JsonObject row, Class<T> type, Set<String> include,
            BmobStore.Tables tables) throws BmobException {
        try {
            return GSON.fromJson(prepare(row, type, include, tables), type);
        } catch (RuntimeException e) {
            throw new BmobException(BmobStore.STORE_ERROR, "Cannot read a " + type.getSimpleName()
                    + " row: " + e.getMessage());
        }
    }

    /**
     * A copy of the row Gson can read into type: relation fields dropped, pointers in object
     * fields turned into the included row or into {"objectId":..}, and into the bare id for
     * String fields.
     */
    private static JsonObject prepare(JsonObject row, Class<?> type, Set<String> include,
            BmobStore.Tables tables) throws BmobException {
        JsonObject copy = row.deepCopy();
        copy.remove("_password");
        for (Map.Entry<String, Field> entry : fields(type).entrySet()) {
            String name = entry.getKey();
            Class<?> fieldType = entry.getValue().getType();
            JsonElement value = copy.get(name);
            if (value == null) {
                continue;
            }
            if (fieldType == BmobRelation.class) {
                copy.remove(name);
            } else if (isPointer(value) && fieldType != BmobPointer.class) {
                JsonObject p = value.getAsJsonObject();
                String id = text(p, "objectId");
                if (fieldType == String.class) {
                    copy.addProperty(name, id);
                } else if (BmobObject.class.isAssignableFrom(fieldType)) {
                    JsonObject target = include.contains(name)
                            ? tables.find(text(p, "className"), id) : null;
                    if (target != null) {
                        copy.add(name, prepare(target, fieldType, new HashSet<String>(), tables));
                    } else {
                        JsonObject idOnly = new JsonObject();
                        idOnly.addProperty("objectId", id);
                        copy.add(name, idOnly);
                    }
                }
            }
        }
        return copy;
    }

    /** Copies every stored field (BmobObject's included) from one object to another. */
    static void copyFields(Object from, Object to) throws BmobException {
        for (Field f : fields(from.getClass()).values()) {
            try {
                f.set(to, f.get(from));
            } catch (IllegalAccessException e) {
                throw new BmobException(BmobStore.STORE_ERROR, "Cannot copy field " + f.getName());
            }
        }
    }

    // ---- comparing stored values

    /** The objectId of a pointer, or the value itself when it is a plain string. */
    private static String idOf(JsonElement e) {
        if (isPointer(e)) {
            return text(e.getAsJsonObject(), "objectId");
        }
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() ? e.getAsString() : null;
    }

    private static boolean isMissing(JsonElement e) {
        return e == null || e.isJsonNull();
    }

    /** Whether a stored value equals a query value. A pointer equals its object or its objectId. */
    static boolean same(JsonElement stored, JsonElement wanted) {
        if (isMissing(stored) || isMissing(wanted)) {
            return isMissing(stored) && isMissing(wanted);
        }
        if (isPointer(stored) || isPointer(wanted)) {
            String a = idOf(stored);
            return a != null && a.equals(idOf(wanted));
        }
        if (stored.isJsonPrimitive() && wanted.isJsonPrimitive()
                && stored.getAsJsonPrimitive().isNumber() && wanted.getAsJsonPrimitive().isNumber()) {
            return stored.getAsBigDecimal().compareTo(wanted.getAsBigDecimal()) == 0;
        }
        return stored.equals(wanted);
    }

    private static int rank(JsonElement e) {
        if (isMissing(e)) {
            return 0;
        }
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            return p.isBoolean() ? 1 : p.isNumber() ? 2 : 3;
        }
        return 4;
    }

    /** Sort order of stored values: missing first, then booleans, numbers, strings, the rest. */
    static int compare(JsonElement a, JsonElement b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        switch (ra) {
            case 0:
                return 0;
            case 1:
                return Boolean.compare(a.getAsBoolean(), b.getAsBoolean());
            case 2:
                return a.getAsBigDecimal().compareTo(b.getAsBigDecimal());
            case 3:
                return a.getAsString().compareTo(b.getAsString());
            default:
                return a.toString().compareTo(b.toString());
        }
    }

    /** a + amount, where a missing or non-number stored value counts as 0. */
    static JsonPrimitive plus(JsonElement stored, Number amount) {
        BigDecimal base = rank(stored) == 2 ? stored.getAsBigDecimal() : BigDecimal.ZERO;
        return new JsonPrimitive(base.add(new BigDecimal(amount.toString())));
    }

    /** The objectIds of a stored relation field (a list of ids); empty when absent. */
    static List<String> ids(JsonElement relation) {
        List<String> ids = new ArrayList<>();
        if (relation != null && relation.isJsonArray()) {
            for (JsonElement e : relation.getAsJsonArray()) {
                if (e.isJsonPrimitive()) {
                    ids.add(e.getAsString());
                }
            }
        }
        return ids;
    }
}
