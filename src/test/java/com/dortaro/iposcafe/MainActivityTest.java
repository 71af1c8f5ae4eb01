/*
 * Starts MainActivity under Robolectric in three situations. With nothing set up, it opens
 * ActivationActivity with the initial extra set. With a saved settings URL pointing at a local
 * JSON file, it copies the known keys into Setting.Model and loads BaseUrl in its web view. When
 * the settings URL prompt is confirmed empty, it asks again and then stores the URL typed into the
 * second prompt. The static Setting.Model fields these tests change are put back after each one.
 */
package com.dortaro.iposcafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.dortaro.app_settings.Setting;
import com.dortaro.utils.Preference;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void resetSettings() {
        Setting.Model.BaseUrl = "";
        Setting.Model.PrinterIp = "";
        Setting.Model.isKotPrint = false;
    }

    @Test
    public void notActivatedOpensActivationScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("initial", false));
    }

    @Test
    public void settingsJsonFillsModelAndWebViewLoadsBaseUrl() throws Exception {
        File json = folder.newFile("settings.json");
        // unknownKey is not one of the fields checked, and the known keys must still be applied
        // alongside it.
        Files.write(json.toPath(), ("{\"BaseUrl\":\"http://localhost/pos\",\"PrinterIp\":\"127.0.0.1\","
                + "\"isKotPrint\":true,\"unknownKey\":1,\"btList\":[]}").getBytes());
        Preference.setSettingsUrl(RuntimeEnvironment.getApplication(), json.toURI().toString());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Loading finishes asynchronously, so the test polls up to 200 times, about four seconds,
        // idling the main looper so that posted work runs.
        for (int i = 0; i < 200 && !Preference.isSettingsLoaded(activity); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("127.0.0.1", Setting.Model.PrinterIp);
        assertTrue(Setting.Model.isKotPrint);
        // The web view must have loaded exactly the BaseUrl from the file.
        assertEquals("http://localhost/pos", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void emptySettingsUrlIsAskedAgain() {
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirmed with the field left as it came up.
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        // A new dialog object shows that the prompt was raised again rather than the first one
        // staying up.
        assertNotSame(first, second);
        ((EditText) second.findViewById(android.R.id.edit)).setText("file:///nowhere/settings.json");
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted before the preference is read back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("file:///nowhere/settings.json",
                Preference.getSettingsUrl(RuntimeEnvironment.getApplication()));
    }
}
