// Stand-in for the PAX POSLink SDK (vendor jar, served by no registry): only what the app calls.
// The UART is a loopback: what is written to it comes back on the next reads.
package com.pax.poslink.internal;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class f {
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private boolean open;

    public f(Context context, byte port) {
    }

    /**
     * Opens with settings "baud,databits,parity,stopbits"; 0 on success, -1 for bad settings.
     */
    public int a(String settings) {
        open = settings.matches("[1-9]\\d*,[5-8],[neo],[12]");
        return open ? 0 : -1;
    }

    public synchronized void a() {
        open = false;
        received.reset();
    }

    public synchronized void a(byte[] data) throws IOException {
        if (!open) {
            throw new IOException("port not open");
        }
        received.write(data);
        notifyAll();
    }

    /**
     * Waits up to timeout ms for len bytes, then gives back all that has arrived, which may be
     * more or fewer than len.
     */
    public synchronized byte[] a(int len, int timeout) {
        long end = System.currentTimeMillis() + timeout;
        long left = timeout;
        while (received.size() < len && left > 0) {
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            left = end - System.currentTimeMillis();
        }
        byte[] data = received.toByteArray();
        received.reset();
        return data;
    }

    public synchronized void b() {
        received.reset();
    }
}
