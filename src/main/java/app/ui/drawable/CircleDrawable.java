/*
 * Draws a filled, anti-aliased circle of one colour centred in its bounds, recomputing the radius
 * whenever the bounds change. Alpha and colour filter are applied to the same Paint used for
 * drawing.
 */
package app.ui.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CircleDrawable extends Drawable {
    public final Paint paint;
    /**
     * Zero until the first bounds change, so nothing is drawn before layout.
     */
    public int radius = 0;

    public CircleDrawable(int color) {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), this.radius, this.paint);
    }

    @Override
    public int getOpacity() {
        // Translucent, because corners outside the circle are left undrawn.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        // The radius is 85% of half the shorter side: bounds 100 by 80 give 40 times 0.85 = 34
        // pixels, leaving a margin inside the bounds.
        this.radius = (int) (Math.min(rect.width(), rect.height()) / 2.0f * 0.85f);
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }
}
