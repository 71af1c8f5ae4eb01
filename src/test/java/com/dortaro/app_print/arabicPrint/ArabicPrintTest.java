package com.dortaro.app_print.arabicPrint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.dortaro.app_model.KOTSales;
import com.dortaro.app_model.SalesMaster;
import com.dortaro.app_model.XReport;
import com.dortaro.app_print.PrintTest;
import com.dortaro.app_settings.Setting;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The Arabic layouts draw their Arabic captions as images; the lines stay text. */
public class ArabicPrintTest extends PrintTest {

    @Before
    public void arabic() {
        Setting.Model.isArabicPrint = true;
    }

    @Test
    public void arabicInvoice() throws Exception {
        Setting.Model.oldPrintFormat = true;
        new ArabicInvoicePrint(context, 3, false).doInBackground(sale());
        assertPrinted(printer.job(), "#1001", "1 +Burger +2 +20\\.00", "--Extra cheese", "2 +Juice +1 +4\\.00", "Token No #T-12");
    }

    /** The full copy with isInvoiceFCKOT goes whole to the full-copy printer, whatever the main printer type. */
    @Test
    public void arabicInvoiceFullCopyGoesToTheFullCopyPrinter() throws Exception {
        Setting.Model.oldPrintFormat = true;
        Setting.Model.isInvoiceFCKOT = true;
        Printer copy = new Printer();
        fullCopyPrinter(copy);
        for (String main : new String[]{"ip", "USB"}) {
            Setting.Model.PrinterType = main;
            new ArabicInvoicePrint(context, 3, true).doInBackground(sale());
            assertPrinted(copy.job(), "#1001", "1 +Burger +2 +20\\.00", "Token No #T-12");
        }
        assertTrue(printer.jobs.isEmpty());
        copy.close();
    }

    /** A noon invoice prints its time as PM; a waiter without a cashier still prints. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void arabicInvoiceAtNoonWithWaiterAndNoCashier() throws Exception {
        Setting.Model.oldPrintFormat = true;
        Setting.Model.isWaiterName = true;
        SalesMaster sale = sale();
        sale.setInvDate("2024-05-01T12:30:00");
        sale.setCashierName(null);
        sale.setWaiterName("Sam");
        ArabicInvoicePrint print = new ArabicInvoicePrint(context, 3, false);
        print.doInBackground(sale);
        String noon = new String(print.appendLine("01-May-2024 12:30:00 PM", "LEFT_ALIGN", "FONT_MEDIUM"), StandardCharsets.ISO_8859_1);
        assertTrue(printer.job().contains(noon));
    }

    @Test
    public void arabicInvoiceTaxRowFitsA2InchLine() throws Exception {
        Setting.Model.oldPrintFormat = true;
        Setting.Model.printerPaperSize = "2Inch";
        Setting.Model.isiInclusiveVatDetails = true;
        Setting.Model.vatPercent = "5";
        new ArabicInvoicePrint(context, 3, false).doInBackground(sale());
        assertPrinted(printer.job(), "\u0000Total beforeVAT%VAT incl:  Total\n", "\u0000     22\\.86  5     1\\.14     24\\.00\n");
    }

    @Test
    public void arabicCaptionsReadBeforeAnyIsSavedAreTheirOwn() throws Exception {
        List<String> drawn = Collections.synchronizedList(new ArrayList<>());
        String report = job("xreport.json").replace("\"TotalGiftVoucher\":0.0", "\"TotalGiftVoucher\":5.0")
                .replace("\"PaymentList\":[", "\"PaymentList\":[{\"Name\":\"DEBIT CARD\",\"Description\":\"V\",\"Amount\":5.0},");
        new ArabicXReportPrint(context, 6) {
            @Override
            public byte[] appendLine(String text, String align, String size) {
                drawn.add(text);
                return super.appendLine(text, align, size);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, json(report, XReport.class));
        assertPrinted(printer.job(), "X Report", "Net Sales");
        Setting.Model.isMultiKot = true;
        Setting.Model.isMultipleKOTWithItem = true;
        KOTSales kot = kot();
        kot.setPendingItems(Collections.singletonList(kot.getSalesDetails().get(1)));
        new ArabicKotPrint(context, 4, false) {
            @Override
            public byte[] appendLine(String text, String align, String font) {
                drawn.add(text);
                return super.appendLine(text, align, font);
            }
        }.doInBackground(kot);
        assertPrinted(printer.job(), "Being made on another station");
        String lines = String.join("\n", drawn);
        assertTrue(lines, lines.contains("Debit Card/بطاقة خصم-VISA"));
        assertTrue(lines, lines.contains("Gift Voucher/قسيمة هدية"));
        assertTrue(lines, lines.contains("--يتم تحضيره في محطة أخرى"));
    }

    @Test
    public void arabicKotPrintsModifiersInRed() throws Exception {
        Setting.Model.isRedColor = true;
        new ArabicKotPrint(context, 4, false).doInBackground(kot());
        assertPrinted(printer.job(), "(?s)\u001br\u0001.*--Extra cheese.*\u001br\u0000");
    }

    @Test
    public void arabicLinePrintsDarkSemiTransparentPixelsAndLeavesLightOnesBlank() {
        // 8 pixels: dark grey and light grey, both half transparent, then fully transparent ones
        int[] pixels = {0x80202020, 0x80e0e0e0, 0, 0, 0, 0, 0, 0};
        byte[] bytes = new ArabicKotPrint(context, 4, false).appendBitmap(Bitmap.createBitmap(pixels, 8, 1, Bitmap.Config.ARGB_8888));
        // GS v 0, width 1 byte, height 1 row, then the row
        assertArrayEquals(new byte[]{0x1d, 0x76, 0x30, 0x00, 0x01, 0x00, 0x01, 0x00, (byte) 0x80}, bytes);
    }

    @Test
    public void arabicKot() throws Exception {
        new ArabicKotPrint(context, 4, false).doInBackground(kot());
        assertPrinted(printer.job(), "Dine In KOT", "Ord #1001", "1 +Burger +2 ", "--no onion", "2 +Juice +1 ");
    }

    /** A noon ticket prints PM, on the full copy too; batches leave the caller's order whole and the summary lists every item. */
    @Test
    public void arabicKotAtNoonInBatches() throws Exception {
        Setting.Model.isBatchName = true;
        Setting.Model.isSummaryKot = true;
        fullCopyPrinter(printer);
        for (boolean fullCopy : new boolean[]{false, true}) {
            Setting.Model.isFullCopy = fullCopy;
            KOTSales kot = kot();
            kot.setInvDate("2024-05-01T12:30:00");
            kot.getSalesDetails().get(0).setBatchNo("A");
            kot.getSalesDetails().get(1).setBatchNo("B");
            new ArabicKotPrint(context, 4, fullCopy).doInBackground(kot);
            String job = printer.job();
            assertPrinted(job, "01-May-2024 12:30 PM");
            if (!fullCopy)
                assertPrinted(job, "summary", "2 Burger", "1 Juice");
            assertEquals(2, kot.getSalesDetails().size());
        }
    }

    /** A first item with no printer and no combo parts goes to the global USB printer, also for a full copy with the setting off. */
    @Test
    public void arabicKotWithoutItemPrinterGoesToTheUsbPrinter() throws Exception {
        Setting.Model.PrinterType = "USB";
        Setting.Model.isMultiKot = true;
        KOTSales kot = kot();
        kot.getSalesDetails().get(0).setPrinterDetailsModel(null);
        assertEquals("", new ArabicKotPrint(context, 4, false).doInBackground(kot));
        assertEquals("", new ArabicKotPrint(context, 4, true).doInBackground(kot));
    }

    @Test
    public void arabicVoidBill() throws Exception {
        new ArabicVoidBill(context, 7, false, false, null).doInBackground(sale());
        assertPrinted(printer.job(), "Cancelled Bill", "1 +Burger +-2 +20\\.00", "2 +Juice +-1 +4\\.00", "Grand Total +24\\.00");
    }

    /** A cancel whose first item has no printer and no combo parts goes to the default USB printer, also for a full copy with the setting off. */
    @Test
    public void arabicVoidBillWithoutItemPrinterGoesToTheUsbPrinter() throws Exception {
        Setting.Model.PrinterType = "USB";
        Setting.Model.isMultiKot = true;
        SalesMaster sale = sale();
        sale.getSalesDetails().get(0).setPrinterDetailsModel(null);
        assertEquals("", new ArabicVoidBill(context, 7, true, false, null).doInBackground(sale));
        assertEquals("", new ArabicVoidBill(context, 7, true, true, null).doInBackground(sale));
    }
}
