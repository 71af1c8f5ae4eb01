// Stand-in for the PAX POSLink SDK (vendor jar, served by no registry): only what the app calls.
package com.pax.poslink;

import com.pax.poslink.log.AndroidRealLog;

/**
 * The SDK's log; writes through the real log implementation while LogSetting's log mode is on.
 */
public class Log {
    private static AndroidRealLog realLog = new AndroidRealLog();

    public static void setRealLogImpl(AndroidRealLog impl) {
        realLog = impl;
    }

    public static void exceptionLog(Exception e) {
        if (LogSetting.logMode) {
            realLog.e(android.util.Log.getStackTraceString(e));
        }
    }

    public void v(String msg) {
        if (LogSetting.logMode) {
            realLog.v(msg);
        }
    }
}
