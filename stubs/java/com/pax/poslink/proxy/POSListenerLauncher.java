// Stand-in for the PAX POSLink SDK (vendor jar, served by no registry): only what the app calls.
package com.pax.poslink.proxy;

import com.pax.poslink.CommSetting;

/**
 * Starts and stops the one POS listener.
 */
public class POSListenerLauncher {
    private static final POSListenerLauncher INSTANCE = new POSListenerLauncher();
    private POSListener listener;
    private CommSetting commSetting;
    private boolean running;

    public static POSListenerLauncher getInstance() {
        return INSTANCE;
    }

    public synchronized void init(POSListener listener) {
        this.listener = listener;
    }

    public synchronized void setCommSetting(CommSetting commSetting) {
        this.commSetting = commSetting;
    }

    public synchronized void start() {
        running = listener != null && commSetting != null;
    }

    public synchronized void stop() {
        running = false;
    }
}
