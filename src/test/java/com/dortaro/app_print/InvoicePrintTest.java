package com.dortaro.app_print;

import static org.junit.Assert.assertTrue;

import com.dortaro.app_model.SalesMaster;
import com.dortaro.app_print.androidPrint.InvoicePrintActivity;
import com.dortaro.app_settings.Setting;

import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;

public class InvoicePrintTest extends PrintTest {
    static final String[] INVOICE = {"Tax Invoice", "1 +Burger +2 +20\\.00", "--Extra cheese", "2 +Juice +1 +4\\.00",
            "Grand Total +24\\.00", "Cash +24\\.00", "Balance +6\\.00", "TOTAL NO.OF ITEMS +3"};

    @Test
    public void androidPrintInvoiceHoldsLinesAndTotals() throws Exception {
        new InvoicePrintActivity(context, 3, false).doInBackground(sale());
        assertPrinted(printer.job(), INVOICE);
    }

    /** The full copy with isInvoiceFCKOT goes to the full-copy printer, whatever the main printer type. */
    @Test
    public void androidPrintFullCopyGoesToTheFullCopyPrinter() throws Exception {
        Setting.Model.isInvoiceFCKOT = true;
        fullCopyPrinter(printer);
        for (String main : new String[]{"USB", "bluetooth"}) {
            Setting.Model.PrinterType = main;
            new InvoicePrintActivity(context, 3, true).doInBackground(sale());
            assertPrinted(printer.job(), INVOICE);
        }
    }

    /** A noon invoice prints its time as PM; a logo that is no image is left out. */
    @Test
    public void androidPrintAtNoonWithALogoThatIsNoImage() throws Exception {
        Setting.Model.isLogoOnPrint = true;
        Setting.Model.logoURL = PrintTest.class.getResource("/print/sale.json").toString();
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Setting.Model.logoHeight = Setting.Model.logoWidth = "100";
        SalesMaster sale = sale();
        sale.setInvDate("2024-05-01T12:30:00");
        new InvoicePrintActivity(context, 3, false).doInBackground(sale);
        assertPrinted(printer.job(), "Time :12:30:00 PM");
    }

    @Test
    public void oldFormatInvoiceHoldsLinesAndTotals() throws Exception {
        Setting.Model.oldPrintFormat = true;
        new InvoicePrint(context, 3, false).doInBackground(sale());
        assertPrinted(printer.job(), INVOICE);
    }

    /** The extra copy iPOSPrint makes with isInvoiceFCKOT goes to the full-copy printer. */
    @Test
    public void invoiceFullCopyGoesToTheFullCopyPrinter() throws Exception {
        Printer main = printer;
        printer = new Printer();
        Setting.Model.isInvoiceFCKOT = true;
        fullCopyPrinter(printer);
        new InvoicePrint(context, 3, true).doInBackground(sale());
        assertPrinted(printer.job(), INVOICE);
        assertTrue(main.jobs.isEmpty());
        main.close();
    }

    /** With a USB main printer the full copy still goes to its own network printer. */
    @Test
    public void invoiceFullCopyBesideAUsbMainPrinter() throws Exception {
        Setting.Model.PrinterType = "USB";
        Setting.Model.isInvoiceFCKOT = true;
        fullCopyPrinter(printer);
        new InvoicePrint(context, 3, true).doInBackground(sale());
        assertPrinted(printer.job(), INVOICE);
    }

    /** The 24-hour times of the invoice and of a scheduled delivery print as PM in the noon hour. */
    @Test
    public void invoiceTimesInTheNoonHourPrintAsPm() throws Exception {
        SalesMaster sale = sale();
        sale.setInvDate("2024-05-01T12:30:00");
        sale.setDeliveryDate("2024-05-02T12:45:00");
        sale.setReminderBefore(30.0);
        new InvoicePrint(context, 5, false).doInBackground(sale);
        assertPrinted(printer.job(), "01-May-2024 12:30:00 PM", "02-May-2024 12:45 PM");
    }
}
