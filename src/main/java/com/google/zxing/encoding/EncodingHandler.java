/*
 * Encodes text as a QR code with ZXing and paints it into an ARGB bitmap, one pixel per matrix
 * cell: black for set cells and white for the rest, including the quiet-zone margin.
 */
package com.google.zxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes QR code bitmaps.
 */
public class EncodingHandler {

    /**
     * A black-on-white QR code of content, size x size pixels.
     */
    public static Bitmap createQRCode(String content, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // The character-set hint makes ZXing encode the content as UTF-8 bytes.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = new MultiFormatWriter()
                .encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        // The matrix already has the requested size, so its own width and height drive the loop.
        // If the code needs more modules than size pixels, QRCodeWriter returns a larger matrix.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: in a 400-wide matrix, cell (5, 2) lands at 2 * 400 + 5 = 805.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // With the stride equal to width, setPixels copies the whole array into the bitmap in a
        // single call.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
