/*
 * Checks the kitchen-order tickets that KOTPrint builds from the kot.json fixture. It reads what
 * reaches PrintTest's localhost listener or, under the UsbSink shadow, the bytes a USB printer is
 * sent. doInBackground is called straight on the test thread, and printer.job() then waits up to
 * 10 s for the listener to hand over one whole connection's bytes. Tests change Setting.Model
 * freely, since the base class puts every public field back afterwards.
 */
package com.dortaro.app_print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.dortaro.app_model.KOTSales;
import com.dortaro.app_settings.Setting;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.io.ByteArrayOutputStream;

import java.util.regex.Pattern;

public class KOTPrintTest extends PrintTest {

    @Test
    public void kotListsTheItemsAndQuantities() throws Exception {
        new KOTPrint(context, 4, false).doInBackground(kot());
        // The expected lines are regexes: ' +' absorbs the column padding, and the space after
        // each quantity keeps '2' from matching the start of a longer number.
        assertPrinted(printer.job(), "Dine In KOT", "Ord #1001", "Table :T5", "1 +Burger +2 ", "--Extra cheese", "--no onion",
                "2 +Juice +1 ", "Cashier :Ann");
    }

    /** A first item with no printer and no combo lines goes to the default printer, with multi-KOT on also when that is USB. */
    @Test
    @Config(shadows = UsbSink.class)
    public void kotItemWithoutPrinterGoesToTheDefaultPrinter() throws Exception {
        KOTSales kot = kot();
        // With no printer of its own, the first item has to fall back to the default printer,
        // which here is the TCP listener.
        kot.getSalesDetails().get(0).setPrinterDetailsModel(null);
        new KOTPrint(context, 4, false).doInBackground(kot);
        assertPrinted(printer.job(), "1 +Burger +2 ");
        usbPrinter(context);
        Setting.Model.isMultiKot = true;
        new KOTPrint(context, 4, false).doInBackground(kot);
        // The second ticket is checked in UsbSink.sent, which usbPrinter emptied just before, so
        // only this print's bytes are in it.
        assertPrinted(UsbSink.sent.toString("ISO-8859-1"), "1 +Burger +2 ");
    }

    /** In both layouts a noon-hour time prints as PM, and the waiter prints when the cashier is unknown. */
    @Test
    public void kotFooterShowsNoonTimeAndWaiter() throws Exception {
        Setting.Model.isWaiterName = true;
        Setting.Model.isFullCopy = true;
        // The full-copy printer is the same listener, so the ticket for each layout is the next
        // job in its queue.
        fullCopyPrinter(printer);
        for (boolean fullCopy : new boolean[]{false, true}) {
            KOTSales kot = kot();
            kot.setInvDate("2024-05-01T12:30:00");
            kot.setCashierName(null);
            kot.setWaiterName("Bob");
            new KOTPrint(context, 4, fullCopy).doInBackground(kot);
            assertPrinted(printer.job(), "01-May-2024 12:30 PM", "Waiter :Bob");
        }
    }

    /** Batch grouping keeps every item in the caller's list, and the summary counts every batch. */
    @Test
    public void batchGroupsKeepEveryItem() throws Exception {
        Setting.Model.isBatchName = true;
        Setting.Model.isSummaryKot = true;
        KOTSales kot = kot();
        kot.getSalesDetails().get(0).setBatchNo("B1");
        kot.getSalesDetails().get(1).setBatchNo("B2");
        new KOTPrint(context, 4, false).doInBackground(kot);
        assertPrinted(printer.job(), "summary", "2 Burger", "1 Juice");
        // Two items in two batches must still be two after printing; a print that dropped items
        // from the caller's list would fail here.
        assertEquals(2, kot.getSalesDetails().size());
    }

    /** A ticket that fails while it is built still closes the printer connection it opened. */
    @Test
    public void failedKotClosesItsConnection() throws Exception {
        Setting.Model.spaceNo = "";
        new KOTPrint(context, 4, false).doInBackground(kot());
        // An empty spaceNo makes the build fail. The empty job is the opened connection being
        // closed; a connection left open would make job() time out and fail instead.
        assertEquals("", printer.job());
    }

    /** Robolectric's USB connection, keeping what is sent to the printer. */
    @Implements(UsbDeviceConnection.class)
    public static class UsbSink extends ShadowUsbDeviceConnection {
        /**
         * Static so the test can read it after the print; it outlives each test, so usbPrinter
         * resets it.
         */
        static final ByteArrayOutputStream sent = new ByteArrayOutputStream();

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            sent.write(buffer, 0, length);
            // Returning the full length reports every byte as sent.
            return length;
        }
    }

    /** Attaches a USB printer and makes it the default printer. */
    static void usbPrinter(Context context) {
        UsbInterface intf = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
        // Address 0x01 has the direction bit clear, so this bulk endpoint is an OUT endpoint, the
        // kind USBAdapter.open picks.
        intf.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration config = new UsbConfiguration(1, "printing", 0, 0);
        config.setInterfaces(new UsbInterface[]{intf});
        // The product name must equal the usbName set below, since USBAdapter matches devices by
        // product name.
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0416, 0x5011, 0, 0, 0, "Maker", "USB-Printer", "1.0",
                new UsbConfiguration[]{config}, "1", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
            @Override
            public String getSerial(String packageName) {
                return "1";
            }
        });
        // The second argument grants permission for the device, so it may be opened.
        shadowOf(context.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, true);
        Setting.Model.PrinterType = "USB";
        Setting.Model.usbName = "USB-Printer";
        UsbSink.sent.reset();
    }

    /** With multi-KOT each printer's lines, split as iPOSPrint splits them, go to the printer their PrinterDetails names. */
    @Test
    public void multiKotSendsEachLineToItsOwnPrinter() throws Exception {
        Printer bar = new Printer();
        Setting.Model.isMultiKot = true;
        Setting.Model.isMultipleKOTWithItem = true;
        KOTSales grill = kot(), drinks = kot();
        drinks.getSalesDetails().get(1).getPrinterDetailsModel().setIpAddress("127.0.0.1," + bar.port());
        // Each copy keeps one item on its ticket and moves the other to pending: the grill ticket
        // holds Burger and the bar ticket holds Juice.
        grill.getPendingItems().add(grill.getSalesDetails().remove(1));
        drinks.getPendingItems().add(drinks.getSalesDetails().remove(0));
        new KOTPrint(context, 4, false).doInBackground(grill);
        new KOTPrint(context, 4, false).doInBackground(drinks);
        String grillJob = printer.job(), barJob = bar.job();
        // The bar listener is closed before the asserts, so it is freed even when one of them
        // fails.
        bar.close();
        assertPrinted(grillJob, "1 +Burger +2 ", "Being made on another station", "---Juice");
        assertPrinted(barJob, "1 +Juice +1 ", "---Burger");
        // A quantity before the name marks an item line, so these checks show that each ticket
        // lists the other station's item only as a pending line.
        assertFalse(Pattern.compile("\\d +Juice").matcher(grillJob).find());
        assertFalse(Pattern.compile("\\d +Burger").matcher(barJob).find());
    }

    @Test
    public void fullCopyGoesToTheFullCopyPrinterWithEveryLine() throws Exception {
        Printer main = printer;
        printer = new Printer();
        Setting.Model.isFullCopy = true;
        fullCopyPrinter(printer);
        new KOTPrint(context, 4, true).doInBackground(kot());
        assertPrinted(printer.job(), "1 +Burger +2 ", "2 +Juice +1 ");
        // An empty queue on the default listener shows the full copy did not also go there. main
        // is closed here because @After closes only the field printer.
        assertTrue(main.jobs.isEmpty());
        main.close();
    }
}
