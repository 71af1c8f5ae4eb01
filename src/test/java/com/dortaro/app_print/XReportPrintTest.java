package com.dortaro.app_print;

import com.dortaro.app_model.XReport;
import com.dortaro.app_settings.Setting;

import org.junit.Test;

public class XReportPrintTest extends PrintTest {

    @Test
    public void xReportHoldsSalesPaymentsAndTotals() throws Exception {
        Setting.Model.isItemWiseXreport = true;
        new XReportPrint(context, 6).doInBackground(json(job("xreport.json"), XReport.class));
        assertPrinted(printer.job(), "X Report", "Counter : C1", "Cashier : Ann", "Total Amt.of Dine-In Bill :64\\.00",
                "Food", "Burger +4 +40\\.00", "Drinks", "Juice +6 +24\\.00", "Op.Cash +100\\.00", "Gross +64\\.00",
                "Cash +54\\.00", "CREDIT CARD-VISA +10\\.00", "Net Cash +154\\.00", "Net Sales +64\\.00");
    }
}
