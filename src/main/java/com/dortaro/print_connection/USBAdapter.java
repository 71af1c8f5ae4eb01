package com.dortaro.print_connection;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.dortaro.app_settings.Setting;

/**
 * A USB printer found by product name, the name USBPrint.findUSB lists: createConn opens
 * Setting.Model.usbName, createConn2 the full-copy printer Setting.Model.fullCopyUsbName. A
 * printer that is not attached leaves no connection, and prinData then throws.
 */
public class USBAdapter {
    private UsbDeviceConnection connection;
    private UsbEndpoint endpoint;

    public void createConn(Context context) {
        open(context, Setting.Model.usbName);
    }

    public void createConn2(Context context) {
        open(context, Setting.Model.fullCopyUsbName);
    }

    private void open(Context context, String name) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (!name.equals(device.getProductName()))
                continue;
            UsbInterface usbInterface = device.getInterface(0);
            for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                UsbEndpoint ep = usbInterface.getEndpoint(i);
                if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.getDirection() == UsbConstants.USB_DIR_OUT)
                    endpoint = ep;
            }
            connection = usbManager.openDevice(device);
            connection.claimInterface(usbInterface, true);
            return;
        }
    }

    public void prinData(Context context, byte[] data) {
        connection.bulkTransfer(endpoint, data, data.length, 5000);
    }

    public void closeConnection(Context context) {
        // Closing the connection releases the claimed interface too.
        connection.close();
    }
}
