package com.syviza.tq.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Day highs and night lows as two polylines, one point per day in LENGTH equal columns, each
 * point with a dot and its value ("8°"). Both lines share one scale from the lowest to the
 * highest value drawn.
 */
public class WeatherChartView extends View {
    private int LENGTH = 6;
    private int[] tempDay = new int[0];
    private int[] tempNight = new int[0];

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float density;

    public WeatherChartView(Context context) {
        this(context, null);
    }

    public WeatherChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        dotPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLENGTH(int length) {
        LENGTH = length;
    }

    public void setTempDay(int[] tempDay) {
        this.tempDay = tempDay == null ? new int[0] : tempDay;
    }

    public void setTempNight(int[] tempNight) {
        this.tempNight = tempNight == null ? new int[0] : tempNight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = Math.min(LENGTH, Math.min(tempDay.length, tempNight.length));
        if (n <= 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int i = 0; i < n; i++) {
            min = Math.min(min, Math.min(tempDay[i], tempNight[i]));
            max = Math.max(max, Math.max(tempDay[i], tempNight[i]));
        }
        // Room above the highest and below the lowest point for the value texts.
        float textSpace = textPaint.getTextSize() + 8 * density;
        float top = getPaddingTop() + textSpace;
        float bottom = getHeight() - getPaddingBottom() - textSpace;
        float colWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) LENGTH;

        float[] xs = new float[n];
        float[] dayY = new float[n];
        float[] nightY = new float[n];
        for (int i = 0; i < n; i++) {
            xs[i] = getPaddingLeft() + colWidth * (i + 0.5f);
            dayY[i] = toY(tempDay[i], min, max, top, bottom);
            nightY[i] = toY(tempNight[i], min, max, top, bottom);
        }
        drawLine(canvas, xs, dayY, tempDay, n, Color.parseColor("#ffb74d"), true);
        drawLine(canvas, xs, nightY, tempNight, n, Color.parseColor("#4fc3f7"), false);
    }

    private float toY(int value, int min, int max, float top, float bottom) {
        if (max == min) {
            return (top + bottom) / 2;
        }
        return top + (max - value) * (bottom - top) / (max - min);
    }

    private void drawLine(Canvas canvas, float[] xs, float[] ys, int[] values, int n, int color,
                          boolean textAbove) {
        linePaint.setColor(color);
        dotPaint.setColor(color);
        float radius = 3 * density;
        float offset = 6 * density;
        for (int i = 0; i < n; i++) {
            if (i > 0) {
                canvas.drawLine(xs[i - 1], ys[i - 1], xs[i], ys[i], linePaint);
            }
        }
        for (int i = 0; i < n; i++) {
            canvas.drawCircle(xs[i], ys[i], radius, dotPaint);
            float ty = textAbove ? ys[i] - offset : ys[i] + offset + textPaint.getTextSize();
            canvas.drawText(values[i] + "°", xs[i], ty, textPaint);
        }
    }
}
