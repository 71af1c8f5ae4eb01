/*
 * Points the cash drawer setting over IP at PrintTest's local printer and runs CashDrawer's
 * background step synchronously. It expects a null result and exactly these bytes as the printer's
 * job.
 */
package com.dortaro.print_connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dortaro.app_print.PrintTest;
import com.dortaro.app_settings.Setting;

import org.junit.Test;

public class CashDrawerTest extends PrintTest {

    @Test
    public void ipDrawerGetsTheKickPulse() throws Exception {
        Setting.Model.cashDrawerType = "IP";
        Setting.Model.cashDrawerIp = "127.0.0.1";
        Setting.Model.cashDrawerPort = printer.port();
        assertNull(new CashDrawer(context).doInBackground(""));
        assertEquals("\u001bp07y", printer.job());
    }
}
