/*
 * Starts the app the way a device would and saves screenshots. A local HTTP server answers from
 * files under stubs/web, and a fixed device id is set. MainActivity is built, its settings dialog
 * is given the server's settings URL, and the main looper is idled until the settings load. The
 * test then checks the web view's URL and saves the main screen. Finally it builds the activity
 * MainActivity started next, from its recorded intent, and saves that screen too.
 */
package com.dortaro.iposcafe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.dortaro.utils.Preference;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The start command (README): runs the app under Robolectric, its host, as a device would start it,
 * with the web POS's files from stubs/web served on localhost:8089, and saves the screens under target/.
 * Not part of the test run (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Bound to loopback only on port 8089; a backlog of 0 lets the system choose.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        server.createContext("/", exchange -> {
            Path file = Paths.get("stubs/web", exchange.getRequestURI().getPath());
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            // A missing file and an empty one both give 404; a length of -1 tells the server no
            // body follows.
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                    Settings.Secure.ANDROID_ID, "3f9a2c71d04be865");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) ask.findViewById(android.R.id.edit)).setText("http://localhost:8089/settings.json");
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Waits at most 500 rounds of 20 ms, about ten seconds, idling the main looper so the
            // load's callbacks can run.
            for (int i = 0; i < 500 && !Preference.isSettingsLoaded(main); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("http://localhost:8089/index.html", shadowOf(main.webView).getLastLoadedUrl());
            save(main, "target/screen-main.png");

            // Built from the intent MainActivity recorded, so its extras reach the activation
            // screen.
            Activity activation = Robolectric.buildActivity(ActivationActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            save(activation, "target/screen-activation.png");
        } finally {
            // In finally, so the port is freed even when an assertion fails; 0 means stop without
            // waiting.
            server.stop(0);
        }
    }

    private static void save(Activity activity, String path) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.getWindow().getDecorView();
        // The decor view must already be laid out, since a zero width or height makes createBitmap
        // throw; native graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + path);
    }
}
