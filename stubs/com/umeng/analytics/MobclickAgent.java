// Stand-in for the Umeng analytics SDK, not run here: written for this project, it sends and records nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/** The event calls the app makes. Each one does nothing: no analytics backend is reached. */
public class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
    }

    public static void onKillProcess(Context context) {
    }
}
