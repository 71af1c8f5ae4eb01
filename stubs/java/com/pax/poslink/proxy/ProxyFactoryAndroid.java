// Stand-in for the PAX POSLink SDK (vendor jar, served by no registry): only what the app calls.
package com.pax.poslink.proxy;

import android.content.Context;

import com.pax.poslink.ProxyHostConnectionAndroid;
import com.pax.poslink.proxy.commandHandler.CommandHandler;

import java.util.List;

/**
 * What a POS listener needs: the context, its command handlers and the host connection.
 */
public class ProxyFactoryAndroid {
    final Context context;
    final List<CommandHandler> commandHandlers;
    final ProxyHostConnectionAndroid hostConnection;

    public ProxyFactoryAndroid(Context context, List<CommandHandler> commandHandlers,
                               ProxyHostConnectionAndroid hostConnection) {
        this.context = context;
        this.commandHandlers = commandHandlers;
        this.hostConnection = hostConnection;
    }
}
