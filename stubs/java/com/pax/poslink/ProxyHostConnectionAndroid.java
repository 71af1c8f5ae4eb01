// Stand-in for the PAX POSLink SDK (vendor jar, served by no registry): only what the app calls.
package com.pax.poslink;

import android.content.Context;

/**
 * The proxy's connection to the host, for the POS listener.
 */
public class ProxyHostConnectionAndroid {
    final Context context;

    public ProxyHostConnectionAndroid(Context context) {
        this.context = context;
    }
}
