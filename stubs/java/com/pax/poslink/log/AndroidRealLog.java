// Stand-in for the PAX POSLink SDK (vendor jar, served by no registry): only what the app calls.
package com.pax.poslink.log;

/**
 * Writes the SDK's log lines to Android's log.
 */
public class AndroidRealLog {
    public void v(String msg) {
        android.util.Log.v("POSLink", msg);
    }

    public void e(String msg) {
        android.util.Log.e("POSLink", msg);
    }
}
