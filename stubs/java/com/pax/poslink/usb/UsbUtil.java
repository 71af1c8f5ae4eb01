// Stand-in for the PAX POSLink SDK (vendor jar, served by no registry): only what the app calls.
package com.pax.poslink.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;

public class UsbUtil {
    /**
     * Runs onAttach each time a USB device is attached.
     */
    public static void registerAttachDeviceBroadcast(Context context, final Runnable onAttach) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onAttach.run();
            }
        }, new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED));
    }
}
