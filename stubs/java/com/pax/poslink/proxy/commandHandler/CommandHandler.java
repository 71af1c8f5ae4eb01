// Stand-in for the PAX POSLink SDK (vendor jar, served by no registry): only what the app calls.
package com.pax.poslink.proxy.commandHandler;

/**
 * Handles one proxy command for the POS listener.
 */
public interface CommandHandler {
}
