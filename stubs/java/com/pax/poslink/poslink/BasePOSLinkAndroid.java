// Stand-in for the PAX POSLink SDK (vendor jar, served by no registry): only what the app calls.
package com.pax.poslink.poslink;

public class BasePOSLinkAndroid {
    /**
     * The vendor SDK prepares its internals here; the stand-in has none to prepare.
     */
    public static void baseInit() {
    }
}
