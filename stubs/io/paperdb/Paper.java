// A stand-in for PaperDB's Paper (io.paperdb), written for this project.
package io.paperdb;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Small key-value storage. Each book is a folder under filesDir/paper/ and each key a file in it.
 * init(Context) is optional: without it the application context is looked up on first use.
 */
public final class Paper {
    private static final String DEFAULT_BOOK = "io.paperdb";
    private static final Map<String, Book> BOOKS = new HashMap<>();
    private static volatile Context appContext;

    private Paper() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Book book() {
        return book(DEFAULT_BOOK);
    }

    public static synchronized Book book(String name) {
        Book book = BOOKS.get(name);
        if (book == null) {
            book = new Book(name);
            BOOKS.put(name, book);
        }
        return book;
    }

    /** Folder of the named book, in the running application's files (init's context when there is none). */
    static File bookDir(String name) {
        // Falls back to the running application here, where PaperDB throws unless init was called
        // first.
        Context context = currentApplication();
        if (context == null) {
            context = appContext;
            if (context == null) {
                throw new IllegalStateException("Paper.init(context) was not called");
            }
        }
        return new File(new File(context.getFilesDir(), "paper"), name);
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
