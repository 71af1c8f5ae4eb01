/*
 * Lists the attached USB devices as strings, one per device in the UsbManager map's iteration
 * order. Each entry is the product name on API 21 and later, or else the vendor id in decimal.
 */
package com.dortaro.print_connection;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class USBPrint {


    public List<String> findUSB(Context context) {
        List<String> list = new ArrayList<>();
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceHashMap = usbManager.getDeviceList();
        for (UsbDevice usbDevice: deviceHashMap.values()) {
            // getProductName exists only from API 21 and can return null, so the list may hold
            // null entries.
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP)
            {
                list.add(usbDevice.getProductName());
            }else {
                list.add(String.valueOf(usbDevice.getVendorId()));
            }
        }
         Log.v("usb",deviceHashMap.toString());
        return list;
    }

}
