package com.dortaro.app_print.arabicPrint;

import com.dortaro.app_print.PrintTest;
import com.dortaro.app_settings.Setting;

import org.junit.Before;
import org.junit.Test;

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

    @Test
    public void arabicKot() throws Exception {
        new ArabicKotPrint(context, 4, false).doInBackground(kot());
        assertPrinted(printer.job(), "Dine In KOT", "Ord #1001", "1 +Burger +2 ", "--no onion", "2 +Juice +1 ");
    }

    @Test
    public void arabicVoidBill() throws Exception {
        new ArabicVoidBill(context, 7, false, false, null).doInBackground(sale());
        assertPrinted(printer.job(), "Cancelled Bill", "1 +Burger +-2 +20\\.00", "2 +Juice +-1 +4\\.00", "Grand Total +24\\.00");
    }
}
