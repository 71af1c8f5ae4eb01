// Stand-in for the PAX POSLink SDK (vendor jar, served by no registry): only what the app calls.
package com.pax.poslink.util;

import com.pax.poslink.Log;

public class LogStaticWrapper {
    private static final Log LOG = new Log();

    public static Log getLog() {
        return LOG;
    }
}
