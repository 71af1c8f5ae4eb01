/*
 * Drives KOTPrint through the 'bluetooth' and 'USB' printer types. Robolectric shadows record the
 * socket or USB connection the print opens, so its output can be read. drain runs the print on a
 * second thread and reads that output while it is written, stopping only once the thread has
 * finished and nothing is left. The BluetoothPrint listener is tested alone, with its private
 * input stream and stop flag set by reflection.
 */
package com.dortaro.app_print;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.os.Looper;

import com.dortaro.app_model.KOTSales;
import com.dortaro.app_settings.Setting;
import com.dortaro.print_connection.BluetoothPrint;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.Callable;

/** The "bluetooth" and "USB" printer types, through Robolectric's Bluetooth and USB shadows. */
@Config(shadows = {TransportTest.UsbLink.class, TransportTest.BtLink.class})
public class TransportTest extends PrintTest {

    /** Robolectric's USB connection, remembered once the printer claims it. */
    @Implements(UsbDeviceConnection.class)
    public static class UsbLink extends ShadowUsbDeviceConnection {
        /**
         * Volatile because the print thread sets it while drain reads it from the test thread.
         */
        static volatile UsbLink last;

        @Implementation
        protected boolean claimInterface(UsbInterface intf, boolean force) {
            boolean claimed = super.claimInterface(intf, force);
            // Set after the superclass call, so drain only reaches a connection once the shadow
            // has handled the claim.
            last = this;
            return claimed;
        }
    }

    /** Robolectric's Bluetooth socket, remembered once the printer connects. */
    @Implements(BluetoothSocket.class)
    public static class BtLink extends ShadowBluetoothSocket {
        static volatile BtLink last;

        @Implementation
        protected void connect() throws IOException {
            super.connect();
            // Set only after the shadow connects, so drain asks for the sink only once the socket
            // is connected.
            last = this;
        }
    }

    /**
     * Runs the print on its own thread and reads what it writes, while it writes, since the
     * shadows' pipes hold 1 KB only.
     */
    static String drain(KOTPrint print, KOTSales kot, Callable<InputStream> stream) throws Exception {
        Thread t = new Thread(() -> print.doInBackground(kot));
        t.start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = null;
        while (true) {
            // Sampled before reading, so bytes written just before the thread ends are still read
            // on this pass. The loop returns only after a pass that found the thread dead and
            // nothing available.
            boolean printing = t.isAlive();
            // The supplier gives null until the shadow records a connection, so it is asked again
            // on each pass.
            if (in == null)
                in = stream.call();
            int n = in == null ? 0 : in.available();
            if (n > 0) {
                byte[] b = new byte[n];
                // read may return fewer than n bytes; only what it returned is kept.
                out.write(b, 0, in.read(b));
            } else if (!printing) {
                return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
            } else {
                // A short sleep lets the loop wait for the print without spinning.
                Thread.sleep(5);
            }
        }
    }

    @Test
    public void bluetoothPrinterGetsTheKot() throws Exception {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("BT-Printer");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The device is bonded under the name that bluetoothDeviceName is set to below.
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        Setting.Model.PrinterType = "bluetooth";
        Setting.Model.bluetoothDeviceName = "BT-Printer";
        // Cleared so a socket left over from an earlier test is not read.
        BtLink.last = null;
        String printed = drain(new KOTPrint(context, 4, false), kot(),
                () -> BtLink.last == null ? null : BtLink.last.getOutputStreamSink());
        assertPrinted(printed, "1 +Burger +2 ", "2 +Juice +1 ");
    }

    /** A line from the printer longer than the 1 KB read buffer is cut, and the next line is still read. */
    @Test
    public void bluetoothListenerOutlivesALongLine() throws Exception {
        BluetoothPrint bt = new BluetoothPrint();
        Field in = BluetoothPrint.class.getDeclaredField("mmInputStream");
        in.setAccessible(true);
        // 2000 'x' bytes come before the newline, more than the 1 KB buffer, and 'ready' follows.
        in.set(bt, new ByteArrayInputStream((new String(new char[2000]).replace('\0', 'x') + "\nready\n").getBytes()));
        bt.beginListenForData();
        boolean read = false;
        // Polls up to 200 times with 10 ms sleeps, about 2 s in all.
        for (int i = 0; i < 200 && !read; i++) {
            Thread.sleep(10);
            // Idling the main looper lets anything posted there run before the log is checked.
            shadowOf(Looper.getMainLooper()).idle();
            read = ShadowLog.getLogsForTag("d").stream().anyMatch(l -> l.msg.equals("ready"));
        }
        Field stop = BluetoothPrint.class.getDeclaredField("stopWorker");
        stop.setAccessible(true);
        // Set before the assert, so it happens even when the line was not read.
        stop.set(bt, true);
        assertTrue("the line after the long one was not read", read);
    }

    @Test
    public void usbPrinterGetsTheKot() throws Exception {
        KOTPrintTest.usbPrinter(context);
        // Cleared so only the connection claimed by this print is read.
        UsbLink.last = null;
        String printed = drain(new KOTPrint(context, 4, false), kot(),
                () -> UsbLink.last == null ? null : UsbLink.last.getOutgoingDataStream());
        assertPrinted(printed, "1 +Burger +2 ", "2 +Juice +1 ");
    }

    /** A printer that is not paired or not attached prints nothing and ends the job quietly. */
    @Test
    public void printerNotFoundPrintsNothing() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Setting.Model.PrinterType = "bluetooth";
        Setting.Model.bluetoothDeviceName = "Not-Paired";
        // The bluetooth job returns null when no bonded device has the name.
        assertNull(new KOTPrint(context, 4, false).doInBackground(kot()));
        Setting.Model.PrinterType = "USB";
        Setting.Model.usbName = "Not-Attached";
        new KOTPrint(context, 4, false).doInBackground(kot());
        // No job on the listener shows that neither missing printer fell back to the network
        // printer.
        assertTrue(printer.jobs.isEmpty());
    }
}
