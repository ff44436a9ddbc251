// Stand-in for the Bmob SDK, written for this project: it does the real work on a local store (this class is that store).
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.exception.BmobException;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The local store behind this stand-in: one JSON file per table, {@code <folder>/<table>.json},
 * holding an array of rows. A table is named by the BmobObject subclass's simple name (or by
 * setTableName); every BmobUser subclass lives in {@code _User}. The signed-in user is kept in
 * {@code <folder>/current_user}.
 *
 * <p>The folder is, first found: the one given to {@link #setDirectory(File)}; the Java system
 * property {@code bmob.store.dir}; {@code <app files dir>/bmob} of the running application.
 */
public final class BmobStore {

    static final int NOT_FOUND = 101;
    static final int LOGIN_FAILED = 101;
    static final int MISSING_OBJECT_ID = 104;
    static final int USERNAME_TAKEN = 202;
    static final int MISSING_CREDENTIALS = 304;
    static final int STORE_ERROR = 9015;

    /** All reads and writes of the folder hold this lock, so each operation sees whole tables. */
    static final Object LOCK = new Object();

    private static final Gson FILE_GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String SESSION_FILE = "current_user";
    private static final String ID_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private static volatile File directory;

    private BmobStore() {
    }

    /** Hands the store its folder (created when first written); null goes back to the default. */
    public static void setDirectory(File folder) {
        directory = folder;
    }

    /** The folder in use, or null when none is set and no application is running. */
    public static File getDirectory() {
        File set = directory;
        if (set != null) {
            return set;
        }
        String property = System.getProperty("bmob.store.dir");
        if (property != null && !property.isEmpty()) {
            return new File(property);
        }
        Context app = currentApplication();
        return app == null ? null : new File(app.getFilesDir(), "bmob");
    }

    private static Context currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Context) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }

    private static File folder() throws BmobException {
        File dir = getDirectory();
        if (dir == null) {
            throw new BmobException(STORE_ERROR, "No store folder: call BmobStore.setDirectory, "
                    + "set the bmob.store.dir property, or run inside an application.");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new BmobException(STORE_ERROR, "Cannot create the store folder " + dir);
        }
        return dir;
    }

    private static File tableFile(String table) throws BmobException {
        if (table == null || !table.matches("[A-Za-z0-9_]+")) {
            throw new BmobException(STORE_ERROR, "Bad table name: " + table);
        }
        return new File(folder(), table + ".json");
    }

    /** The table of a BmobObject subclass when setTableName is not used. */
    static String tableOf(Class<?> type) {
        return BmobUser.class.isAssignableFrom(type) ? "_User" : type.getSimpleName();
    }

    /**
     * The tables read during one operation (under LOCK): each file is read once and written back
     * with save().
     */
    static final class Tables {
        private final Map<String, List<JsonObject>> read = new HashMap<>();

        List<JsonObject> get(String table) throws BmobException {
            List<JsonObject> rows = read.get(table);
            if (rows == null) {
                rows = load(tableFile(table));
                read.put(table, rows);
            }
            return rows;
        }

        JsonObject find(String table, String objectId) throws BmobException {
            if (objectId == null) {
                return null;
            }
            for (JsonObject row : get(table)) {
                JsonElement id = row.get("objectId");
                if (id != null && id.isJsonPrimitive() && objectId.equals(id.getAsString())) {
                    return row;
                }
            }
            return null;
        }

        void save(String table) throws BmobException {
            JsonArray array = new JsonArray();
            for (JsonObject row : get(table)) {
                array.add(row);
            }
            writeAtomically(tableFile(table), FILE_GSON.toJson(array));
        }
    }

    private static List<JsonObject> load(File file) throws BmobException {
        List<JsonObject> rows = new ArrayList<>();
        if (!file.exists()) {
            return rows;
        }
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            JsonElement parsed = JsonParser.parseReader(in);
            if (parsed.isJsonNull()) {
                return rows;
            }
            for (JsonElement e : parsed.getAsJsonArray()) {
                rows.add(e.getAsJsonObject());
            }
            return rows;
        } catch (IOException | RuntimeException e) {
            throw new BmobException(STORE_ERROR, "Cannot read " + file + ": " + e.getMessage());
        }
    }

    private static void writeAtomically(File file, String text) throws BmobException {
        File tmp = new File(file.getPath() + ".tmp");
        try {
            try (Writer out = Files.newBufferedWriter(tmp.toPath(), StandardCharsets.UTF_8)) {
                out.write(text);
            }
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new BmobException(STORE_ERROR, "Cannot write " + file + ": " + e.getMessage());
        }
    }

    // ---- the signed-in user: {"objectId":..,"sessionToken":..}

    static JsonObject readSession() throws BmobException {
        File file = new File(folder(), SESSION_FILE);
        if (!file.exists()) {
            return null;
        }
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            JsonElement parsed = JsonParser.parseReader(in);
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    static void writeSession(String objectId, String sessionToken) throws BmobException {
        JsonObject session = new JsonObject();
        session.addProperty("objectId", objectId);
        session.addProperty("sessionToken", sessionToken);
        writeAtomically(new File(folder(), SESSION_FILE), FILE_GSON.toJson(session));
    }

    static void clearSession() {
        File dir = getDirectory();
        if (dir != null) {
            new File(dir, SESSION_FILE).delete();
        }
    }

    // ---- small helpers

    static String randomString(int length) {
        StringBuilder s = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            s.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        return s.toString();
    }

    /** A 10-character objectId not yet used in rows. */
    static String newObjectId(List<JsonObject> rows) {
        while (true) {
            String id = randomString(10);
            boolean used = false;
            for (JsonObject row : rows) {
                JsonElement e = row.get("objectId");
                used |= e != null && e.isJsonPrimitive() && id.equals(e.getAsString());
            }
            if (!used) {
                return id;
            }
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * The class named by a listener's type argument, e.g. Artist for a subclass of
     * FindListener&lt;Artist&gt;.
     */
    @SuppressWarnings("unchecked")
    static <T> Class<T> typeArgument(Object listener, Class<?> listenerBase) throws BmobException {
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type parent = c.getGenericSuperclass();
            if (parent instanceof ParameterizedType
                    && ((ParameterizedType) parent).getRawType() == listenerBase) {
                Type arg = ((ParameterizedType) parent).getActualTypeArguments()[0];
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                if (arg instanceof Class && BmobObject.class.isAssignableFrom((Class<?>) arg)) {
                    return (Class<T>) arg;
                }
                break;
            }
        }
        throw new BmobException(STORE_ERROR, "Cannot tell the table: " + listener.getClass().getName()
                + " must extend " + listenerBase.getSimpleName() + "<a BmobObject subclass>.");
    }

    /** Runs a listener callback on the main thread (directly when there is no main looper). */
    static void post(Runnable callback) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            callback.run();
        } else {
            new Handler(main).post(callback);
        }
    }
}
