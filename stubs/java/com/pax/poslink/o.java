// Stand-in for the PAX POSLink SDK (vendor jar, served by no registry): only what the app calls.
package com.pax.poslink;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns a signature file into a PNG picture.
 */
class o {
    /**
     * The signature file holds points "x,y" joined by "^"; "0,65535" lifts the pen. Draws the
     * strokes black on white into path/imageName; 0 on success, -1 when the file has no point.
     */
    static int a(String path, String sigFileName, String imageName) throws IOException {
        String sig = new String(Files.readAllBytes(new File(path, sigFileName).toPath()),
                StandardCharsets.US_ASCII);
        List<int[]> points = new ArrayList<>();
        int width = 0, height = 0;
        for (String point : sig.trim().split("\\^")) {
            String[] xy = point.trim().split(",");
            if (xy.length != 2) continue;
            int x = Integer.parseInt(xy[0].trim()), y = Integer.parseInt(xy[1].trim());
            boolean penUp = x == 0 && y == 65535;
            points.add(penUp ? null : new int[]{x, y});
            if (!penUp) {
                width = Math.max(width, x + 1);
                height = Math.max(height, y + 1);
            }
        }
        if (width == 0) return -1;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2);
        int[] last = null;
        for (int[] p : points) {
            if (p != null && last != null) canvas.drawLine(last[0], last[1], p[0], p[1], paint);
            last = p;
        }
        try (OutputStream out = new FileOutputStream(new File(path, imageName))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return 0;
    }
}
