/*
 * Adapts ASerialPort to an Android serial device through an f instance that open creates, so open
 * must run before writeData, readData or reset. readData serves bytes first from the inherited
 * m_uart_buffer, which holds surplus bytes from earlier reads, and then reads the device. Any
 * bytes beyond the requested length are stored back for the next call. close clears this state, so
 * a new open is needed to use the port again.
 */
package com.pax.poslink.usb;

import android.content.Context;

import com.pax.poslink.ASerialPort;
import com.pax.poslink.Log;
import com.pax.poslink.internal.f;
import com.pax.poslink.util.LogStaticWrapper;

import java.io.IOException;
import java.util.Arrays;

public class serialPort_Android extends ASerialPort {
    private f uart;
    private Context appContext;

    public serialPort_Android(Context context){
        appContext = context.getApplicationContext();
    }

    @Override
    public int open(String port, String baudrate) {
        // parsePort turns the port name into a byte code, and the 1024-byte buffer holds surplus
        // bytes carried between readData calls.
        uart = new f(appContext,parsePort(port));
        m_uart_buffer = new byte[1024];
        // The baud string becomes a comma-separated setting, e.g. "9600" becomes "9600,8,n,1"; a
        // non-numeric baudrate throws NumberFormatException before the device call.
        baudrate = Integer.parseInt(baudrate) + "," + 8 + "," + "n"+ "," + 1;
        int ret=uart.a(baudrate);
        LogStaticWrapper.getLog().v("Open ret="+ret);
        return ret;
    }

    @Override
    public void close() {
        // Guarded so that calling close twice, or before open, does nothing; resetting the length
        // stops readData from serving stale bytes.
        if(uart!=null){
            uart.a();
            mSerialPort=null;
            m_uart_buffer=null;
            m_uart_bufferLen=0;
            uart = null;
        }
    }

    @Override
    public int writeData(String data) {
        // Text is sent as UTF-8 bytes; an IOException calls uart.a() and returns -1, otherwise 0
        // is returned.
        try {
            uart.a(data.getBytes("utf-8"));
        } catch (IOException e) {
            Log.exceptionLog(e);
            uart.a();
            return -1;
        }
        return 0;
    }

    @Override
    public int readData(byte[] data, int len) {
        int recv_len=0;
        // Leftover bytes are served first, e.g. with 10 buffered and len 4, 4 are copied out and
        // the other 6 shift to the buffer front.
        if(m_uart_bufferLen>0){
            recv_len= m_uart_bufferLen>len ? len:m_uart_bufferLen;
            System.arraycopy(m_uart_buffer,0,data,0,recv_len);

            byte[] tempBuffer = new byte[1024];
            System.arraycopy(m_uart_buffer,recv_len,tempBuffer,0,m_uart_bufferLen-recv_len);
            Arrays.fill(m_uart_buffer, 0, m_uart_buffer.length, (byte) 0);
            System.arraycopy(tempBuffer,0,m_uart_buffer,0,m_uart_bufferLen);

            m_uart_bufferLen -= recv_len;
        }
        // When the buffer alone fills the request, the device is not read.
        if(recv_len == len) return recv_len;

        // The device is asked for the full len, not just the shortfall, so it can return more than
        // still fits in data.
        byte[] uart_data= uart.a(len, 500);
        int uart_data_len=uart_data.length;
        if(uart_data_len<0) return -1;

        // Overflow case, e.g. len 8 with 3 already copied and 7 received gives data_len 5: 5 go
        // into data and 2 are kept for the next read.
        if(recv_len+uart_data_len>len){
            int data_len = len-recv_len;
            System.arraycopy(uart_data,0,data,recv_len,data_len);
            m_uart_bufferLen = uart_data_len-data_len;
            Arrays.fill(m_uart_buffer, 0, m_uart_buffer.length, (byte) 0);
            System.arraycopy(uart_data,data_len,m_uart_buffer,0,m_uart_bufferLen);

            recv_len = len;
        }else{
            System.arraycopy(uart_data,0,data,recv_len,uart_data_len);
            recv_len+=uart_data_len;
        }
        return recv_len;
    }

    @Override
    public void reset() {
        uart.b();
    }

    /**
     * Matching ignores case; any name other than COM2 or PINPAD, including COM1, maps to 0.
     */
    private static byte parsePort(String port) {
        port = port.toUpperCase();
        switch (port) {
            case "COM1":
                return 0;
            case "COM2":
                return 1;
            case "PINPAD":
                return 3;
            default:
                return 0;
        }
    }
}
