/*
 * Drives three screens under Robolectric. Each test builds an activity through its lifecycle, then
 * reads or fills its views by id and clicks its buttons. It then checks text, field errors,
 * dialogs or the started intent. A fixed ANDROID_ID is stored before every test, so the system id
 * shown on the activation screens is the same on every run.
 */
package com.dortaro.iposcafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** The activation, go-online and About screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void deviceId() {
        // Written to the shadow secure settings before each activity is built; the expected digit
        // string below depends on exactly this value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }

    /**
     * Casts the view to TextView, so the id must name a TextView or a subclass such as EditText.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void activationShowsSystemIdAndChecksFields() {
        ActivationActivity activity = Robolectric.buildActivity(ActivationActivity.class).setup().get();
        StringBuilder id = new StringBuilder();
        // The six fields together hold 30 digits, the pairs for the first fifteen characters of
        // the id; the final f (06) appears in none of them.
        for (int field : new int[]{R.id.id1, R.id.id2, R.id.id3, R.id.id4, R.id.id5, R.id.id6}) {
            id.append(text(activity, field));
        }
        // each character of the device id becomes two digits: 0 -> 00, 1 -> 27, a -> 01, f -> 06
        assertEquals("002728293031323334350102030405", id.toString());

        // With every field empty, clicking next must flag both the first serial field and the last
        // key field.
        activity.findViewById(R.id.btn_next).performClick();
        assertNotNull(((EditText) activity.findViewById(R.id.serial_number1)).getError());
        assertNotNull(((EditText) activity.findViewById(R.id.key6)).getError());
    }

    @Test
    public void validatingASerialEndsInConnectionFailed() throws Exception {
        ActivationActivity activity = Robolectric.buildActivity(ActivationActivity.class).setup().get();
        int[] serial = {R.id.serial_number1, R.id.serial_number2, R.id.serial_number3,
                R.id.serial_number4, R.id.serial_number5};
        for (int field : serial) {
            ((EditText) activity.findViewById(field)).setText("AB12C");
        }
        activity.findViewById(R.id.btn_change).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("Please wait", ((SweetAlertDialog) progress).getTitleText());
        // Polls at most 250 times at 20 ms, about five seconds, idling the main looper each round
        // so results posted back from the background run; stops early once the progress dialog
        // closes.
        for (int i = 0; i < 250 && progress.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
        // The request does not succeed here, so the dialog that follows the progress one must be
        // the failure dialog.
        assertEquals("Connection Failed", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
    }

    @Test
    public void goOnlineFormFillsChecksAndClears() {
        // Extras are dash-separated groups: the serial key's third group fills serial_number3 and
        // the system id's sixth fills id6.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoOnlineFormActivity.class)
                .putExtra("serialKey", "AAAAA-BBBBB-CCCCC-DDDDD-EEEEE")
                .putExtra("systemId", "11111-22222-33333-44444-55555-66666");
        GoOnlineFormActivity activity = Robolectric.buildActivity(GoOnlineFormActivity.class, intent).setup().get();
        assertEquals("CCCCC", text(activity, R.id.serial_number3));
        assertEquals("66666", text(activity, R.id.id6));

        activity.findViewById(R.id.save).performClick();
        EditText customer = activity.findViewById(R.id.customerName);
        assertNotNull(customer.getError());

        customer.setText("Cafe One");
        ((EditText) activity.findViewById(R.id.country)).setText("UAE");
        // Clear must empty the customer fields typed above while keeping the serial fields taken
        // from the intent.
        activity.findViewById(R.id.clear).performClick();
        assertEquals("", text(activity, R.id.customerName));
        assertEquals("", text(activity, R.id.country));
        assertEquals("CCCCC", text(activity, R.id.serial_number3));
    }

    @Test
    public void aboutShowsVersionAndOpensActivation() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("iPos Cafe 5.0.5.4", text(activity, R.id.app_name));
        activity.findViewById(R.id.activation).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());
        // Defaulting to true means the check passes only if the extra is present and set to false.
        assertFalse(next.getBooleanExtra("initial", true));
    }
}
