package app.music.circle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.music.circle.options.StartPosition;

/**
 * Base of the square circular progress views: holds the bar colours, widths, progress and the
 * optional centre text, keeps the view square, and leaves paints and drawing to the subclass.
 */
public abstract class CircularProgressBar extends View {

    /** Text drawn in the middle of the circle when visible. */
    public static class TextOptions {
        public boolean visible;
        public String text = "";
        public int color = Color.WHITE;
        public float size;
    }

    protected Paint backgroundPaint, progressPaint;
    protected int backgroundBarColor = Color.rgb(0xDD, 0xDD, 0xDD), progressBarColor = Color.rgb(0xFF, 0x40, 0x81);
    protected float backgroundBarWidth, progressBarWidth;
    protected float progress, maxProgress = 100;
    protected int progressStartPosition = StartPosition.DEFAULT.degrees;
    protected boolean roundedCap;
    /** Gradient colours of the progress; null uses ProgressPainter.defaultColors. */
    public int[] gradientColors;
    protected int viewSize;
    protected final TextOptions textOptions = new TextOptions();
    protected final ProgressPainter gradientHelper = new ProgressPainter();

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        backgroundBarWidth = progressBarWidth = 10 * density;
        textOptions.size = 16 * density;
        initPaints();
    }

    /** Creates backgroundPaint and progressPaint from the colours and widths. */
    public abstract void initPaints();

    @Override
    public abstract void onDraw(Canvas canvas);

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(maxProgress, progress));
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewSize = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(viewSize, viewSize);
    }
}
