/*
 * Drives the web page's print calls end to end under Robolectric, giving IposJsApi.fromWebPrint or
 * iPOSPrint the URL of a print list whose jobs print over TCP. A loopback ServerSocket stands in
 * for both the printer and the cash drawer, and each accepted connection is read on its own thread
 * into one shared buffer that the tests search as ISO-8859-1 text. setUp snapshots every public
 * Setting.Model field and tearDown writes them back. idleUntil idles the main looper between
 * checks because the print work runs on other threads and posts back to it.
 */
package com.dortaro.iposcafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dortaro.app_model.BaseModel;
import com.dortaro.app_model.XReport;
import com.dortaro.app_print.iPOSPrint;
import com.dortaro.app_print.arabicPrint.ArabicXReportPrint;
import com.dortaro.app_settings.Setting;
import com.dortaro.utils.LanguagePreference;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.apache.cordova.engine.IposJsApi;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.pedant.SweetAlert.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

/** The web page's print call through MainActivity to a TCP printer on localhost, with the web POS's files from stubs/web. */
@RunWith(RobolectricTestRunner.class)
public class PrintFromWebTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Snapshot of the Setting.Model fields and their values, taken before each test. Static fields
     * are read and written with a null receiver.
     */
    private final Map<Field, Object> saved = new HashMap<>();
    /**
     * Holds everything any printer connection sends, in arrival order, and every access locks on
     * this object.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private ServerSocket printer;

    @Before
    public void setUp() throws Exception {
        for (Field f : Setting.Model.class.getFields())
            saved.put(f, f.get(null));
        // Port 0 lets the system pick a free port on the loopback interface, and the backlog of 50
        // leaves room for several print connections opened at once.
        printer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Accepts until printer.close() in tearDown makes accept throw, which ends the loop
        // through the catch.
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket s = printer.accept();
                    // One reader thread per connection, so an open connection does not hold up the
                    // next accept.
                    new Thread(() -> collect(s)).start();
                }
            } catch (Exception closed) {
                // the test is over
            }
        });
        accept.setDaemon(true);
        accept.start();
        String port = String.valueOf(printer.getLocalPort());
        Setting.Model.PrinterType = "ip";
        Setting.Model.PrinterIp = "127.0.0.1";
        Setting.Model.PrinterPort = port;
        // The cash drawer shares the printer's port, so drawer commands land in the same buffer as
        // the receipts. The first test's expected escape sequence relies on this.
        Setting.Model.cashDrawerType = "IP";
        Setting.Model.cashDrawerIp = "127.0.0.1";
        Setting.Model.cashDrawerPort = port;
        Setting.Model.printerPaperSize = "3Inch";
        Setting.Model.decimalPoint = "2";
        Setting.Model.spaceNo = "1";
        Setting.Model.spaceType = "Space";
        Setting.Model.noInvoiceBill = "1";
        Setting.Model.isKotPrint = true;
        Setting.Model.isKOTDineIn = true;
        Setting.Model.isCounterClosePrint = true;
        Setting.Model.isItemCancelBill = true;
        Setting.Model.isCancelBill = true;
    }

    @After
    public void tearDown() throws Exception {
        for (Map.Entry<Field, Object> e : saved.entrySet())
            e.getKey().set(null, e.getValue());
        printer.close();
    }

    private void collect(Socket s) {
        try (InputStream in = s.getInputStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; )
                synchronized (printed) {
                    printed.write(buf, 0, n);
                }
        } catch (Exception ignored) {
            // connection dropped
        }
    }

    private String printed() {
        synchronized (printed) {
            // ISO-8859-1 maps each byte to one character, so control bytes and non-ASCII bytes
            // from the printer stream survive as searchable text.
            return new String(printed.toByteArray(), StandardCharsets.ISO_8859_1);
        }
    }

    /** The print list of stubs/web with file URLs of stubs/web for its http ones, keeping the given types (all if none). */
    private String printList(Integer... types) throws Exception {
        // Swaps the stub list's http base for a file URL of stubs/web, so every job loads from
        // disk without a web server.
        String list = new String(Files.readAllBytes(new File("stubs/web/print-list.json").toPath()), StandardCharsets.UTF_8)
                .replace("http://localhost:8089/", new File("stubs/web").getAbsoluteFile().toURI().toString());
        List<BaseModel> kept = new ArrayList<>();
        // With no arguments every job is kept, and otherwise only jobs whose type is given. For
        // example, printList(4, 12) keeps the KOT job and the job that prints Milk Supplier.
        for (BaseModel job : new Gson().fromJson(list, BaseModel[].class))
            if (types.length == 0 || Arrays.asList(types).contains(job.getType()))
                kept.add(job);
        File file = folder.newFile();
        Files.write(file.toPath(), new Gson().toJson(kept).getBytes(StandardCharsets.UTF_8));
        return file.toURI().toString();
    }

    private boolean printedAll(String... texts) {
        String out = printed();
        for (String t : texts)
            if (!out.contains(t))
                return false;
        return true;
    }

    /** Idles the main looper, with short sleeps for the print threads, until done or 60 s have passed. */
    private static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        // 1200 rounds of 50 ms give the 60 s limit. The result is returned rather than asserted,
        // so each caller decides whether a timeout fails.
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    @Test
    public void everyJobOfThePrintListReachesThePrinter() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        new IposJsApi(activity).fromWebPrint(printList());
        String[] expected = {"Latte", "Croissant", "15.50", "Falafel Wrap", "no onion", "X Report", "Closing Report", "1450.00",
                "Cancel Order", "Cancelled Bill", "Mocha", "\u001bp07y", "Omar Haddad", "80.00", "Milk Supplier", "40.00",
                "CN-9", "12.50", "Bagel", "Order ready at counter", "Cups sold: 120"};
        // The result is ignored here because the loop below asserts each text on its own, so a
        // failure names the missing one.
        idleUntil(() -> printedAll(expected));
        for (String t : expected)
            assertTrue(t, printed().contains(t));
    }

    /** A print list that is no JSON (an error page, a cut-off answer) prints nothing and ends the run quietly. */
    @Test
    public void printListThatIsNoJsonEndsTheRun() throws Exception {
        File list = folder.newFile();
        Files.write(list.toPath(), "<html>502 Bad Gateway</html>".getBytes(StandardCharsets.UTF_8));
        // get() blocks until the background work ends, and an empty string is the expected result
        // when the list does not parse.
        assertEquals("", new iPOSPrint(null, RuntimeEnvironment.getApplication(), true)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, list.toURI().toString()).get());
    }

    @Test
    public void kotPrintsOnlyWhenTheQuestionIsAnsweredYes() throws Exception {
        Setting.Model.printConfirmationMsg = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Cancel runs first and then confirm, each on a fresh request for the KOT and the Milk
        // Supplier job.
        for (int button : new int[]{R.id.cancel_button, R.id.confirm_button}) {
            new IposJsApi(activity).fromWebPrint(printList(4, 12));
            assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing()));
            SweetAlertDialog question = (SweetAlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Print KOT?", question.getTitleText());
            assertFalse(printedAll("Falafel Wrap"));
            question.findViewById(button).performClick();
            // The Milk Supplier job prints in both rounds, so its arrival shows the run has passed
            // the KOT question whichever button was pressed.
            assertTrue(idleUntil(() -> printedAll("Milk Supplier")));
            assertEquals(button == R.id.confirm_button, printedAll("Falafel Wrap"));
            // Cleared under the buffer's lock so that the confirm round sees only its own output.
            synchronized (printed) {
                printed.reset();
            }
        }
    }

    /** A KOT for two kitchen printers prints each one's items, though each print task outlasts the pause between them. */
    @Test
    public void kotForTwoPrintersPrintsEachPrintersItems() throws Exception {
        // A local HTTP server that waits a second and then answers 404. Used as the logo URL, it
        // slows each print task that fetches the logo.
        HttpServer slowLogo = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slowLogo.createContext("/", x -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {
                // answer now
            }
            x.sendResponseHeaders(404, -1);
            x.close();
        });
        slowLogo.start();
        Setting.Model.isKotHeader = true;
        Setting.Model.isLogoOnPrint = true;
        Setting.Model.logoURL = "http://127.0.0.1:" + slowLogo.getAddress().getPort() + "/logo.png";
        Setting.Model.logoWidth = "100";
        Setting.Model.logoHeight = "100";
        String kot = new String(Files.readAllBytes(new File("stubs/web/kot.json").toPath()), StandardCharsets.UTF_8);
        File job = folder.newFile();
        // Inserts an Iced Tea item with its own printer, Bar, at the front of SalesDetails, and a
        // one-job list of type 4 then points at this edited ticket.
        Files.write(job.toPath(), kot.replace("\"SalesDetails\":[", "\"SalesDetails\":[{\"ItemName\":\"Iced Tea\",\"Qty\":1,\"Amount\":4,"
                + "\"ActualRate\":4,\"SeatNo\":0,\"PrinterName\":\"Bar\",\"PrinterDetails\":{\"PrinterType\":\"ip\",\"IpAddress\":\"127.0.0.1,9100\"},"
                + "\"KitchenNotes\":[],\"ComboSalesDetails\":[],\"ModifierSalesModelList\":[],\"TaxDetailsList\":[]},").getBytes(StandardCharsets.UTF_8));
        File list = folder.newFile();
        Files.write(list.toPath(), ("[{\"Type\":4,\"Url\":\"" + job.toURI() + "\"}]").getBytes(StandardCharsets.UTF_8));
        try {
            // get() waits only for the list run, and the printed items are then awaited through
            // idleUntil.
            new iPOSPrint(null, RuntimeEnvironment.getApplication(), true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, list.toURI().toString()).get();
            assertTrue(idleUntil(() -> printedAll("Falafel Wrap", "Iced Tea")));
        } finally {
            slowLogo.stop(0);
        }
    }

    @Test
    public void voidBillReportingBackAfterTheRunStillPrintsTheCancelledBill() throws Exception {
        // Arabic lines are bitmaps, so the void print outlasts the run and reports back after it.
        Setting.Model.isArabicPrint = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Type 7 keeps only the void job, the same number the VoidBill tests construct their
        // prints with.
        new IposJsApi(activity).fromWebPrint(printList(7));
        assertTrue(idleUntil(() -> printedAll("(Dine In)", " Token #8")));
    }

    @Test
    public void clearCacheAndCloseFinishesTheActivityWithoutAKot() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File list = new File(URI.create(printList(12)));
        String jobs = new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8);
        // Appends a job of type 52 with an empty Url after the last entry. The closing bracket is
        // matched only at the end of the text.
        Files.write(list.toPath(), jobs.replaceFirst("]$", ",{\"Type\":52,\"Url\":\"\"}]").getBytes(StandardCharsets.UTF_8));
        new IposJsApi(activity).fromWebPrint(list.toURI().toString());
        // Needs both the Milk Supplier output and the finishing activity, so the type 52 job must
        // not keep the job before it from printing.
        assertTrue(idleUntil(() -> printedAll("Milk Supplier") && activity.isFinishing()));
    }

    /** A main screen started again (go-online cancel, activation) above the first: one request prints once. */
    @Test
    public void mainScreenStartedAgainPrintsEachRequestOnce() throws Exception {
        // Main screens that earlier tests left in front share the app's one broadcast manager: start without them.
        Field shared = LocalBroadcastManager.class.getDeclaredField("mInstance");
        shared.setAccessible(true);
        // Clearing the singleton makes the next activities register with a fresh broadcast
        // manager.
        shared.set(null, null);
        // The first main screen is left stopped underneath, as when another screen opens above it.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        MainActivity front = Robolectric.buildActivity(MainActivity.class).setup().get();
        new IposJsApi(front).fromWebPrint(printList(12));
        assertTrue(idleUntil(() -> printedAll("Milk Supplier")));
        // After the first copy arrives, three more seconds of idling give any second copy time to
        // print.
        long settled = System.currentTimeMillis() + 3000;
        idleUntil(() -> System.currentTimeMillis() > settled);
        // Equal first and last positions mean Milk Supplier appears exactly once.
        assertEquals(printed().indexOf("Milk Supplier"), printed().lastIndexOf("Milk Supplier"));
    }

    @Test
    public void arabicXReportDrawsCaptionsInBothLanguages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LanguagePreference.setCash(context, "Cash Sales");
        List<String> drawn = Collections.synchronizedList(new ArrayList<>());
        XReport report = new Gson().fromJson(new String(Files.readAllBytes(new File("stubs/web/x-report.json").toPath()),
                StandardCharsets.UTF_8), XReport.class);
        // Records every line text passed to appendLine while still drawing it as the parent class
        // does.
        new ArabicXReportPrint(context, 6) {
            @Override
            public byte[] appendLine(String text, String align, String size) {
                drawn.add(text);
                return super.appendLine(text, align, size);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, report);
        assertTrue(idleUntil(() -> printedAll("X Report", "Net Sales")));
        // Runs of spaces are collapsed so the checks do not depend on padding.
        String lines = String.join("\n", drawn).replaceAll(" +", " ");
        assertTrue(lines, lines.contains("Cash Sales/السيولة النقدية \u202a 1200.00"));
        assertTrue(lines, lines.contains("Cashier/أمين الصندوق : Ann"));
        // The cashier line must not also reach the printer as plain text.
        assertFalse(printedAll("Cashier : Ann"));
    }
}
