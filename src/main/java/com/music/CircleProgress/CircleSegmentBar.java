/*
 * Draws a circular progress indicator as a ring of short arcs. onMeasure derives a gradient
 * rectangle and the circle's bounds from the view size, the progress stroke width and the padding.
 * onDraw then strokes a full ring of background segments every 3 degrees, strokes progress
 * segments from startAngle over the fraction progress/maxProgress, and centres optional text.
 * Paints and paths come from initPaints and are reset and refilled on each draw. When the
 * linear-gradient flag is set, the progress paint's gradient is reapplied at the start of every
 * draw from the stored rectangle and colors.
 */
package com.music.CircleProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import app.music.circle.CircularProgressBar;
import app.music.circle.ProgressPainter;
import app.music.circle.options.StartPosition;

public class CircleSegmentBar extends CircularProgressBar {

  /**
   * Rectangle for the progress gradient, set in onMeasure to the view square inset by half the
   * progress stroke width.
   */
  public float gradientLeft, gradientTop, gradientRight, gradientBottom;
  /**
   * Sweep of each arc segment in degrees; segments start every 3 degrees, so a width of 3 or more
   * closes the gaps between them.
   */
  public float segmentWidth = 1.0f;
  /**
   * Extra inset in pixels between the gradient rectangle and circleBounds.
   */
  public int padding = 1;

  public Path progressPath;
  public Path backgroundPath;

  /**
   * Oval that every segment arc is drawn on; only onMeasure writes it, so it is empty until the
   * first measure.
   */
  public final RectF circleBounds = new RectF();

  public float endAngle;
  /**
   * Angle where progress begins, in degrees; both setStartPositionInDegrees overloads keep it
   * equal to progressStartPosition.
   */
  public int startAngle;
  public boolean linearGradientEnabled;

  public CircleSegmentBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    startAngle = StartPosition.DEFAULT.degrees;
  }

  @Override public void initPaints() {

    // create the object of Paint and set Antialias to true
    backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // set color for the background bar
    backgroundPaint.setColor(backgroundBarColor);
    //set style
    backgroundPaint.setStyle(Paint.Style.STROKE);
    // set width of the background bar
    backgroundPaint.setStrokeWidth(backgroundBarWidth);

    //create the object of Paint and set Antialias to true
    progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // set color for the progress bar
    progressPaint.setColor(progressBarColor);
    //set style
    progressPaint.setStyle(Paint.Style.STROKE);
    // set width of the progress bar
    progressPaint.setStrokeWidth(progressBarWidth);
    if(roundedCap){
      progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    // path holding the segment progress
    progressPath = new Path();
    // path holding the segment background
    backgroundPath = new Path();
  }

  /*
   *
   * Call in onDraw to apply any linear gradients that have changed via setLinearGradientProgress.
   */
  private void setLinearGradientProgress(int[] colors) {
    // A null color array falls back to ProgressPainter.defaultColors, so a gradient is still
    // applied.
    if (colors != null) {
      /*
      *
      * A linear gradient along the progress line.
      */
      gradientHelper.applyLinearGradient(progressPaint, gradientLeft, gradientTop, gradientRight, gradientBottom, colors);
    } else {
      gradientHelper.applyLinearGradient(progressPaint, gradientLeft, gradientTop, gradientRight, gradientBottom, ProgressPainter.defaultColors);
    }
  }

  @Override public void onDraw(Canvas canvas) {

    if (linearGradientEnabled) {
      setLinearGradientProgress(gradientColors);
    }

    backgroundPath.reset();
    // Adds 120 arcs starting at 0, 3, ..., 357 degrees, each sweeping segmentWidth degrees.
    for (int i = 0; i < 360; i += 3) {
      backgroundPath.addArc(circleBounds, i, segmentWidth);
    }
    canvas.drawPath(backgroundPath, backgroundPaint);

    progressPath.reset();

    // progress is cast to int before scaling. Example: startAngle 270, progress 50 and maxProgress
    // 100 give endAngle 450, so the loop adds 60 arcs from 270 through 447; angles past 360 land
    // on the same circle.
    endAngle = startAngle + ((int) progress * 360 / maxProgress);
    // Progress arcs lie over the background arcs only when startAngle is a multiple of 3, since
    // both loops step by 3 degrees.
    for (int i = startAngle; i < endAngle; i += 3) {
      progressPath.addArc(circleBounds, i, segmentWidth);
    }
    canvas.drawPath(progressPath, progressPaint);
    if(textOptions.visible){
      String text = textOptions.text;
      Paint textPaint = new Paint();
      textPaint.setAntiAlias(true);
      textPaint.setStyle(Paint.Style.FILL);
      textPaint.setColor(textOptions.color);
      textPaint.setTextSize(textOptions.size);
      Rect textBounds = new Rect();
      textPaint.setTextAlign(Paint.Align.LEFT);
      textPaint.getTextBounds(text, 0, text.length(), textBounds);
      // getTextBounds measures relative to the baseline origin, so subtracting left and bottom
      // moves the text box itself to the centre of the viewSize square.
      float center = viewSize / 2.0f;
      // draw the text centred in the view
      canvas.drawText(text, center - textBounds.width() / 2.0f - textBounds.left,
          textBounds.height() / 2.0f + center - textBounds.bottom, textPaint);
    }
  }

  public void setStartPositionInDegrees(StartPosition startPosition) {
    progressStartPosition = startPosition.degrees;
    startAngle = progressStartPosition;
  }

  public int getPadding() {
    return padding;
  }

  public int getProgressStartPosition() {
    return progressStartPosition;
  }

  public float getSegmentWidth() {
    return segmentWidth;
  }

  @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Example: viewSize 200, progressBarWidth 20 and padding 1 give a gradient rectangle of
    // 10..190 and circleBounds of 11..189 on both axes.
    gradientLeft = progressBarWidth / 2f;
    gradientTop = progressBarWidth / 2f;
    gradientRight = viewSize - progressBarWidth / 2f;
    gradientBottom = viewSize - progressBarWidth / 2f;
    circleBounds.set(gradientLeft + padding, gradientTop + padding, gradientRight - padding,
        gradientBottom - padding);
  }

  @Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
    if (w > h) {
      int padding = h / 3;
    } else {
      int padding = w / 3;
    }
  }

  /**
   * The new padding reaches circleBounds only when onMeasure runs again.
   */
  public void setCircleViewPadding(int padding) {
    this.padding = padding;
    invalidate();
  }

  public void setLinearGradientProgress(boolean gradientEnabled) {
    this.linearGradientEnabled = gradientEnabled;
  }

  /**
   * Read by the next onDraw; no redraw is requested here.
   */
  public void setSegmentWidth(float segmentWidth) {
    this.segmentWidth = segmentWidth;
  }

  public void setStartPositionInDegrees(int startPositionInDegrees) {
    this.progressStartPosition = startPositionInDegrees;
    startAngle = progressStartPosition;
  }
}
