/*
 * Renders one receipt row as a 600-pixel-wide bitmap and returns the bytes that Utils.decodeBitmap
 * makes from it. Each drawing method repeats the same steps. It lays out a throwaway TextView at
 * 600x500 with a white background, crops its drawing cache to the row height, draws with a serif
 * Paint at fixed x columns, then passes the bitmap through BitmapDecoder. No fields are kept, so
 * calls are independent and can come in any order; the caller joins the returned byte arrays to
 * build a page.
 */
package com.dortaro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

public class CanvasPrint {

    /**
     * Draws three texts on one baseline y, starting at x = 10, 250 and 500. Each is left aligned,
     * the Paint default, so a long first or second text runs into the next column.
     */
    public byte[] PrintRowKOTHead(
            String line1, String line2, String line3, Context context, int align, int y, int textsize) {
        byte[] bytes = null;
        int width = 600;
        int height = 500;
        //color of background
        int backgroundColor = Color.WHITE;

        // The view is never attached to a window; layout() alone gives it the 600x500 size at
        // which its drawing cache is rendered.
        TextView tv = new TextView(context);
        tv.layout(0, 0, width, height);
        tv.setBackgroundColor(backgroundColor);
        tv.setDrawingCacheEnabled(true);
        // The crop keeps the full 600-pixel width but only textsize rows, so textsize must be from
        // 1 to 500, as Bitmap.createBitmap throws when the region leaves the source. Anything
        // drawn below row textsize is not kept.
        Bitmap bitmap = Bitmap.createBitmap(tv.getDrawingCache(), 0, 0, width, textsize);

        Canvas canvas = new Canvas(bitmap);
        // A new Paint draws in black with left alignment; only size and typeface are changed here.
        Paint paint = new Paint();
        paint.setTextSize(textsize);

        paint.setTypeface(Typeface.create("serif", Typeface.NORMAL));
        // y is the baseline, counted from the top of this textsize-high bitmap: with textsize 24
        // and y 20, the baseline sits 4 rows above the bottom edge.
        canvas.drawText(line1, 10, y, paint);
        canvas.drawText(line2, 250, y, paint);
        canvas.drawText(line3, 500, y, paint);

        // A null bitmap leaves bytes null, so callers get null rather than an empty array.
        if (null != bitmap)
            bytes = BitmapDecoder(bitmap);

        return bytes;
    }

    /**
     * Four columns: three left-aligned texts at x = 10, 70 and 400, and a fourth right-aligned so
     * that it ends textsize pixels before the right edge.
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
        Bitmap bitmap = Bitmap.createBitmap(tv.getDrawingCache(), 0, 0, width, textsize);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setTextSize(textsize);

        paint.setTypeface(Typeface.create("serif", Typeface.NORMAL));
        canvas.drawText(line1, 10, y, paint);
        canvas.drawText(line2, 70, y, paint);
        canvas.drawText(line3, 400, y, paint);
        // Alignment switches only for the last text. With textsize 24, line4 ends at x = 600 - 24
        // = 576.
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(line4, canvas.getWidth() - textsize, y, paint);

        if (null != bitmap)
            bytes = BitmapDecoder(bitmap);

        return bytes;
    }

    /**
     * Two left-aligned texts at x = 10 and 400, and a third right-aligned that ends 10 + textsize
     * pixels before the right edge.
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
        Bitmap bitmap = Bitmap.createBitmap(tv.getDrawingCache(), 0, 0, width, textsize);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setTextSize(textsize);

        paint.setTypeface(Typeface.create("serif", Typeface.NORMAL));
        canvas.drawText(line1, 10, y, paint);
        canvas.drawText(line2, 400, y, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        // With textsize 24 the right edge of line3 lands at 600 - 10 - 24 = 566, ten pixels
        // further left than in PrintRowInvRow.
        canvas.drawText(line3, canvas.getWidth() - 10 - textsize, y, paint);

        if (null != bitmap)
            bytes = BitmapDecoder(bitmap);

        return bytes;
    }

    /**
     * Same steps as PrintRowKOTHead but with columns at x = 10, 70 and 520, leaving 80 pixels for
     * the last text before the bitmap edge.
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
        Bitmap bitmap = Bitmap.createBitmap(tv.getDrawingCache(), 0, 0, width, textsize);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setTextSize(textsize);

        paint.setTypeface(Typeface.create("serif", Typeface.NORMAL));
        canvas.drawText(line1, 10, y, paint);
        canvas.drawText(line2, 70, y, paint);
        canvas.drawText(line3, 520, y, paint);

        if (null != bitmap)
            bytes = BitmapDecoder(bitmap);

        return bytes;
    }

    /**
     * Two left-aligned texts at x = 10 and 200. There is no y parameter: the baseline is placed at
     * textsize, the bitmap height.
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
        Bitmap bitmap = Bitmap.createBitmap(tv.getDrawingCache(), 0, 0, width, textsize);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setTextSize(textsize);

        paint.setTypeface(Typeface.create("serif", Typeface.NORMAL));
        // The baseline equals the bitmap height, so glyph parts that descend below the baseline
        // are not kept.
        canvas.drawText(line1, 10, textsize, paint);
        canvas.drawText(line3, 200, textsize, paint);

        if (null != bitmap)
            bytes = BitmapDecoder(bitmap);

        return bytes;
    }

    /**
     * Centres one text on x = 300, half the 600-pixel bitmap width; CENTER alignment makes
     * drawText treat x as the middle of the text.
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
        Bitmap bitmap = Bitmap.createBitmap(tv.getDrawingCache(), 0, 0, width, textsize);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setTextSize(textsize);

        paint.setTypeface(Typeface.create("serif", Typeface.NORMAL));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, (canvas.getWidth() / 2), y, paint);

        if (null != bitmap)
            bytes = BitmapDecoder(bitmap);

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
        Bitmap bitmap = Bitmap.createBitmap(tv.getDrawingCache(), 0, 0, width, textsize);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setTextSize(textsize);

        paint.setTypeface(Typeface.create("serif", Typeface.NORMAL));
        // Left alignment is set explicitly because the same Paint is switched to RIGHT for the
        // second text.
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(leftText, x, y, paint);

        paint.setTextAlign(Paint.Align.RIGHT);
        // With textsize 30, rightText ends at x = 570.
        canvas.drawText(rightText, canvas.getWidth() - textsize, y, paint);
        if (null != bitmap)
            bytes = BitmapDecoder(bitmap);

        return bytes;
    }

    /**
     * One left-aligned text starting at x with baseline y, on a bitmap textsize rows tall.
     */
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
        Bitmap bitmap = Bitmap.createBitmap(tv.getDrawingCache(), 0, 0, width, textsize);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setTextSize(textsize);

        paint.setTypeface(Typeface.create("serif", Typeface.NORMAL));
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(text, x, y, paint);
        if (null != bitmap)
            bytes = BitmapDecoder(bitmap);

        return bytes;
    }

    /**
     * Draws a horizontal rule with stroke width 2 on a fixed 600x30 bitmap, from x to the right
     * edge, 10 pixels above y. For example, y = 20 puts the line on row 10, and y must be from 10
     * to 39 for the line to fall inside the 30 rows.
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
        // The height here is a fixed 30 rows rather than a text size.
        Bitmap bitmap = Bitmap.createBitmap(tv.getDrawingCache(), 0, 0, width, 30);

        Canvas canvas = new Canvas(bitmap);

        Paint mypaint = new Paint();
        mypaint.setColor(Color.BLACK);
        mypaint.setStrokeWidth(2);

        canvas.drawLine(x, y - 10, 600, y - 10, mypaint);

        if (null != bitmap)
            bytes = BitmapDecoder(bitmap);

        return bytes;
    }

    /**
     * Like HeaderCenter, but the bitmap is always 60 rows tall whatever textsize is. Text reaching
     * below row 60 is not kept.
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
        Bitmap bitmap = Bitmap.createBitmap(tv.getDrawingCache(), 0, 0, width, 60);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setTextSize(textsize);

        paint.setTypeface(Typeface.create("serif", Typeface.NORMAL));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(line1, (canvas.getWidth() / 2), y, paint);

        if (null != bitmap)
            bytes = BitmapDecoder(bitmap);

        return bytes;
    }

    /**
     * Sizes the bitmap from the text: 12 pixels per character and 20 rows, with no typeface set
     * and a 22-pixel text size drawn on baseline 20, the bottom row. A 30-character string gives a
     * 360x20 bitmap. More than 50 characters go past the 600-pixel cache, and an empty string
     * gives width 0; in both cases Bitmap.createBitmap throws.
     */
    public byte[] arabicText(String arabicText, Context context) {
        int myHeight = 20;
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
        Bitmap bitmap = Bitmap.createBitmap(tv.getDrawingCache(), 0, 0, myWidth, myHeight);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setTextSize(22);

        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(arabicText, 0, 20, paint);

        if (null != bitmap)
            bytes = BitmapDecoder(bitmap);

        return bytes;
    }

    /**
     * Every drawing method here converts its bitmap through this package-private method; the bytes
     * are whatever Utils.decodeBitmap returns.
     */
    byte[] BitmapDecoder(Bitmap bmp) {
        return Utils.decodeBitmap(bmp);
    }
}
