package com.dortaro.app_print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dortaro.app_model.SalesMaster;
import com.dortaro.app_settings.Setting;

import org.junit.Test;

public class VoidBillTest extends PrintTest {

    @Test
    public void cancelledBillListsTheVoidedLines() throws Exception {
        new VoidBill(context, 7, false, false, null).doInBackground(sale());
        assertPrinted(printer.job(), "Cancelled Bill", "1 +Burger +-2 +20\\.00", "--no onion", "2 +Juice +-1 +4\\.00",
                "Grand Total +24\\.00");
    }

    /** An item cancel prints only with isItemCancelBill, and with multi-KOT (lines split per printer as iPOSPrint does) on the lines' printer. */
    @Test
    public void itemCancelGoesToTheLinesPrinter() throws Exception {
        assertNull(new VoidBill(context, 7, true, false, null).doInBackground(sale()));
        assertTrue(printer.jobs.isEmpty());
        Printer kitchen = new Printer();
        SalesMaster sale = sale();
        sale.getSalesDetails().remove(1);
        sale.getSalesDetails().get(0).getPrinterDetailsModel().setIpAddress("127.0.0.1," + kitchen.port());
        Setting.Model.isItemCancelBill = true;
        Setting.Model.isMultiKot = true;
        new VoidBill(context, 7, true, false, null).doInBackground(sale);
        assertPrinted(kitchen.job(), "Cancel Order", "Ord #1001 Token #T-12", "1 +Burger +-2", "Order Canceled");
        assertTrue(printer.jobs.isEmpty());
        kitchen.close();
    }

    /** A slip whose first line has no printer of its own goes to the default printer, a USB one too ("" is what the USB send returns). */
    @Test
    public void slipWithoutALinePrinterGoesToTheDefaultPrinter() throws Exception {
        SalesMaster sale = sale();
        sale.getSalesDetails().get(0).setPrinterDetailsModel(null);
        new VoidBill(context, 7, false, false, null).doInBackground(sale);
        assertPrinted(printer.job(), "Cancelled Bill", "1 +Burger +-2 +20\\.00");
        Setting.Model.PrinterType = "USB";
        Setting.Model.isItemCancelBill = true;
        Setting.Model.isMultiKot = true;
        assertEquals("", new VoidBill(context, 7, true, false, null).doInBackground(sale));
        assertEquals("", new VoidBill(context, 7, false, true, null).doInBackground(sale));
    }
}
