/*
 * Stand-in for DanmakuFlameMaster 0.9 (master.flame.danmaku, not served; its drawing uses native code):
 * the default stuffer: a one-line text with optional background and stroke hooks.
 */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer extends BaseCacheStuffer {

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        danmaku.paintWidth = paint.measureText(text(danmaku)) + 2 * danmaku.padding;
        danmaku.paintHeight = metrics.descent - metrics.ascent + 2 * danmaku.padding;
    }

    /** Draws nothing by default; subclasses paint a background within the measured size. */
    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }

    /** Draws the outline of lineText with its baseline at top; paint is a stroke paint. */
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left,
            float top, Paint paint) {
        canvas.drawText(lineText, left, top, paint);
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top,
            boolean withStroke, TextPaint paint) {
        drawBackground(danmaku, canvas, left, top);
        String text = text(danmaku);
        float x = left + danmaku.padding;
        float baseline = top + danmaku.padding - paint.ascent();
        if (withStroke) {
            Paint stroke = new Paint(paint);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeWidth(3f);
            stroke.setColor(Color.BLACK);
            drawStroke(danmaku, text, canvas, x, baseline, stroke);
        }
        paint.setColor(danmaku.textColor);
        canvas.drawText(text, x, baseline, paint);
    }

    private static String text(BaseDanmaku danmaku) {
        return danmaku.text == null ? "" : danmaku.text.toString();
    }
}
