/*
 * Builds, on each construction, a session id and a user-agent string joining the device name,
 * session id, the debug marker and the OS name.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.Random;

public final class QiniuUserAgent {
    public final static QiniuUserAgent INSTANCE = new QiniuUserAgent();

    public final String userAgent;
    public final String sessionId;

    public QiniuUserAgent() {
        String debugString;
        Random random = new Random();
        long currentMillis = System.currentTimeMillis();
        // The millisecond time and a random 0 to 998 are joined with no separator, so 1234 and 56
        // give "123456".
        sessionId = currentMillis + "" +  random.nextInt(999);

        /*
         * 设置debug 状态
         */
        boolean isDebug;
        // A cached debuggable flag is reused; otherwise it is read from the application flags and
        // cached, but a missing context or an exception yields false without caching, so a later
        // construction checks again.
        Boolean cachedDebuggable = DeviceInfo.debuggable;
        if (cachedDebuggable != null) {
            isDebug = cachedDebuggable;
        } else {
            Context context = AppContext.get();
            if (context != null) {
                try {
                    isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                    DeviceInfo.debuggable = isDebug;
                } catch (Exception e) {
                    isDebug = false;
                }
            } else {
                isDebug = false;
            }
        }

        /*
         * 判断是否为debug 模式
         */
        if (isDebug) {
            debugString = "_Debug";
        } else {
            debugString = "";
        }

        String osName = DeviceInfo.osName();
        String deviceName = DeviceInfo.deviceName();
        userAgent = StringFormat.appendAll(deviceName, "; ", sessionId, IteratorUtil.concat("QiniuAndroid", debugString, "/8.11.0 (", osName, "; "));
    }
}
