package app.music.circle;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Gradient helper of the circular progress bars.
 */
public class ProgressPainter {
    /** Colours used when a bar asks for a gradient without giving any. */
    public static int[] defaultColors = {Color.rgb(0x3F, 0x51, 0xB5), Color.rgb(0x9C, 0x27, 0xB0), Color.rgb(0x21, 0x96, 0xF3)};

    /** Shades the paint with a gradient running from (left, top) to (right, bottom). */
    public void applyLinearGradient(Paint paint, float left, float top, float right, float bottom, int[] colors) {
        paint.setShader(new LinearGradient(left, top, right, bottom, colors, null, Shader.TileMode.CLAMP));
    }
}
