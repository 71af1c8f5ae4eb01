// Stand-in for the PAX POSLink SDK (vendor jar, served by no registry): only what the app calls.
package com.pax.poslink.peripheries;

import android.content.Context;

public class NeptuneBase {
    /**
     * The vendor SDK loads the terminal's Neptune library here; the stand-in device has none.
     */
    public static void loadDex(Context context) {
    }
}
