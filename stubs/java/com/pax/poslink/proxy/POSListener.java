// Stand-in for the PAX POSLink SDK (vendor jar, served by no registry): only what the app calls.
package com.pax.poslink.proxy;

public class POSListener {
    final ProxyFactoryAndroid factory;

    public POSListener(ProxyFactoryAndroid factory) {
        this.factory = factory;
    }
}
