/*
 * Turns an Android Bitmap into a byte command for a printer and also formats amounts for display.
 * decodeBitmap reduces each pixel row to a string of '0' and '1' characters padded to whole bytes.
 * binaryListToHexStringList and myBinaryStrToHexString turn those rows into hex text.
 * hexList2Byte, hexStringToBytes and sysCopy then join the hex lines, behind a header line, into
 * one byte array. The two NoDecimal methods are separate string formatters.
 */
package com.dortaro.utils;

import android.graphics.Bitmap;
import android.util.Log;

import com.dortaro.app_settings.Setting;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility functions for printer class
 *
 */

public class Utils
{

    // UTF-code of hash
    public static final byte[] UNICODE_TEXT =
            {0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23,
                    0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23,
                    0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23};


    /**
     * These are lookup tables: the index of a 4-bit pattern in binaryArray is the position of its
     * hex digit in hexStr.
     */
    private static String hexStr =  "0123456789ABCDEF";
    private static String[] binaryArray =   {"0000","0001","0010","0011",
            "0100","0101","0110","0111",
            "1000","1001","1010","1011",
            "1100","1101","1110","1111"};



    /**
     * Each input string must have a length that is a multiple of 8, otherwise substring throws;
     * decodeBitmap pads its rows to guarantee this. Each 8-character slice becomes two hex digits,
     * so a 16-character row yields four.
     */
    public static List<String> binaryListToHexStringList(List<String> list)
    {
        List<String> hexList = new ArrayList<String>();
        for (String binaryStr : list)
        {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < binaryStr.length(); i += 8)
            {
                String str = binaryStr.substring(i, i + 8);
                String hexString = myBinaryStrToHexString(str);
                sb.append(hexString);
            }
            hexList.add(sb.toString());
        }

        return hexList;
    }

    /**
     * Splits the 8 characters into two nibbles and finds each one in binaryArray; for "10100011"
     * the nibbles sit at indexes 10 and 3, giving "A3". A nibble that matches no entry adds no
     * digit, so the result is then shorter than two characters.
     */
    public static String myBinaryStrToHexString(String binaryStr)
    {
        String hex = "";
        String f4 = binaryStr.substring(0, 4);
        String b4 = binaryStr.substring(4, 8);
        for (int i = 0; i < binaryArray.length; i++)
        {
            if (f4.equals(binaryArray[i]))
                hex += hexStr.substring(i, i + 1);
        }
        for (int i = 0; i < binaryArray.length; i++)
        {
            if (b4.equals(binaryArray[i]))
                hex += hexStr.substring(i, i + 1);
        }

        return hex;
    }

    /*
     * Converts a list of hex strings into one byte array
     * */
    public static byte[] hexList2Byte(List<String> list)
    {
        List<byte[]> commandList = new ArrayList<>();
        for (String hexStr : list)
        {
            byte[] bytes = hexStringToBytes(hexStr);
            commandList.add(bytes);
        }
        // Concatenates the per-line arrays in list order.
        return sysCopy(commandList);
    }

    public static byte[] hexStringToBytes(String hexString)
    {
        if (hexString == null || hexString.equals(""))
        {
            return null;
        }
        hexString = hexString.toUpperCase();
        // Two hex characters make one byte, so with an odd length the last character is ignored;
        // "1D76" gives the bytes 0x1D and 0x76.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++)
        {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }


    /**
     * The first pass sums the lengths so the result is allocated once; the second pass copies each
     * array at a running offset.
     */
    public static byte[] sysCopy(List<byte[]> srcArrays)
    {
        int len = 0;
        for (byte[] srcArray : srcArrays)
        {
            len += srcArray.length;
        }
        byte[] destArray = new byte[len];
        int destLen = 0;
        for (byte[] srcArray : srcArrays)
        {
            System.arraycopy(srcArray, 0, destArray, destLen, srcArray.length);
            destLen += srcArray.length;
        }
        return destArray;
    }

    private static byte charToByte(char c)
    {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * decodeBitmap ; transform a bitmap into an ESC/POS raster image command <br>
     *
     *  1.Pixels close to white output 0, all other pixels output 1 <br>
     *  2.Every 8 pixels make a byte <br>
     *  3.If the row width is not a multiple of 8, the last byte is padded with 0 <br>
     *
     * @param    bitmap   A bitmap object which is be printed  <br>
     *
     * @return byte[]     A ESC/POS data, or null if the bitmap is too large
     */
    public static byte[] decodeBitmap(Bitmap bmp) {
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        List<String> list = new ArrayList<String>(); //binaryString list
        StringBuffer sb;
        // Counts the bits needed to fill the last byte of a row: a width of 100 leaves 4, so 4
        // zeros are appended and every row becomes 104 bits, or 13 bytes.
        int zeroCount = bmpWidth % 8;
        String zeroStr = "";
        if (zeroCount > 0)
        {
            for (int i = 0; i < (8 - zeroCount); i++)
            {
                zeroStr = zeroStr + "0";
            }
        }

        for (int i = 0; i < bmpHeight; i++)
        {
            sb = new StringBuffer();
            for (int j = 0; j < bmpWidth; j++)
            {
                int color = bmp.getPixel(j, i);

                // Only the red, green and blue bytes of the ARGB value are tested; alpha is not
                // read.
                int r = (color >> 16) & 0xff;
                int g = (color >> 8) & 0xff;
                int b = color & 0xff;

                // if color close to white，bit='0', else bit='1'
                if (r > 160 && g > 160 && b > 160)
                    sb.append("0");
                else
                    sb.append("1");
            }
            if (zeroCount > 0)
            {
                sb.append(zeroStr);
            }
            list.add(sb.toString());
        }

        List<String>bmpHexList = binaryListToHexStringList(list);
        // The header is this fixed prefix followed by the width in bytes and the height in rows,
        // each written as a low byte and then a zero high byte.
        String commandHexString = "1D763000";
        String widthHexString = Integer
                .toHexString(bmpWidth % 8 == 0 ? bmpWidth / 8
                        : (bmpWidth / 8 + 1));
        // The width in bytes must fit in two hex digits, so it can be at most 255 bytes; a
        // 100-pixel row gives 13, written "0d" and then "0d00". Wider images make the method
        // return null.
        if (widthHexString.length() > 2)
        {
            Log.e("decodeBitmap error", " width is too large");
            return null;
        } else if (widthHexString.length() == 1)
        {
            widthHexString = "0" + widthHexString;
        }
        widthHexString = widthHexString + "00";

        String heightHexString = Integer.toHexString(bmpHeight);
        // The height is limited the same way to 255 rows; 300 rows gives "12c", which has three
        // digits, so null is returned.
        if (heightHexString.length() > 2)
        {
            Log.e("decodeBitmap error", " height is too large");
            return null;
        } else if (heightHexString.length() == 1)
        {
            heightHexString = "0" + heightHexString;
        }
        heightHexString = heightHexString + "00";

        List<String> commandList = new ArrayList<String>();
        commandList.add(commandHexString+widthHexString+heightHexString);
        commandList.addAll(bmpHexList);

        return hexList2Byte(commandList);
    }

    public static String NoDecimal(Object amt) {
        // Uses two decimals when the setting is exactly "2" and three for any other value. amt
        // must be a floating-point type or BigDecimal, or String.format throws, and the default
        // locale picks the decimal separator.
        if (Setting.Model.decimalPoint.equals("2"))
            return String.format("%.2f", amt);
        else
            return String.format("%.3f", amt);
    }

    public static String NoDecimalQty(Object amt) {
        // Keeps up to three fraction digits and drops trailing zeros, so 2.50 gives "2.5", 3.0
        // gives "3" and 1.23456 gives "1.235" under DecimalFormat's default half-even rounding.
        DecimalFormat decFormat2qty = new DecimalFormat("0.###");
        return decFormat2qty.format(amt);
    }

}// class Utils
