package com.pax.poslink;

import android.content.Context;
import android.os.Build;

import com.pax.poslink.log.AndroidRealLog;
import com.pax.poslink.peripheries.NeptuneBase;
import com.pax.poslink.poslink.BasePOSLinkAndroid;
import com.pax.poslink.proxy.POSListener;
import com.pax.poslink.proxy.POSListenerLauncher;
import com.pax.poslink.proxy.ProxyFactoryAndroid;
import com.pax.poslink.proxy.commandHandler.CommandHandler;
import com.pax.poslink.proxy.commandHandler.CommandP00HandlerPOSListener;
import com.pax.poslink.proxy.commandHandler.CommandP02Handler;
import com.pax.poslink.proxy.commandHandler.CommandP04Handler;
import com.pax.poslink.proxy.commandHandler.CommandP06POSlistenerHandler;
import com.pax.poslink.usb.UsbUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The entry class of POSLink SDK of Android system. <br>
 * The init methods of this class set up the POSLink SDK environment.
 */
public class POSLinkAndroid {

    /**
     * Set only after initPOSListener has started the listener, and never reset. Once true, later
     * init calls skip listener setup entirely, including the stop for a disabled proxy.
     */
    private static boolean posListenerStarted = false;
    /**
     * This method is used to init the POSLink environment. <br>
     * Uses USB on the E500 model and TCP on all other models.
     *
     * @param context The context of SDK application
     */
    public static void init(Context context) {
        CommSetting commSetting = new CommSetting();
        // Compared case-insensitively against the device model.
        if ("E500".equalsIgnoreCase(Build.MODEL)) {
            commSetting.setType("USB");
        } else {
            commSetting.setType("TCP");
        }
		// Passes the application context so the SDK does not hold a short-lived Activity.
		init(context.getApplicationContext(), commSetting);
    }

    /**
     * This method is used to init the POSLink environment.
     *
     * @param context The context of SDK application
     * @param commSetting SDK will initialize according this comm setting.
     */
    public static void init(final Context context, final CommSetting commSetting) {
        // Logging is forced on and pointed at the app's external files directory only when
        // LogSetting.a() is false; otherwise the existing log settings stay.
        if (!LogSetting.a()) {
            LogSetting.setLogMode(true);
            LogSetting.setOutputPath(context.getExternalFilesDir(null).getAbsolutePath());
        }

        BasePOSLinkAndroid.baseInit();

        loadNeptuneDex(context);

        Log.setRealLogImpl(new AndroidRealLog());

        // initPOSListener is handed to the internal runner, once only
        com.pax.poslink.internal.h.a().a(new Runnable() {
            @Override
            public void run() {
                if (posListenerStarted) {
                    return;
                }
                initPOSListener(context.getApplicationContext(), commSetting);
            }
        });
    }

    private static void loadNeptuneDex(Context context) {
        try {
            // Any load failure is printed and swallowed so init continues.
            NeptuneBase.loadDex(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the POS listener when the proxy is enabled, otherwise stops it.
     */
    public static void initPOSListener(Context context, CommSetting commSetting) {
        // if proxy disabled, stop POSListener
        if (!commSetting.isEnableProxy()) {
            // Returns before posListenerStarted is set, so a later init with the proxy enabled
            // still starts the listener.
            POSListenerLauncher.getInstance().stop();
            return;
        }
        // Below API 12 nothing starts and the flag stays false.
        if (Build.VERSION.SDK_INT < 12) return;

        // proxy enabled
        ProxyHostConnectionAndroid proxyHostConnection = new ProxyHostConnectionAndroid(context);

        List<CommandHandler> commandHandlerList = new ArrayList<>();
        commandHandlerList.add(new CommandP00HandlerPOSListener());
        commandHandlerList.add(new CommandP02Handler());
        commandHandlerList.add(new CommandP04Handler());
        commandHandlerList.add(new CommandP06POSlistenerHandler());

        ProxyFactoryAndroid proxyFactory = new ProxyFactoryAndroid(context, commandHandlerList, proxyHostConnection);
        POSListener listener = new POSListener(proxyFactory);
        POSListenerLauncher.getInstance().init(listener);
        POSListenerLauncher.getInstance().setCommSetting(commSetting);
        POSListenerLauncher.getInstance().start();
        // Starts the launcher again whenever a USB device is attached.
        UsbUtil.registerAttachDeviceBroadcast(context, new Runnable() {
            @Override
            public void run() {
                POSListenerLauncher.getInstance().start();
            }
        });
        // Set last, so an exception above leaves it false and a later init can try again.
        posListenerStarted = true;
    }

}
