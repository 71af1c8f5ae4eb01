package com.dortaro.app_print;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dortaro.app_model.KOTSales;
import com.dortaro.app_settings.Setting;

import org.junit.Test;

import java.util.regex.Pattern;

public class KOTPrintTest extends PrintTest {

    @Test
    public void kotListsTheItemsAndQuantities() throws Exception {
        new KOTPrint(context, 4, false).doInBackground(kot());
        assertPrinted(printer.job(), "Dine In KOT", "Ord #1001", "Table :T5", "1 +Burger +2 ", "--Extra cheese", "--no onion",
                "2 +Juice +1 ", "Cashier :Ann");
    }

    /** With multi-KOT each printer's lines, split as iPOSPrint splits them, go to the printer their PrinterDetails names. */
    @Test
    public void multiKotSendsEachLineToItsOwnPrinter() throws Exception {
        Printer bar = new Printer();
        Setting.Model.isMultiKot = true;
        Setting.Model.isMultipleKOTWithItem = true;
        KOTSales grill = kot(), drinks = kot();
        drinks.getSalesDetails().get(1).getPrinterDetailsModel().setIpAddress("127.0.0.1," + bar.port());
        grill.getPendingItems().add(grill.getSalesDetails().remove(1));
        drinks.getPendingItems().add(drinks.getSalesDetails().remove(0));
        new KOTPrint(context, 4, false).doInBackground(grill);
        new KOTPrint(context, 4, false).doInBackground(drinks);
        String grillJob = printer.job(), barJob = bar.job();
        bar.close();
        assertPrinted(grillJob, "1 +Burger +2 ", "Being made on another station", "---Juice");
        assertPrinted(barJob, "1 +Juice +1 ", "---Burger");
        assertFalse(Pattern.compile("\\d +Juice").matcher(grillJob).find());
        assertFalse(Pattern.compile("\\d +Burger").matcher(barJob).find());
    }

    @Test
    public void fullCopyGoesToTheFullCopyPrinterWithEveryLine() throws Exception {
        Printer main = printer;
        printer = new Printer();
        Setting.Model.isFullCopy = true;
        Setting.Model.fullCopyPrinterType = "ip";
        Setting.Model.fullCopyPrinterIp = "127.0.0.1";
        Setting.Model.fullCopyPrinterPort = printer.port();
        new KOTPrint(context, 4, true).doInBackground(kot());
        assertPrinted(printer.job(), "1 +Burger +2 ", "2 +Juice +1 ");
        assertTrue(main.jobs.isEmpty());
        main.close();
    }
}
