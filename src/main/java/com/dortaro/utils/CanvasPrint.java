package com.dortaro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Every method draws onto a white strip 600 px wide, cut from a 600 x 500 TextView drawing cache,
 * and passes the strip to BitmapDecoder. The strip is textsize px tall unless the method fixes
 * another height.
 */
public class CanvasPrint {

    /**
     * Three left-aligned columns start at x = 10, 250 and 500, all on baseline y. Text past x =
     * 600 is clipped, so the third column has only 100 px.
     */
    public byte[] PrintRowKOTHead(
            String line1, String line2, String line3, Context context, int align, int y, int textsize) {
        byte[] bytes = null;
        int width = 600;
        int height = 500;
        //color of background
        int backgroundColor = Color.WHITE;

        TextView tv = new TextView(context);
        tv.layout(0, 0, width, height);
        tv.setBackgroundColor(backgroundColor);
        tv.setDrawingCacheEnabled(true);
        // The crop must fit inside the 600 x 500 source, so textsize must be from 1 to 500.
        // Outside that range createBitmap throws IllegalArgumentException.
        Bitmap bitmapTrackInfoFull = Bitmap.createBitmap(tv.getDrawingCache(), 0, 0, width, textsize);

        Canvas printTrackInfoFull = new Canvas(bitmapTrackInfoFull);
        Paint paintTrackInfoFull = new Paint();
        paintTrackInfoFull.setTextSize(textsize);

        paintTrackInfoFull.setTypeface(Typeface.create("serif", Typeface.NORMAL));
        // y is the baseline inside a strip only textsize tall. With y above textsize the glyphs
        // fall below the strip and are lost.
        printTrackInfoFull.drawText(line1, 10, y, paintTrackInfoFull);
        printTrackInfoFull.drawText(line2, 250, y, paintTrackInfoFull);
        printTrackInfoFull.drawText(line3, 500, y, paintTrackInfoFull);

        if (null != bitmapTrackInfoFull)
            bytes = BitmapDecoder(bitmapTrackInfoFull);

        return bytes;
    }

    /**
     * Three left-aligned columns start at x = 10, 70 and 400, and a fourth column is
     * right-aligned.
     */
    public byte[] PrintRowInvRow(
            String line1, String line2, String line3, String line4, Context context, int align, int y, int textsize) {
        byte[] bytes = null;
        int width = 600;
        int height = 500;
        //color of background
        int backgroundColor = Color.WHITE;

        TextView tv = new TextView(context);
        tv.layout(0, 0, width, height);
        tv.setBackgroundColor(backgroundColor);
        tv.setDrawingCacheEnabled(true);
        Bitmap bitmapTrackInfoFull = Bitmap.createBitmap(tv.getDrawingCache(), 0, 0, width, textsize);

        Canvas printTrackInfoFull = new Canvas(bitmapTrackInfoFull);
        Paint paintTrackInfoFull = new Paint();
        paintTrackInfoFull.setTextSize(textsize);

        paintTrackInfoFull.setTypeface(Typeface.create("serif", Typeface.NORMAL));
        printTrackInfoFull.drawText(line1, 10, y, paintTrackInfoFull);
        printTrackInfoFull.drawText(line2, 70, y, paintTrackInfoFull);
        printTrackInfoFull.drawText(line3, 400, y, paintTrackInfoFull);
        // The alignment changes only after the left columns are drawn, because the Paint is
        // shared. Moving this line up would right-align them too.
        paintTrackInfoFull.setTextAlign(Paint.Align.RIGHT);
        // The right edge sits textsize px in from the border, e.g. textsize 24 puts it at 576.
        printTrackInfoFull.drawText(line4, printTrackInfoFull.getWidth() - textsize, y, paintTrackInfoFull);

        if (null != bitmapTrackInfoFull)
            bytes = BitmapDecoder(bitmapTrackInfoFull);

        return bytes;
    }

    /**
     * Two left-aligned columns start at x = 10 and 400, and the third is right-aligned.
     */
    public byte[] PrintRowXrRow(
            String line1, String line2, String line3, Context context, int align, int y, int textsize) {
        byte[] bytes = null;
        int width = 600;
        int height = 500;
        //color of background
        int backgroundColor = Color.WHITE;

        TextView tv = new TextView(context);
        tv.layout(0, 0, width, height);
        tv.setBackgroundColor(backgroundColor);
        tv.setDrawingCacheEnabled(true);
        Bitmap bitmapTrackInfoFull = Bitmap.createBitmap(tv.getDrawingCache(), 0, 0, width, textsize);

        Canvas printTrackInfoFull = new Canvas(bitmapTrackInfoFull);
        Paint paintTrackInfoFull = new Paint();
        paintTrackInfoFull.setTextSize(textsize);

        paintTrackInfoFull.setTypeface(Typeface.create("serif", Typeface.NORMAL));
        printTrackInfoFull.drawText(line1, 10, y, paintTrackInfoFull);
        printTrackInfoFull.drawText(line2, 400, y, paintTrackInfoFull);
        paintTrackInfoFull.setTextAlign(Paint.Align.RIGHT);
        // The extra 10 px moves the right edge further in than PrintRowInvRow: textsize 24 gives
        // 600 - 10 - 24 = 566.
        printTrackInfoFull.drawText(line3, printTrackInfoFull.getWidth() - 10 - textsize, y, paintTrackInfoFull);

        if (null != bitmapTrackInfoFull)
            bytes = BitmapDecoder(bitmapTrackInfoFull);

        return bytes;
    }

    /**
     * All three columns are left-aligned, at x = 10, 70 and 520. The last column has only 80 px
     * before the edge.
     */
    public byte[] PrintRowKOTRow(
            String line1, String line2, String line3, Context context, int align, int y, int textsize) {
        byte[] bytes = null;
        int width = 600;
        int height = 500;
        //color of background
        int backgroundColor = Color.WHITE;

        TextView tv = new TextView(context);
        tv.layout(0, 0, width, height);
        tv.setBackgroundColor(backgroundColor);
        tv.setDrawingCacheEnabled(true);
        Bitmap bitmapTrackInfoFull = Bitmap.createBitmap(tv.getDrawingCache(), 0, 0, width, textsize);

        Canvas printTrackInfoFull = new Canvas(bitmapTrackInfoFull);
        Paint paintTrackInfoFull = new Paint();
        paintTrackInfoFull.setTextSize(textsize);

        paintTrackInfoFull.setTypeface(Typeface.create("serif", Typeface.NORMAL));
        printTrackInfoFull.drawText(line1, 10, y, paintTrackInfoFull);
        printTrackInfoFull.drawText(line2, 70, y, paintTrackInfoFull);
        printTrackInfoFull.drawText(line3, 520, y, paintTrackInfoFull);

        if (null != bitmapTrackInfoFull)
            bytes = BitmapDecoder(bitmapTrackInfoFull);

        return bytes;
    }

    /**
     * The baseline is fixed at textsize, the bottom edge of the strip, so descenders are cut off.
     * The second column starts at x = 200.
     */
    public byte[] PrintRowLeft(
            String line1, String line3, Context context, int align, int textsize) {
        byte[] bytes = null;
        int width = 600;
        int height = 500;
        //color of background
        int backgroundColor = Color.WHITE;

        TextView tv = new TextView(context);
        tv.layout(0, 0, width, height);
        tv.setBackgroundColor(backgroundColor);
        tv.setDrawingCacheEnabled(true);
        Bitmap bitmapTrackInfoFull = Bitmap.createBitmap(tv.getDrawingCache(), 0, 0, width, textsize);

        Canvas printTrackInfoFull = new Canvas(bitmapTrackInfoFull);
        Paint paintTrackInfoFull = new Paint();
        paintTrackInfoFull.setTextSize(textsize);

        paintTrackInfoFull.setTypeface(Typeface.create("serif", Typeface.NORMAL));
        printTrackInfoFull.drawText(line1, 10, textsize, paintTrackInfoFull);
        printTrackInfoFull.drawText(line3, 200, textsize, paintTrackInfoFull);

        if (null != bitmapTrackInfoFull)
            bytes = BitmapDecoder(bitmapTrackInfoFull);

        return bytes;
    }

    /**
     * Text is centred on x = 300 at baseline y.
     */
    public byte[] HeaderCenter(String text, int align, int y, int textsize, Context context) {

        byte[] bytes = null;
        int width = 600;
        int height = 500;
        //color of background
        int backgroundColor = Color.WHITE;

        TextView tv = new TextView(context);
        tv.layout(0, 0, width, height);
        tv.setBackgroundColor(backgroundColor);
        tv.setDrawingCacheEnabled(true);
        Bitmap bitmapTrackInfoFull = Bitmap.createBitmap(tv.getDrawingCache(), 0, 0, width, textsize);

        Canvas printTrackInfoFull = new Canvas(bitmapTrackInfoFull);
        Paint paintTrackInfoFull = new Paint();
        paintTrackInfoFull.setTextSize(textsize);

        paintTrackInfoFull.setTypeface(Typeface.create("serif", Typeface.NORMAL));
        paintTrackInfoFull.setTextAlign(Paint.Align.CENTER);
        printTrackInfoFull.drawText(text, (printTrackInfoFull.getWidth() / 2), y, paintTrackInfoFull);

        if (null != bitmapTrackInfoFull)
            bytes = BitmapDecoder(bitmapTrackInfoFull);

        return bytes;
    }

    /**
     * leftText starts at x and rightText ends textsize px from the right edge. Long texts on both
     * sides can overlap.
     */
    public byte[] HeaderLeftNRight(String leftText, String rightText, int x, int y, int textsize, Context context) {
        byte[] bytes = null;
        int width = 600;
        int height = 500;
        //color of background
        int backgroundColor = Color.WHITE;

        TextView tv = new TextView(context);
        tv.layout(0, 0, width, height);
        tv.setBackgroundColor(backgroundColor);
        tv.setDrawingCacheEnabled(true);
        Bitmap bitmapTrackInfoFull = Bitmap.createBitmap(tv.getDrawingCache(), 0, 0, width, textsize);

        Canvas printTrackInfoFull = new Canvas(bitmapTrackInfoFull);
        Paint paintTrackInfoFull = new Paint();
        paintTrackInfoFull.setTextSize(textsize);

        paintTrackInfoFull.setTypeface(Typeface.create("serif", Typeface.NORMAL));
        paintTrackInfoFull.setTextAlign(Paint.Align.LEFT);
        printTrackInfoFull.drawText(leftText, x, y, paintTrackInfoFull);

        // This must come after the left draw, since both draws share one Paint.
        paintTrackInfoFull.setTextAlign(Paint.Align.RIGHT);
        printTrackInfoFull.drawText(rightText, printTrackInfoFull.getWidth() - textsize, y, paintTrackInfoFull);
        if (null != bitmapTrackInfoFull)
            bytes = BitmapDecoder(bitmapTrackInfoFull);

        return bytes;
    }

    public byte[] HeaderLeft(String text, int x, int y, int textsize, Context context) {

        byte[] bytes = null;
        int width = 600;
        int height = 500;
        //color of background
        int backgroundColor = Color.WHITE;

        TextView tv = new TextView(context);
        tv.layout(0, 0, width, height);
        tv.setBackgroundColor(backgroundColor);
        tv.setDrawingCacheEnabled(true);
        Bitmap bitmapTrackInfoFull = Bitmap.createBitmap(tv.getDrawingCache(), 0, 0, width, textsize);

        Canvas printTrackInfoFull = new Canvas(bitmapTrackInfoFull);
        Paint paintTrackInfoFull = new Paint();
        paintTrackInfoFull.setTextSize(textsize);

        paintTrackInfoFull.setTypeface(Typeface.create("serif", Typeface.NORMAL));
        paintTrackInfoFull.setTextAlign(Paint.Align.LEFT);
        printTrackInfoFull.drawText(text, x, y, paintTrackInfoFull);
        if (null != bitmapTrackInfoFull)
            bytes = BitmapDecoder(bitmapTrackInfoFull);

        return bytes;
    }

    /**
     * The strip is fixed at 30 px tall, whatever the text size.
     */
    public byte[] PrintLine(Context context, int x, int y) {
        byte[] bytes = null;
        int width = 600;
        int height = 500;
        int backgroundColor = Color.WHITE;

        TextView tv = new TextView(context);
        tv.layout(0, 0, width, height);
        tv.setBackgroundColor(backgroundColor);
        tv.setDrawingCacheEnabled(true);
        Bitmap bitmapTrackInfoFull = Bitmap.createBitmap(tv.getDrawingCache(), 0, 0, width, 30);

        Canvas printTrackInfoFull = new Canvas(bitmapTrackInfoFull);

        Paint mypaint = new Paint();
        mypaint.setColor(Color.BLACK);
        mypaint.setStrokeWidth(2);

        // The rule is drawn at row y - 10, from x to the right edge. It is visible only for y from
        // 10 to 39, e.g. y = 20 draws it on row 10.
        printTrackInfoFull.drawLine(x, y - 10, 600, y - 10, mypaint);

        if (null != bitmapTrackInfoFull)
            bytes = BitmapDecoder(bitmapTrackInfoFull);

        return bytes;
    }

    /**
     * This works like HeaderCenter, but the strip is fixed at 60 px, so the baseline y must lie
     * within 60 px.
     */
    public byte[] TestHeader(String line1, int align, int y, int textsize, Context context) {
        byte[] bytes = null;
        int width = 600;
        int height = 500;
        //color of background
        int backgroundColor = Color.WHITE;

        TextView tv = new TextView(context);
        tv.layout(0, 0, width, height);
        tv.setBackgroundColor(backgroundColor);
        tv.setDrawingCacheEnabled(true);
        Bitmap bitmapTrackInfoFull = Bitmap.createBitmap(tv.getDrawingCache(), 0, 0, width, 60);

        Canvas printTrackInfoFull = new Canvas(bitmapTrackInfoFull);
        Paint paintTrackInfoFull = new Paint();
        paintTrackInfoFull.setTextSize(textsize);

        paintTrackInfoFull.setTypeface(Typeface.create("serif", Typeface.NORMAL));
        paintTrackInfoFull.setTextAlign(Paint.Align.CENTER);
        printTrackInfoFull.drawText(line1, (printTrackInfoFull.getWidth() / 2), y, paintTrackInfoFull);

        if (null != bitmapTrackInfoFull)
            bytes = BitmapDecoder(bitmapTrackInfoFull);

        return bytes;
    }

    /**
     * No typeface is set, so the Paint's default one is used.
     */
    public byte[] arabicText(String arabicText, Context context) {
        int myHeight = 20;
        // The width grows by 12 px per char, e.g. 10 chars give 120 px. An empty string gives
        // width 0, and more than 50 chars exceed the 600 px source; in both cases createBitmap
        // throws.
        int myWidth = arabicText.length() * 12;
        byte[] bytes = null;
        int width = 600;
        int height = 500;
        //color of background
        int backgroundColor = Color.WHITE;

        TextView tv = new TextView(context);
        tv.layout(0, 0, width, height);
        tv.setBackgroundColor(backgroundColor);
        tv.setDrawingCacheEnabled(true);
        Bitmap bitmapTrackInfoFull = Bitmap.createBitmap(tv.getDrawingCache(), 0, 0, myWidth, myHeight);

        Canvas printTrackInfoFull = new Canvas(bitmapTrackInfoFull);
        Paint paintTrackInfoFull = new Paint();
        paintTrackInfoFull.setTextSize(22);

        paintTrackInfoFull.setTextAlign(Paint.Align.LEFT);
        printTrackInfoFull.drawText(arabicText, 0, 20, paintTrackInfoFull);

        if (null != bitmapTrackInfoFull)
            bytes = BitmapDecoder(bitmapTrackInfoFull);

        return bytes;
    }

    /**
     * Delegates to Utils.decodeBitmap; every render method returns whatever that call yields.
     */
    byte[] BitmapDecoder(Bitmap bmp) {
        return Utils.decodeBitmap(bmp);
    }
}
