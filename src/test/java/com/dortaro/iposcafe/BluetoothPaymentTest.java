/*
 * Checks the page's Bluetooth payment call through IposJsApi against Robolectric's Bluetooth
 * shadows. With a bonded device named as in Setting.Model.paymentBluetoothDeviceName, the request
 * JSON reaches that device's socket and its reply is shown as a toast. With no bonded device, a
 * toast says so. Each test builds MainActivity after granting BLUETOOTH_CONNECT, and waitFor
 * drives the main looper while the app's background work runs.
 */
package com.dortaro.iposcafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.dortaro.app_settings.Setting;

import org.apache.cordova.engine.IposJsApi;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BluetoothPaymentTest {

    MainActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        Setting.Model.paymentBluetoothDeviceName = "PayTerminal";
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The device name is a static field, so it is cleared for the tests that follow.
        Setting.Model.paymentBluetoothDeviceName = "";
    }

    /** Idles the main looper, with short sleeps for the background threads, until done holds. */
    private static void waitFor(BooleanSupplier done) throws Exception {
        // Runs at most 300 rounds of about 10 ms, roughly three seconds. The last idle and the
        // assertion run even when the loop gives up, so a timeout fails the test.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void payFromWebGoesToBondedDeviceAndReplyIsShown() throws Exception {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("PayTerminal");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        // Uses the well-known Serial Port Profile UUID, and the test watches this socket's shadow
        // streams to see what the app sends and to feed it a reply.
        ShadowBluetoothSocket socket = shadowOf(device.createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805f9b34fb")));

        new IposJsApi(activity).fromWebPay("{\"Amount\":7.25}");
        waitFor(() -> {
            try {
                // available() can throw while the stream is not ready, and that counts as nothing
                // sent yet.
                return socket.getOutputStreamSink().available() > 0;
            } catch (Exception e) {
                return false;
            }
        });
        BufferedReader sent = new BufferedReader(new InputStreamReader(socket.getOutputStreamSink()));
        // readLine returns only at a line end or the end of the stream, and the JSON must arrive
        // unchanged.
        assertEquals("{\"Amount\":7.25}", sent.readLine());

        // The reply is written without a line end, and the toast must show exactly these bytes as
        // text.
        socket.getInputStreamFeeder().write("APPROVED".getBytes());
        socket.getInputStreamFeeder().flush();
        waitFor(() -> "APPROVED".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void payWithNoBondedDeviceTellsTheUser() throws Exception {
        new IposJsApi(activity).fromWebPay("{\"Amount\":7.25}");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Bluetooth payment device not paired", ShadowToast.getTextOfLatestToast());
    }
}
