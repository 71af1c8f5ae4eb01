// Stand-in for the PAX POSLink SDK (vendor jar, served by no registry): only what the app calls.
package com.pax.poslink;

/**
 * A serial port; m_uart_buffer holds bytes read from the device but not yet handed on.
 */
public abstract class ASerialPort {
    protected Object mSerialPort;
    protected byte[] m_uart_buffer = new byte[1024];
    protected int m_uart_bufferLen = 0;

    public abstract int open(String port, String baudrate);

    public abstract void close();

    public abstract int writeData(String data);

    public abstract int readData(byte[] data, int len);

    public abstract void reset();
}
