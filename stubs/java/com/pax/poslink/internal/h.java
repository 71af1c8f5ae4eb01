// Stand-in for the PAX POSLink SDK (vendor jar, served by no registry): only what the app calls.
package com.pax.poslink.internal;

/**
 * The SDK's internal runner: runs each task on its own background thread.
 */
public class h {
    private static final h INSTANCE = new h();

    public static h a() {
        return INSTANCE;
    }

    public void a(Runnable task) {
        Thread thread = new Thread(task, "POSLink");
        thread.setDaemon(true);
        thread.start();
    }
}
