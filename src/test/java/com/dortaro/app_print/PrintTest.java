package com.dortaro.app_print;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dortaro.app_model.KOTSales;
import com.dortaro.app_model.SalesMaster;
import com.dortaro.app_settings.Setting;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/** Base of the print tests: the "ip" printer is a TCP listener on localhost, settings as the settings JSON sets them. */
@RunWith(RobolectricTestRunner.class)
public abstract class PrintTest {
    protected final Context context = RuntimeEnvironment.getApplication();
    protected Printer printer;
    private final Map<Field, Object> saved = new HashMap<>();

    @Before
    public void setUpPrinter() throws Exception {
        for (Field f : Setting.Model.class.getFields())
            saved.put(f, f.get(null));
        printer = new Printer();
        Setting.Model.PrinterType = "ip";
        Setting.Model.PrinterIp = "127.0.0.1";
        Setting.Model.PrinterPort = printer.port();
        Setting.Model.printerPaperSize = "3Inch";
        Setting.Model.decimalPoint = "2";
        Setting.Model.spaceNo = "1";
        Setting.Model.spaceType = "Space";
        Setting.Model.cashDrawerType = "None";
        Setting.Model.CompanyName = "Cafe Test";
    }

    @After
    public void restoreSettings() throws Exception {
        for (Map.Entry<Field, Object> e : saved.entrySet())
            e.getKey().set(null, e.getValue());
        printer.close();
    }

    /** Parses a job JSON written with single quotes. */
    protected static <T> T json(String text, Class<T> type) {
        return new Gson().fromJson(text.replace('\'', '"'), type);
    }

    /** A job JSON under src/test/resources/print, its PRINTER placeholders pointing at the test printer. */
    protected String job(String name) throws IOException {
        try (InputStream in = PrintTest.class.getResourceAsStream("/print/" + name)) {
            return text(in).replace("PRINTER", "127.0.0.1," + printer.port());
        }
    }

    protected SalesMaster sale() throws IOException {
        return json(job("sale.json"), SalesMaster.class);
    }

    protected KOTSales kot() throws IOException {
        return json(job("kot.json"), KOTSales.class);
    }

    /** Points the full-copy printer at the given network printer. */
    protected static void fullCopyPrinter(Printer p) {
        Setting.Model.fullCopyPrinterType = "ip";
        Setting.Model.fullCopyPrinterIp = "127.0.0.1";
        Setting.Model.fullCopyPrinterPort = p.port();
    }

    /** Asserts that each pattern is found in what was printed. */
    protected static void assertPrinted(String printed, String... patterns) {
        for (String p : patterns)
            assertTrue("not printed: " + p + " in\n" + printed.replaceAll("[^\\n -~]", ""), Pattern.compile(p).matcher(printed).find());
    }

    /** Collects what each connection sends, one job per connection. */
    public static class Printer {
        final ServerSocket server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        public final BlockingQueue<String> jobs = new LinkedBlockingQueue<>();

        public Printer() throws IOException {
            daemon(() -> {
                try {
                    while (true) {
                        Socket s = server.accept();
                        daemon(() -> {
                            try (Socket c = s) {
                                jobs.add(text(c.getInputStream()));
                            } catch (IOException e) {
                                // connection dropped
                            }
                        });
                    }
                } catch (IOException closed) {
                    // the test is over
                }
            });
        }

        private static void daemon(Runnable r) {
            Thread t = new Thread(r);
            t.setDaemon(true);
            t.start();
        }

        public String port() {
            return String.valueOf(server.getLocalPort());
        }

        /** The next job printed, waiting up to 10 s. */
        public String job() throws InterruptedException {
            String job = jobs.poll(10, TimeUnit.SECONDS);
            assertNotNull("nothing printed", job);
            return job;
        }

        public void close() throws IOException {
            server.close();
        }
    }

    /** The bytes read to the end, as Latin-1 text so each byte stays one char. */
    public static String text(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; )
            out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }
}
