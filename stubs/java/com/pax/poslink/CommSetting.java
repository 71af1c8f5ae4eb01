// Stand-in for the PAX POSLink SDK (vendor jar, served by no registry): only what the app calls.
package com.pax.poslink;

/**
 * How PosLink reaches the terminal: the link type ("AIDL", "TCP", "USB") and the timeout in ms.
 */
public class CommSetting {
    private String type;
    private String timeOut;
    private boolean enableProxy;

    public void setType(String type) {
        this.type = type;
    }

    public void setTimeOut(String timeOut) {
        this.timeOut = timeOut;
    }

    public boolean isEnableProxy() {
        return enableProxy;
    }
}
