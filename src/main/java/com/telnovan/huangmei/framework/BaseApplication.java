/*
 * Runs once per process, before any activity. It publishes instance, opens the private preferences
 * file named after the package before anything reads AppPrefs.prefs, and sends RxJava errors that
 * no longer have a subscriber to UncaughtErrorConsumer.
 */
package com.telnovan.huangmei.framework;

import android.app.Application;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import unnamed.AppPrefs;
import unnamed.UncaughtErrorConsumer;

/**
 * The manifest's application: holds the instance the code reads and opens the app's preferences.
 */
public class BaseApplication extends Application {
    public static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppPrefs.prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        RxJavaPlugins.setErrorHandler(UncaughtErrorConsumer.INSTANCE);
    }
}
