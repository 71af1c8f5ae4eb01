/*
 * Checks two things: how the serial port carries over bytes read beyond a request, with written
 * data coming back on later reads, and the name lookups of ManageRequest's Parse methods.
 */
package com.pax.poslink;

import static org.junit.Assert.assertEquals;

import com.pax.poslink.usb.serialPort_Android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PosLinkSdkTest {

    @Test
    public void serialPortCarriesUnreadBytesOverToLaterReads() {
        serialPort_Android port = new serialPort_Android(RuntimeEnvironment.getApplication());
        // 0 means success for both open and writeData.
        assertEquals(0, port.open("com1", "9600"));
        assertEquals(0, port.writeData("ABCDEFGH"));
        byte[] data = new byte[5];
        assertEquals(5, port.readData(data, 5));
        assertEquals("ABCDE", new String(data));
        // served from the carried-over bytes alone
        data = new byte[2];
        assertEquals(2, port.readData(data, 2));
        assertEquals("FG", new String(data));
        // the last carried-over byte comes first, then what the device gives
        assertEquals(0, port.writeData("IJ"));
        data = new byte[4];
        // Asked for 4 but gets 3: the one leftover H plus the two bytes just written; the return
        // value is the count actually filled.
        assertEquals(3, port.readData(data, 4));
        assertEquals("HIJ", new String(data, 0, 3));
        port.close();
    }

    @Test
    public void serialPortCarriesManyBytesOverAndStartsEmptyWhenReopened() {
        serialPort_Android port = new serialPort_Android(RuntimeEnvironment.getApplication());
        assertEquals(0, port.open("com1", "9600"));
        char[] many = new char[1000];
        for (int i = 0; i < many.length; i++)
            many[i] = (char) ('a' + i % 26);
        assertEquals(0, port.writeData(new String(many)));
        byte[] data = new byte[10];
        assertEquals(10, port.readData(data, 10));
        // 990 carried over: a read of 100 is served from them
        data = new byte[100];
        assertEquals(100, port.readData(data, 100));
        assertEquals(new String(many, 10, 100), new String(data));
        // closed with bytes carried over, then opened again: those bytes are gone
        port.close();
        // After reopening, the first byte read is X, not a leftover from the 990 earlier bytes.
        assertEquals(0, port.open("com1", "9600"));
        assertEquals(0, port.writeData("XYZ"));
        data = new byte[1];
        assertEquals(1, port.readData(data, 1));
        assertEquals("X", new String(data));
        data = new byte[2];
        assertEquals(2, port.readData(data, 2));
        assertEquals("YZ", new String(data));
        port.close();
    }

    @Test
    public void manageRequestParsesNames() {
        ManageRequest request = new ManageRequest();
        // ParseTransType is expected to trim and return the position in POSLinkCommon.n plus one,
        // since INIT is first there. ParseEDCType and ParseTrans return the zero-based position in
        // g and m: CREDIT gives 1, SALE gives 2.
        assertEquals(1, request.ParseTransType(" INIT "));
        assertEquals(1, request.ParseEDCType("CREDIT"));
        assertEquals(2, request.ParseTrans("SALE"));
        // The lookup is case-sensitive: lowercase names and unknown names both give -1.
        assertEquals(-1, request.ParseTrans("sale"));
        assertEquals(-1, request.ParseTransType("NONE"));
    }
}
