/*
 * Runs XReportPrint synchronously on the xreport.json fixture and matches the printed job against
 * regular expressions, where " +" stands for a run of padding spaces. The tests cover item-wise
 * sections and payment totals, a closing time forced into the afternoon through the default time
 * zone, and runs with an unusable logo size or an unexpected date form.
 */
package com.dortaro.app_print;

import android.graphics.Bitmap;

import com.dortaro.app_model.XReport;
import com.dortaro.app_settings.Setting;

import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

public class XReportPrintTest extends PrintTest {

    @Test
    public void xReportHoldsSalesPaymentsAndTotals() throws Exception {
        Setting.Model.isItemWiseXreport = true;
        new XReportPrint(context, 6).doInBackground(json(job("xreport.json"), XReport.class));
        // Net Cash 154.00 is Op.Cash 100.00 plus Cash 54.00, and Gross 64.00 is the 54.00 cash
        // plus the 10.00 card payment.
        assertPrinted(printer.job(), "X Report", "Counter : C1", "Cashier : Ann", "Total Amt.of Dine-In Bill :64\\.00",
                "Food", "Burger +4 +40\\.00", "Drinks", "Juice +6 +24\\.00", "Op.Cash +100\\.00", "Gross +64\\.00",
                "Cash +54\\.00", "CREDIT CARD-VISA +10\\.00", "Net Cash +154\\.00", "Net Sales +64\\.00");
    }

    /** The closing time is taken in a zone where it is now 15:xx, and prints as PM. */
    @Test
    public void closingTimeKeepsTheAfternoon() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Picks a whole-hour GMT offset that makes the local hour 15. With the UTC hour at 10,
        // (15-10+36)%24-12 gives +5, and at 20 it gives 31%24-12 = -5. The +36 keeps the sum
        // positive for any hour, and the -12 keeps the offset between -12 and +11.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", (15 - utcHour + 36) % 24 - 12)));
        try {
            new XReportPrint(context, 9).doInBackground(json(job("xreport.json"), XReport.class));
            assertPrinted(printer.job(), "Closing Date & Time : \\d\\d-\\w{3}-\\d{4} 03:\\d\\d PM");
        } finally {
            // Restores the JVM-wide default zone so later tests see the original one.
            TimeZone.setDefault(zone);
        }
    }

    /** A bad logo is left out; a report that fails part way still lets the printer go. */
    @Test
    public void badLogoOrDateStillEndsTheJob() throws Exception {
        Setting.Model.isLogoOnPrint = true;
        Setting.Model.isLocalLogoPrint = true;
        Setting.Model.localLogo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        Setting.Model.logoURL = "local";
        Setting.Model.logoHeight = "big";
        Setting.Model.logoWidth = "200";
        new XReportPrint(context, 6).doInBackground(json(job("xreport.json"), XReport.class));
        assertPrinted(printer.job(), "X Report", "Net Sales +64\\.00");
        Setting.Model.isLogoOnPrint = false;
        new XReportPrint(context, 6).doInBackground(json(job("xreport.json").replace("2024-05-01T08:00:00", "01-05-2024"), XReport.class));
        // Only the arrival of a job matters here, and its content is not checked.
        printer.job();
    }
}
