package com.dortaro.app_print;

import com.dortaro.app_model.CashInOrOutModel;
import com.dortaro.app_model.CustomerSettlementModel;
import com.dortaro.app_model.RetailPosModels.RetailMasterModel;
import com.dortaro.app_print.RetailPosPrint.RPprint;
import com.dortaro.app_settings.Setting;

import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;

/** The smaller prints: settlement, cash in/out, credit note, pick-up, pick-up message, custom report, retail receipt. */
public class SlipPrintTest extends PrintTest {

    @Test
    public void customerSettlement() throws Exception {
        new CustomerSettlementPrint(context, 10).doInBackground(json("{'InvNo':55,'CustomerName':'Bob','PhoneNo':'0501',"
                + "'Address':'Street 1','CashierName':'Ann','CounterName':'C1','TotAmount':50.0,'TotCash':30.0,'TotCreditCard':20.0,"
                + "'CreditCardNo':'4242','TotGiftVoucher':0.0,'TotPayLater':0.0,'TotSecurityDeposit':0.0}", CustomerSettlementModel.class));
        assertPrinted(printer.job(), "Customer Settlement", "Grand Total +50\\.00", "Cash +30\\.00", "Credit Card-4242 +20\\.00",
                "Customer / Bob");
    }

    @Test
    public void cashInOut() throws Exception {
        new CashInCashOutPrint(context, 12).doInBackground(json("{'Amount':75.5,'Cashier':'Ann','PaidTo':'Supplier X','Type':1,"
                + "'ShiftNo':1}", CashInOrOutModel.class));
        assertPrinted(printer.job(), "Cash In", "Cashier +Ann", "Supplier X +75\\.50");
    }

    @Test
    public void creditNote() throws Exception {
        new CreditNotePrint(context).doInBackground(sale());
        assertPrinted(printer.job(), "Credit Note", "15\\.50", "\\*CN-77\\*", "Invoice#1001", "valid till 01-Jun-2024");
    }

    @Test
    public void pickUpSlip() throws Exception {
        new PickUpPrint(context).doInBackground(sale());
        assertPrinted(printer.job(), "Order #:1001", "Burger +2", "--Extra cheese", "Juice +1", "Cashier :Ann");
    }

    @Test
    public void pickUpMessage() throws Exception {
        new PickUpMessagePrint(context).doInBackground(sale());
        assertPrinted(printer.job(), "Pick Up", "Order #1001 Token #T-12", "Order 1001 ready", "Remarks :at counter");
    }

    @Test
    public void customReport() throws Exception {
        new CustomReportPrint(context).doInBackground("Daily summary\nBurger 4\nJuice 6\n");
        assertPrinted(printer.job(), "Daily summary\nBurger 4\nJuice 6\n");
    }

    @Test
    public void retailReceipt() throws Exception {
        new RPprint(context).doInBackground(json(job("retail.json"), RetailMasterModel.class));
        assertPrinted(printer.job(), "Tax Invoice", "1 +Shirt +-2 +30\\.00", "123456", "Grand Total +30\\.00", "Cash +30\\.00",
                "Customer Name :Bob", "TOTAL NO.OF ITEMS +1");
    }

    /** A receipt without a pre-discount amount, at noon, with a logo that is no image, prints with the time as PM. */
    @Test
    public void retailReceiptAtNoonWithoutPreDiscount() throws Exception {
        Setting.Model.isLogoOnPrint = true;
        Setting.Model.logoURL = PrintTest.class.getResource("/print/retail.json").toString();
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Setting.Model.logoHeight = Setting.Model.logoWidth = "100";
        RetailMasterModel rm = json(job("retail.json"), RetailMasterModel.class);
        rm.setPreDiscountAmount(null);
        rm.setInvDate("2024-05-01T12:30:00");
        new RPprint(context).doInBackground(rm);
        assertPrinted(printer.job(), "Tax Invoice", "01-May-2024 12:30 PM");
    }
}
