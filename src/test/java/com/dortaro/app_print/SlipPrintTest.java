/*
 * Runs each of the smaller prints straight through doInBackground and matches regexes against the
 * job the localhost listener collects. Where the default printer is made USB, it matches against
 * KOTPrintTest.UsbSink's bytes instead. Models come from the JSON fixtures or from single-quoted
 * inline JSON parsed by json(). The logo tests switch off Robolectric's lenient image decoding so
 * a logo can fail to decode, then check that the rest of the slip still prints.
 */
package com.dortaro.app_print;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.dortaro.app_model.CashInOrOutModel;
import com.dortaro.app_model.CustomerSettlementModel;
import com.dortaro.app_model.RetailPosModels.RetailMasterModel;
import com.dortaro.app_model.SalesMaster;
import com.dortaro.app_print.RetailPosPrint.RPprint;
import com.dortaro.app_settings.Setting;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.nio.file.Files;

/** The smaller prints: settlement, cash in/out, credit note, pick-up, pick-up message, custom report, retail receipt. */
public class SlipPrintTest extends PrintTest {

    @Test
    public void customerSettlement() throws Exception {
        // Card and cash add up to the 50.0 total, so each of the three amounts can be matched on a
        // line of its own.
        new CustomerSettlementPrint(context, 10).doInBackground(json("{'InvNo':55,'CustomerName':'Bob','PhoneNo':'0501',"
                + "'Address':'Street 1','CashierName':'Ann','CounterName':'C1','TotAmount':50.0,'TotCash':30.0,'TotCreditCard':20.0,"
                + "'CreditCardNo':'4242','TotGiftVoucher':0.0,'TotPayLater':0.0,'TotSecurityDeposit':0.0}", CustomerSettlementModel.class));
        // The card line carries the card number after a dash, so this pattern also checks that the
        // number is printed.
        assertPrinted(printer.job(), "Customer Settlement", "Grand Total +50\\.00", "Cash +30\\.00", "Credit Card-4242 +20\\.00",
                "Customer / Bob");
    }

    @Test
    public void cashInOut() throws Exception {
        new CashInCashOutPrint(context, 12).doInBackground(json("{'Amount':75.5,'Cashier':'Ann','PaidTo':'Supplier X','Type':1,"
                + "'ShiftNo':1}", CashInOrOutModel.class));
        // With decimalPoint '2' set by the base class, 75.5 must print as 75.50.
        assertPrinted(printer.job(), "Cash In", "Cashier +Ann", "Supplier X +75\\.50");
    }

    /** A logo that can't be read is left out; a tall one is brought down to the 200-row logo box. */
    @Test
    public void cashInOutLogo() throws Exception {
        CashInOrOutModel cashIn = json("{'Amount':75.5,'Cashier':'Ann','PaidTo':'Supplier X','Type':1,'ShiftNo':1}", CashInOrOutModel.class);
        Setting.Model.isLogoOnPrint = true;
        Setting.Model.logoURL = notAnImage();
        Setting.Model.logoHeight = "200";
        Setting.Model.logoWidth = "200";
        // First run: the logo URL cannot be decoded, and the slip must still print.
        new CashInCashOutPrint(context, 12).doInBackground(cashIn);
        assertPrinted(printer.job(), "Cash In");
        Setting.Model.isLocalLogoPrint = true;
        // A 100 by 400 local bitmap is taller than the 200 logo height set above, so it takes the
        // scaling path the test's comment describes.
        Setting.Model.localLogo = Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888);
        new CashInCashOutPrint(context, 12).doInBackground(cashIn);
        // The escapes match byte for byte, since the job text is Latin-1 with one char per byte.
        assertPrinted(printer.job(), "\\x1dv0\\x00\\x0d\\x00\\xc8\\x00", "Cash In");
    }

    /** A file that holds text, not an image, as a logo URL; decoding it gives no bitmap, as on a device. */
    private static String notAnImage() throws Exception {
        // Robolectric otherwise returns a bitmap even for bytes that are no image; with this off,
        // decoding the file yields null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File f = File.createTempFile("logo", ".png");
        // The temp file is removed when the JVM exits.
        f.deleteOnExit();
        Files.write(f.toPath(), "not an image".getBytes());
        return f.toURI().toString();
    }

    @Test
    public void creditNote() throws Exception {
        new CreditNotePrint(context).doInBackground(sale());
        // The asterisks are escaped because the patterns are regexes.
        assertPrinted(printer.job(), "Credit Note", "15\\.50", "\\*CN-77\\*", "Invoice#1001", "valid till 01-Jun-2024");
    }

    @Test
    public void creditNoteIssuedAtNoon() throws Exception {
        SalesMaster sale = sale();
        // Only the credit note's issue date is moved to noon here.
        sale.getCreditNoteMaster().setIssueDate("2024-05-01T12:30:00");
        new CreditNotePrint(context).doInBackground(sale);
        assertPrinted(printer.job(), "01-May-2024 12:30 PM");
    }

    @Test
    public void pickUpSlip() throws Exception {
        new PickUpPrint(context).doInBackground(sale());
        assertPrinted(printer.job(), "Order #:1001", "Burger +2", "--Extra cheese", "Juice +1", "Cashier :Ann");
    }

    /** A first item with no printer and no combo lines goes to the default printer, with multi-KOT on also when that is USB. */
    @Test
    @Config(shadows = KOTPrintTest.UsbSink.class)
    public void pickUpSlipItemWithoutPrinterGoesToTheDefaultPrinter() throws Exception {
        SalesMaster sale = sale();
        // Clearing the first item's printer makes it fall back to the default printer. The second
        // print comes after usbPrinter and multi-KOT, so it is checked in UsbSink.sent rather than
        // on the listener.
        sale.getSalesDetails().get(0).setPrinterDetailsModel(null);
        new PickUpPrint(context).doInBackground(sale);
        assertPrinted(printer.job(), "Burger +2");
        KOTPrintTest.usbPrinter(context);
        Setting.Model.isMultiKot = true;
        new PickUpPrint(context).doInBackground(sale);
        assertPrinted(KOTPrintTest.UsbSink.sent.toString("ISO-8859-1"), "Burger +2");
    }

    @Test
    @Config(shadows = KOTPrintTest.UsbSink.class)
    public void longPickUpSlipPrintsWholeOnUsb() throws Exception {
        KOTPrintTest.usbPrinter(context);
        SalesMaster sale = sale();
        // The same second item is added five more times, so the slip is long and both its first
        // and its last lines must reach the USB bytes.
        for (int k = 0; k < 5; k++)
            sale.getSalesDetails().add(sale.getSalesDetails().get(1));
        new PickUpPrint(context).doInBackground(sale);
        // Finding the order number, an item and the cashier footer shows the slip arrived whole,
        // not just its start.
        assertPrinted(KOTPrintTest.UsbSink.sent.toString("ISO-8859-1"), "Order #:1001", "Burger +2", "Cashier :Ann");
    }

    /** A noon-hour time prints as PM, and the waiter prints when the cashier is unknown. */
    @Test
    public void pickUpSlipFooterShowsNoonTimeAndWaiter() throws Exception {
        Setting.Model.isWaiterName = true;
        SalesMaster sale = sale();
        sale.setInvDate("2024-05-01T12:30:00");
        // With the cashier cleared, the waiter line is what isWaiterName should make appear.
        sale.setCashierName(null);
        sale.setWaiterName("Bob");
        new PickUpPrint(context).doInBackground(sale);
        assertPrinted(printer.job(), "01-May-2024 12:30 PM", "Waiter:Bob");
    }

    /** A slip that fails while it is built still closes the printer connection it opened. */
    @Test
    public void failedPickUpSlipClosesItsConnection() throws Exception {
        Setting.Model.spaceNo = "";
        new PickUpPrint(context).doInBackground(sale());
        // An empty job is the opened connection being closed; if it were left open, job() would
        // time out after 10 s and fail.
        assertEquals("", printer.job());
    }

    @Test
    public void pickUpMessage() throws Exception {
        new PickUpMessagePrint(context).doInBackground(sale());
        assertPrinted(printer.job(), "Pick Up", "Order #1001 Token #T-12", "Order 1001 ready", "Remarks :at counter");
    }

    @Test
    public void pickUpMessageShowsNoonTimeAsPm() throws Exception {
        SalesMaster sale = sale();
        sale.setInvDate("2024-05-01T12:30:00");
        new PickUpMessagePrint(context).doInBackground(sale);
        assertPrinted(printer.job(), "01-May-2024 12:30 PM");
    }

    /** With multi-KOT on, a message without a printer of its own goes to the default USB printer. */
    @Test
    @Config(shadows = KOTPrintTest.UsbSink.class)
    public void pickUpMessageWithoutItsPrinterGoesToTheDefaultUsbPrinter() throws Exception {
        KOTPrintTest.usbPrinter(context);
        Setting.Model.isMultiKot = true;
        SalesMaster sale = sale();
        // Removing the pick-up's own printer sends the message to the default printer, which
        // usbPrinter made USB.
        sale.getPickUp().setPrinterDetailsModel(null);
        new PickUpMessagePrint(context).doInBackground(sale);
        assertPrinted(KOTPrintTest.UsbSink.sent.toString("ISO-8859-1"), "Pick Up", "Order 1001 ready");
    }

    @Test
    public void customReport() throws Exception {
        new CustomReportPrint(context).doInBackground("Daily summary\nBurger 4\nJuice 6\n");
        // The report text is expected verbatim, newlines included.
        assertPrinted(printer.job(), "Daily summary\nBurger 4\nJuice 6\n");
    }

    /** A logo that can't be read or sized is left out and the rest prints; a failed print lets the printer go. */
    @Test
    public void slipsLeaveOutABadLogo() throws Exception {
        Setting.Model.isLogoOnPrint = true;
        Setting.Model.logoURL = notAnImage();
        Setting.Model.logoHeight = "100";
        Setting.Model.logoWidth = "200";
        // This settlement JSON leaves out the card number, the invoice number and other fields, so
        // the slip must cope with them missing.
        new CustomerSettlementPrint(context, 10).doInBackground(json("{'CustomerName':'Bob','CashierName':'Ann','TotAmount':50.0,"
                + "'TotCash':50.0,'TotCreditCard':0.0,'TotPayLater':0.0}", CustomerSettlementModel.class));
        assertPrinted(printer.job(), "Customer Settlement", "Grand Total +50\\.00");
        new CreditNotePrint(context).doInBackground(sale());
        assertPrinted(printer.job(), "Credit Note", "\\*CN-77\\*");
        Setting.Model.isLocalLogoPrint = true;
        Setting.Model.localLogo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // A height that is not a number cannot size the local logo, so the logo must be left out
        // while the text still prints.
        Setting.Model.logoHeight = "big";
        new CustomReportPrint(context).doInBackground("Daily summary\n");
        assertPrinted(printer.job(), "Daily summary");
        // A null report must still produce a job, even an empty one, which shows the connection
        // was closed.
        new CustomReportPrint(context).doInBackground((String) null);
        printer.job();
    }

    @Test
    public void retailReceipt() throws Exception {
        new RPprint(context).doInBackground(json(job("retail.json"), RetailMasterModel.class));
        // '+-2' is the column padding followed by a literal '-2'.
        assertPrinted(printer.job(), "Tax Invoice", "1 +Shirt +-2 +30\\.00", "123456", "Grand Total +30\\.00", "Cash +30\\.00",
                "Customer Name :Bob", "TOTAL NO.OF ITEMS +1");
    }

    /** A receipt without a pre-discount amount, at noon, with a logo that is no image, prints with the time as PM. */
    @Test
    public void retailReceiptAtNoonWithoutPreDiscount() throws Exception {
        Setting.Model.isLogoOnPrint = true;
        // The logo URL points at a JSON file, which gives no bitmap once lenient decoding is off.
        Setting.Model.logoURL = PrintTest.class.getResource("/print/retail.json").toString();
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Setting.Model.logoHeight = Setting.Model.logoWidth = "100";
        RetailMasterModel rm = json(job("retail.json"), RetailMasterModel.class);
        // A missing pre-discount amount must not stop the receipt.
        rm.setPreDiscountAmount(null);
        rm.setInvDate("2024-05-01T12:30:00");
        new RPprint(context).doInBackground(rm);
        assertPrinted(printer.job(), "Tax Invoice", "01-May-2024 12:30 PM");
    }
}
