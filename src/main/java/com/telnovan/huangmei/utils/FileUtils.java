package com.telnovan.huangmei.utils;

import android.os.Environment;

import com.telnovan.huangmei.framework.BaseApplication;

import java.io.File;

/** Where the app keeps its files. */
public class FileUtils {
    /**
     * The path of a saved picture: the app's Pictures folder on external storage (its files
     * folder when there is none), created if missing.
     */
    public static String getImagePath(String name) {
        File dir = BaseApplication.instance.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = new File(BaseApplication.instance.getFilesDir(), "images");
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, name).getAbsolutePath();
    }
}
