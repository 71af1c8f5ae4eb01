/*
 * Turns Android bitmaps into raster-image command bytes and lays out text and amounts in
 * fixed-width columns. Each decode method turns every pixel into a '1' for dark or a '0' for light
 * and pads each row to a multiple of 8. It then converts the rows to hex through
 * binaryListToHexStringList and myBinaryStrToHexString, puts a fixed header with width and height
 * in front, and makes one byte array through hexList2Byte, hexStringToBytes and sysCopy. The four
 * decode methods differ only in their dark-or-light rule.
 */
package com.dortaro.utils;

import android.graphics.Bitmap;
import android.util.Log;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.List;

// POS Utils class have adjusted for printing the Arabic text and Logo
public class POSUtils {
    public static final byte[] UNICODE_TEXT = new byte[]{
            0x23, 0x23, 0x23,
            0x23, 0x23, 0x23,
            0x23, 0x23, 0x23, 0x23,
            0x23, 0x23, 0x23, 0x23,
            0x23, 0x23, 0x23, 0x23,
            0x23, 0x23, 0x23, 0x23,
            0x23, 0x23, 0x23, 0x23,
            0x23, 0x23, 0x23, 0x23
    };
    /**
     * Index i of hexStr is the hex digit for the 4-bit string binaryArray[i];
     * myBinaryStrToHexString relies on the two tables staying in step.
     */
    private static String hexStr = "0123456789ABCDEF";
    private static String[] binaryArray =
            {"0000", "0001", "0010", "0011",
                    "0100", "0101", "0110", "0111",
                    "1000", "1001", "1010", "1011",
                    "1100", "1101", "1110", "1111"};

    /**
     * 解码图片
     */
    public static byte[] decodeGraphics(Bitmap mBitmap) {
        int w = mBitmap.getWidth();
        int h = mBitmap.getHeight();

        List<String> list = new ArrayList<>();

        // Rows are packed 8 pixels per byte: w2 full bytes plus w1 leftover pixels. For w = 10, w2
        // = 1 and w1 = 2, so t1 holds 6 zeros and each row becomes 16 bits.
        int unit = 8;
        int w2 = w / unit;
        int w1 = w % unit;
        String t1 = "";
        if (w1 > 0) {
            //补w1和unit的差值
            for (int i = 0; i < unit - w1; i++) {
                t1 += "0";
            }
        }
        for (int i = 0; i < h; i++) {
            StringBuffer sb = new StringBuffer();
            for (int j = 0; j < w; j++) {
                int pixel = mBitmap.getPixel(j, i);

                int a = (pixel >> 24) & 0xff;
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;

                // Alpha is tested first, so the transparent, white and grey tests below only see
                // pixels that are not fully opaque.
                if (a == 0xff) { //ARGB 不透明
                    sb.append("1");
                } else {
                    if (a == 0 && r == 0 && g == 0 && b == 0) { // 全透明
                        sb.append("0");
                    } else {
                        if (r == 255 && g == 255 && b == 255) { //白
                            sb.append("0");
                        } else {
                            //根据灰度 截取黑白
                            if (r * 0.3 + g * 0.59 + b * 0.11 <= 127) {
                                // Reached when the weighted grey level 0.3r + 0.59g + 0.11b is at
                                // most 127. For example, r = g = b = 100 gives 100, so '1'; 128
                                // each gives 128, so '0'.
                                sb.append("1");
                            } else {
                                sb.append("0");
                            }
                        }
                    }
                }
            }
            // The padding keeps every row a whole number of bytes, which binaryListToHexStringList
            // needs because it slices rows into 8-character pieces.
            if (w1 > 0) {
                sb.append(t1);
            }
            list.add(sb.toString());
        }

        List<String> listHex = binaryListToHexStringList(list);

        // Width is counted in bytes, rounded up, and must fit in two hex digits, so a width over
        // 255 bytes (2040 pixels) returns null. For w = 10 this gives "2", padded to "02".
        String width = Integer.toHexString((w1 == 0 ? w2 : w2 + 1));
        if (width.length() > 2) {
            Log.e("decodeGraphics error", " width is too large");
            return null;
        } else if (width.length() == 1) {
            width = "0" + width;
        }
        // Appending "00" makes each size a two-byte value with the low byte first and a zero high
        // byte, for example "0200".
        width += "00";

        // Height is counted in rows, with the same one-byte limit: h = 300 is "12c", three digits,
        // so null is returned.
        String height = Integer.toHexString(h);
        if (height.length() > 2) {
            Log.e("decodeGraphics error", " height is too large");
            return null;
        } else if (height.length() == 1) {
            height = "0" + height;
        }
        height += "00";

        //打印图片的指令
        String command = "1D763000";
        // The header becomes the first run of bytes, followed by one run per pixel row from top to
        // bottom.
        command += width + height;
        List<String> listCommend = new ArrayList();
        listCommend.add(command);
        listCommend.addAll(listHex);

        return POSUtils.hexList2Byte(listCommend);
    }

    /**
     * 把图片转换成byte
     */
    public static byte[] decodeBitmapLogo2(Bitmap mBitmap) {
        // Same packing, header and size limits as decodeGraphics. A pixel is '0' when it is fully
        // transparent black or when all three channels are above 160, otherwise '1'. For example,
        // (200, 200, 150) gives '1' because blue is not above 160.
        int w = mBitmap.getWidth();
        int h = mBitmap.getHeight();

        List<String> list = new ArrayList<>();
        int unit = 8;
        int w2 = w / unit;
        int w1 = w % unit;
        String t1 = "";
        if (w1 > 0) {
            for (int i = 0; i < unit - w1; i++) {
                t1 += "0";
            }
        }

        for (int i = 0; i < h; i++) {
            StringBuffer sb = new StringBuffer();
            for (int j = 0; j < w; j++) {
                int pixel = mBitmap.getPixel(j, i);
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;

                // 这里控制黑白的分界线
                if ((((pixel >> 24) & 0xff) == 0 && r == 0 && g == 0 && b == 0)
                        || (r > 160 && g > 160 && b > 160)) {
                    sb.append("0");
                } else {
                    sb.append("1");
                }
            }
            if (w1 > 0) {
                sb.append(t1);
            }
            list.add(sb.toString());
        }

        List<String> listHex = binaryListToHexStringList(list);

        String width = Integer.toHexString((w1 == 0 ? w2 : w2 + 1));
        if (width.length() > 2) {
            Log.e("decodeGraphics error", " width is too large");
            return null;
        } else if (width.length() == 1) {
            width = "0" + width;
        }
        width += "00";

        String height = Integer.toHexString(h);
        if (height.length() > 2) {
            Log.e("decodeGraphics error", " height is too large");
            return null;
        } else if (height.length() == 1) {
            height = "0" + height;
        }
        height += "00";

        //打印图片的前面固定写法
        String command = "1D763000";

        command += width + height;
        List<String> listCommend = new ArrayList();
        listCommend.add(command);
        listCommend.addAll(listHex);

        return POSUtils.hexList2Byte(listCommend);
    }

    /**
     * 二进制转十六进制
     */
    public static List<String> binaryListToHexStringList(List<String> list) {
        // Each input string's length must be a multiple of 8, or substring throws on the last
        // slice. Each 8-character slice becomes two hex digits, so a 16-character row yields 4.
        List<String> hexList = new ArrayList<>();
        for (String binaryStr : list) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < binaryStr.length(); i += 8) {
                String str = binaryStr.substring(i, i + 8);

                String hexString = myBinaryStrToHexString(str);
                sb.append(hexString);
            }
            hexList.add(sb.toString());
        }
        return hexList;
    }

    /**
     * 把图片转换成byte
     */
    public static byte[] decodeBitmapLogo(Bitmap mBitmap) {
        // Alpha is never read here: a pixel is '0' only when red, green and blue are all above
        // 160. A fully transparent pixel with zero colour bytes therefore becomes '1', unlike in
        // decodeBitmapLogo2.
        int w = mBitmap.getWidth();

        int h = mBitmap.getHeight();
        List<String> list = new ArrayList<>();

        int unit = 8;
        int w2 = w / unit;
        int w1 = w % unit;
        String t1 = "";
        if (w1 > 0) {
            for (int i = 0; i < unit - w1; i++) {
                t1 += "0";
            }
        }

        for (int i = 0; i < h; i++) {
            StringBuffer sb = new StringBuffer();
            for (int j = 0; j < w; j++) {
                int pixel = mBitmap.getPixel(j, i);

                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;

                // 这里控制黑白的分界线
                if ((r > 160 && g > 160 && b > 160)) {
                    sb.append("0");
                } else {
                    sb.append("1");
                }
            }
            if (w1 > 0) {
                sb.append(t1);
            }
            list.add(sb.toString());

        }

        List<String> listHex = binaryListToHexStringList(list);

        String width = Integer.toHexString((w1 == 0 ? w2 : w2 + 1));
        if (width.length() > 2) {
            Log.e("decodeBitmap error", " width is too large");
            return null;
        } else if (width.length() == 1) {
            width = "0" + width;
        }
        width += "00";

        String height = Integer.toHexString(h);
        if (height.length() > 2) {
            Log.e("decodeBitmap error", " height is too large");
            return null;
        } else if (height.length() == 1) {
            height = "0" + height;
        }
        height += "00";

        //打印图片的前面固定写法
        String command = "1D763000";
        command += width + height;
        List<String> listCommend = new ArrayList();
        listCommend.add(command);
        listCommend.addAll(listHex);

        return POSUtils.hexList2Byte(listCommend);
    }

    /**
     * 把二维码转换成byte
     *
     * @param mBitmap
     */
    public static byte[] decodeBitmapQr(Bitmap mBitmap) {
        // Applies the same alpha-blind rule as decodeBitmapLogo, with the same padding, header and
        // size limits.
        int w = mBitmap.getWidth();
        int h = mBitmap.getHeight();

        List<String> list = new ArrayList<>();

        int unit = 8;
        int w2 = w / unit;
        int w1 = w % unit;
        String t1 = "";
        if (w1 > 0) {
            //补w1和unit的差值
            for (int i = 0; i < unit - w1; i++) {
                t1 += "0";
            }
        }

        for (int i = 0; i < h; i++) {
            StringBuffer sb = new StringBuffer();
            for (int j = 0; j < w; j++) {
                int pixel = mBitmap.getPixel(j, i);

                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;

                if (r > 160 && g > 160 && b > 160) {
                    sb.append("0");
                } else {
                    sb.append("1");
                }
            }
            if (w1 > 0) {
                sb.append(t1);
            }
            list.add(sb.toString());

        }

        List<String> listHex = binaryListToHexStringList(list);

        String width = Integer.toHexString((w1 == 0 ? w2 : w2 + 1));
        if (width.length() > 2) {
            Log.e("decodeBitmap error", " width is too large");
            return null;
        } else if (width.length() == 1) {
            width = "0" + width;
        }
        width += "00";

        String height = Integer.toHexString(h);
        if (height.length() > 2) {
            Log.e("decodeBitmap error", " height is too large");
            return null;
        } else if (height.length() == 1) {
            height = "0" + height;
        }
        height += "00";

        //打印图片的前面固定写法
        String command = "1D763000";
        command += width + height;
        List<String> listCommend = new ArrayList();
        listCommend.add(command);
        listCommend.addAll(listHex);

        return POSUtils.hexList2Byte(listCommend);
    }

    /**
     * 二进制转十六进制
     *
     * @param bString
     * @return
     */
    public static String myBinaryStrToHexString(String bString) {
        // Reads only the first 8 characters as two 4-bit halves and appends the hexStr digit for
        // each half's match in binaryArray: "10100011" gives "A3". A half that is not four binary
        // digits matches nothing and adds no digit, and fewer than 8 characters make substring
        // throw.
        String result = "";
        String h1 = bString.substring(0, 4);
        String h2 = bString.substring(4, 8);

        for (int i = 0; i < binaryArray.length; i++) {
            if (h1.equals(binaryArray[i])) {
                result += hexStr.substring(i, i + 1);
            }
        }

        for (int i = 0; i < binaryArray.length; i++) {
            if (h2.equals(binaryArray[i])) {
                result += hexStr.substring(i, i + 1);
            }
        }
        return result;
    }

    /**
     * 16进制表示的字符串转换为字节数组
     *
     * @param listHex 十六进制字符串
     * @return byte[] 字节数组
     */
    public static byte[] hexList2Byte(List<String> listHex) {
        // Each hex string is converted separately and then joined, so byte order follows list
        // order.
        List<byte[]> list = new ArrayList<>();
        for (String hexString : listHex) {
            list.add(hexStringToBytes(hexString));
        }
        return sysCopy(list);
    }

    /**
     * 16进制表示的字符串转换为字节数组
     *
     * @param hexString 十六进制字符串
     * @return byte[] 字节数组
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // Integer.toHexString gives lowercase digits, while charToByte looks them up in an
        // uppercase table, so the string must be upper-cased first: "1c" becomes 0x1C.
        hexString = hexString.toUpperCase();
        // Integer division halves the length, so an odd trailing digit is dropped.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The first digit gives the high nibble and the second the low nibble: "A3" gives 0xA
            // << 4 | 0x3 = 0xA3.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * 多个byte数组拼接在一起
     *
     * @param list 数组列表
     * @return byte[] 合并后的数组
     */
    public static byte[] sysCopy(List<byte[]> list) {
        // Works in two passes: it totals the lengths, allocates once, then copies each array in
        // list order at a running offset.
        int len = 0;
        for (byte[] array : list) {
            len += array.length;
        }
        byte[] daArray = new byte[len];
        len = 0;
        for (byte[] array : list) {
            System.arraycopy(array, 0, daArray, len, array.length);
            len += array.length;
        }
        return daArray;
    }

    private static byte charToByte(char c) {
        // A character's position in the uppercase digit string is its nibble value; any other
        // character yields -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static boolean isAscii(String text) {
        // Returns true only when every char lies in the Unicode BASIC_LATIN block, U+0000 to
        // U+007F. An empty string returns true because the loop never runs.
        StringCharacterIterator sci = new StringCharacterIterator(text);
        while (sci.getIndex() < sci.getEndIndex()) {
            if (Character.UnicodeBlock.of(sci.current()) != Character.UnicodeBlock.BASIC_LATIN) {
                return false;
            }
            sci.next();
        }
        return true;
    }

    /**
     * Pads a string with trailing blanks to n columns.
     * A string of n or more characters is cut to n - 1 characters, the last of them replaced by '*'.
     *
     * @param s input
     * @param n maxlen
     * @return padded string
     */
    public static String padString(String s, int n) {
        StringBuilder sb = new StringBuilder();
        int m = 0;

        if (s != null) {
            m = s.length();
        }
        if (m > 0) {
            char[] cArr = s.toCharArray();
            // Example: padString("Coffee", 4) cuts m to 3, sets cArr[2] to '*', appends "Co*" and
            // one blank, giving "Co* ". A null or empty s gives n blanks. A non-empty s needs n of
            // at least 2, because n = 1 makes the '*' index -1.
            if (m >= n) {
                m = n - 1;
                cArr[m - 1] = '*';
            }
            sb.append(cArr, 0, m);
        }
        while (m < n) {
            sb.append(' ');
            m++;
        }
        return sb.toString();
    }

    /**
     * Pre-pads a string out to n columns;
     * i.e. n minus s.length(), unless the latter quantity is negative.
     *
     * @param s input
     * @param n maxlen
     * @return pre-padded string
     */
    public static String prePadString(String s, int n) {
        StringBuilder s1 = new StringBuilder();
        int m = 0;

        if (s != null) {
            m = s.length();
        }
        // The blanks come from padString("", k), which appends k blanks: prePadString("12.50", 8)
        // gives three blanks then "12.50". A string of n or more characters is returned unchanged,
        // never cut.
        if (m < n) {
            s1.append(padString("", n - m));
        }
        s1.append(s);
        return s1.toString();
    }

    /**
     * Pre-pads a BigDecimal or null to n columns.
     *
     * @param nb BigDecimal
     * @param n  maxlen
     * @return pre-padded string
     */
    public static String padBigDecimal(BigDecimal nb, int n) {
        // Null returns an empty string, whatever n is.
        if (nb == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();

        // The pattern gets one '0' per decimal place of scale, and a scale of zero or less adds no
        // decimal part. For example, 1234567.50 with scale 2 uses "#,##,##0.00". DecimalFormat
        // applies only the last grouping size, so this prints "1,234,567.50", with separators
        // taken from the default locale.
        String pt = sb.append("#,##,##0").toString();
        if (nb.scale() > 0) {
            pt = sb.append(".").toString();
        }
        for (int i = 0; i < nb.scale(); i++) {
            pt = sb.append("0").toString();
        }
        DecimalFormat df = new DecimalFormat(pt);
        String s = df.format(nb);
        if (n == 0) {
            return s;
        }
        return prePadString(s, n);
    }


}
