// Stand-in for the PAX POSLink SDK (vendor jar, served by no registry): only what the app calls.
package com.pax.poslink;

/**
 * Whether the SDK logs, and where its log files go.
 */
public class LogSetting {
    static boolean logMode;
    private static String outputPath;

    /**
     * True once the log settings have been made (an output path is set).
     */
    public static boolean a() {
        return outputPath != null;
    }

    public static void setLogMode(boolean on) {
        logMode = on;
    }

    public static void setOutputPath(String path) {
        outputPath = path;
    }
}
