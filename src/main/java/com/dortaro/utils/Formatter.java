/*
 * Builds ESC/POS printer command byte arrays. The static methods return a new fixed command on
 * each call. An instance holds one ESC ! n print-mode command whose third byte the chainable
 * setters OR together; for example, new Formatter().bold().underlined().get() gives n = 0x88. The
 * setters only set bits, so going back to plain text needs a new Formatter.
 */
package com.dortaro.utils;

public class Formatter {
    public static byte ESC = 0x1b;
    /**
     * ESC 0x33 n sets line spacing to n. These three arrays belong to each instance and differ
     * only in n.
     */
    public final byte[] SET_LINE_SPACING_24 = {ESC, 0x33, 24};
    public final byte[] SET_LINE_SPACING_30 = {ESC, 0x33, 30};
    public final byte[] PRINT_SET_LINESPACING = {ESC, 0x33, 0x00};
    // ESC ! n: print mode, n is built up by the setters below
    private byte[] mFormat = {ESC, 0x21, 0x00};

    public static byte[] LF() {
        return new byte[]{ 0x0a };
    }

    public static byte[] PRINT_LINESPACING() {
        return new byte[]{ESC, 0x33, 0x28};
    }

    public static byte[] rightAlign() {
        return new byte[]{ESC, 0x61, 0x02};
    }

    public static byte[] leftAlign() {
        return new byte[]{ESC, 0x61, 0x00};
    }

    public static byte[] centerAlign() {
        return new byte[]{ESC, 0x61, 0x01};
    }

    public static byte[] bitImage() {
        return new byte[]{ESC, 0x2a, 0x21, (byte) 0xff, 0x3};
    }

    public static byte[] LARGE_TEXT() {
        return new byte[]{ESC, 0x21, 0x10};
    }

    public static byte[] MEDIUM_TEXT() {
        return new byte[]{ESC, 0x21, 0x20};
    }

    /**
     * 0x18 is 24 here and 0x23 is 35 below, matching the method names.
     */
    public static byte[] LINE_SPACE_24() {
        return new byte[]{ESC, 0x33, 0x18};
    }

    public static byte[] LINE_SPACE_35() {
        return new byte[]{ESC, 0x33, 0x23};
    }

    public static byte[] colorBlack() {
        return new byte[]{ESC, 0x72, 0x0};
    }

    public static byte[] colorRed() {
        return new byte[]{ESC, 0x72, 0x1};
    }

    public static byte[] cutPaper() {
        return new byte[]{ESC, 105};
    }

    /**
     * Returns the instance's own array, not a copy, so setters called after get() also change the
     * array the caller already holds.
     */
    public byte[] get() {
        return mFormat;
    }

    public Formatter bold() {
        // bit 3 (0000 1000) sets bold
        mFormat[2] |= 0x8;
        return this;
    }

    // intent to have small text on the receipt
    public Formatter small() {
        mFormat[2] |= 0x1;
        return this;
    }

    // double-width text
    public Formatter width() {
        mFormat[2] |= 0x20;
        return this;
    }

    public Formatter height() {
        mFormat[2] |= 0x10;
        return this;
    }

    /**
     * 0x30 is 0x20 | 0x10, so large() sets the same bits as width() followed by height().
     */
    public Formatter large() {
        mFormat[2] |= 0x30;
        return this;
    }

    public Formatter underlined() {
        mFormat[2] |= 0x80;
        return this;
    }
}
