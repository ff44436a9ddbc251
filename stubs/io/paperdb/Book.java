// A stand-in for PaperDB's Book (io.paperdb), written for this project.
package io.paperdb;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One book of key-value pairs, one file per key. A value is stored with Java serialization when
 * it can be; otherwise as Gson JSON together with its class name (and, for a collection, the class
 * of its first element, so a list of one type comes back as that type). Errors are logged: read
 * then gives the default, write leaves the old value.
 */
public class Book {
    private static final String TAG = "Paper";
    private static final int JAVA = 'S';
    private static final int JSON = 'G';

    private final String name;
    private final Gson gson = new Gson();

    Book(String name) {
        this.name = name;
    }

    public <T> T read(String key) {
        return read(key, null);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T read(String key, T defaultValue) {
        File file = file(key);
        if (!file.isFile()) return defaultValue;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            int format = in.read();
            if (format == JAVA) {
                Object value = new LocalObjectInputStream(in).readObject();
                return value == null ? defaultValue : (T) value;
            }
            if (format == JSON) {
                Class<?> type = loadClass(in.readUTF());
                String elementName = in.readUTF();
                byte[] json = new byte[in.readInt()];
                in.readFully(json);
                Type full = type;
                if (!elementName.isEmpty() && Collection.class.isAssignableFrom(type)) {
                    full = TypeToken.getParameterized(type, loadClass(elementName)).getType();
                }
                Object value = gson.fromJson(new String(json, "UTF-8"), full);
                return value == null ? defaultValue : (T) value;
            }
            Log.w(TAG, "unknown format in " + file);
        } catch (Exception e) {
            Log.w(TAG, "read " + name + "/" + key + " failed", e);
        }
        return defaultValue;
    }

    public synchronized <T> Book write(String key, T value) {
        // A null value deletes the key here, where PaperDB refuses null values with a
        // PaperDbException.
        if (value == null) {
            delete(key);
            return this;
        }
        try {
            // Encoded with Java serialization or Gson, so files in PaperDB's Kryo format are not
            // read here, nor these by PaperDB.
            byte[] bytes = encode(value);
            File file = file(key);
            File dir = file.getParentFile();
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            File tmp = new File(dir, file.getName() + ".tmp");
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                out.write(bytes);
                out.getFD().sync();
            }
            if (!tmp.renameTo(file)) throw new IOException("cannot rename " + tmp + " to " + file);
        } catch (Exception | StackOverflowError e) {
            Log.w(TAG, "write " + name + "/" + key + " failed", e);
        }
        return this;
    }

    public synchronized void delete(String key) {
        File file = file(key);
        if (file.exists() && !file.delete()) Log.w(TAG, "cannot delete " + file);
    }

    public synchronized boolean contains(String key) {
        return file(key).isFile();
    }

    private File file(String key) {
        return new File(Paper.bookDir(name), key.replace('/', '_'));
    }

    private byte[] encode(Object value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (value instanceof Serializable) {
            try {
                bytes.write(JAVA);
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(value);
                out.close();
                return bytes.toByteArray();
            } catch (IOException notSerializable) {
                bytes.reset(); // some part is not Serializable: fall back to JSON
            }
        }
        String elementName = "";
        if (value instanceof Collection) {
            for (Object element : (Collection<?>) value) {
                if (element != null) {
                    elementName = element.getClass().getName();
                    break;
                }
            }
        }
        byte[] json = gson.toJson(value).getBytes("UTF-8");
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(bytes));
        out.write(JSON);
        out.writeUTF(storedClass(value).getName());
        out.writeUTF(elementName);
        out.writeInt(json.length);
        out.write(json);
        out.close();
        return bytes.toByteArray();
    }

    /** The class to rebuild the value as: a collection without a public no-arg constructor
     * (Arrays.asList, Collections.unmodifiableList, ...) comes back as an ArrayList or LinkedHashSet. */
    private static Class<?> storedClass(Object value) {
        Class<?> type = value.getClass();
        if (!(value instanceof Collection)) return type;
        try {
            type.getConstructor();
            return type;
        } catch (NoSuchMethodException e) {
            return value instanceof Set ? LinkedHashSet.class : ArrayList.class;
        }
    }

    private static Class<?> loadClass(String className) throws ClassNotFoundException {
        return Class.forName(className, false, Book.class.getClassLoader());
    }

    /** Resolves the stored classes with the app's class loader. */
    private static final class LocalObjectInputStream extends ObjectInputStream {
        LocalObjectInputStream(InputStream in) throws IOException {
            super(in);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            try {
                return loadClass(desc.getName());
            } catch (ClassNotFoundException e) {
                return super.resolveClass(desc);
            }
        }
    }
}
