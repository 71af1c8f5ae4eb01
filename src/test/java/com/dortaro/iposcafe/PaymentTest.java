/*
 * Sends payment JSON through IposJsApi.fromWebPayment and reads the outcome from the
 * SweetAlertDialog the activity shows. An amount of 12.5 under a German locale is approved as 1250
 * cents, and an amount of 0 is declined with its reason.
 */
package com.dortaro.iposcafe;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import java.util.Locale;

import org.apache.cordova.engine.IposJsApi;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /** Sends the page's payment through the bridge and waits for the dialog with the outcome. */
    private SweetAlertDialog payFromWeb(String json) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        new IposJsApi(activity).fromWebPayment(json);
        // Up to 200 rounds of 20 ms, about four seconds, idling the main looper each time so the
        // outcome dialog can be posted.
        for (int i = 0; i < 200; i++) {
            shadowOf(getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // This type check skips other dialogs, such as the AlertDialog the activity can raise
            // at start.
            if (dialog instanceof SweetAlertDialog) {
                return (SweetAlertDialog) dialog;
            }
            Thread.sleep(20);
        }
        // Reached only when no SweetAlertDialog appeared in any round.
        throw new AssertionError("no payment outcome shown");
    }

    @Test
    public void webPaymentIsApprovedInCents() throws InterruptedException {
        // a decimal comma in the device's locale must not change the amount sent
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            SweetAlertDialog dialog = payFromWeb("{\"Amount\":12.5}");
            assertEquals("Payment approved", dialog.getTitleText());
            // 12.5 times 100 gives 1250, while a German-formatted 12.5 would read 12,5.
            assertTrue(dialog.getContentText(), dialog.getContentText().startsWith("Amount 1250, invoice "));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void zeroAmountIsDeclinedWithTheReason() throws InterruptedException {
        SweetAlertDialog dialog = payFromWeb("{\"Amount\":0}");
        assertEquals("Payment not done", dialog.getTitleText());
        assertEquals("DECLINE: ZERO AMOUNT", dialog.getContentText());
    }
}
