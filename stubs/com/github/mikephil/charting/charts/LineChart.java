/*
 * Keeps the chart state in fields. setData derives the x range and, unless custom limits were set,
 * the left axis range. onDraw and highlightNearest both map entries to pixels through pixelX and
 * pixelY, inside a plot area whose left edge measureLeft sizes.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineChart, which no registry here serves. It keeps the data, axes,
 * formatters and marker the app sets, draws each series as plain lines with the formatters'
 * labels, and a tap highlights the entry nearest in x and shows the marker there. No animation,
 * zoom or legend.
 */
public class LineChart extends i3.b_2 {
    private final j3.AxisBase axisLeft = new j3.AxisBase();
    private final j3.AxisBase axisRight = new j3.AxisBase();
    private final j3.XAxis xAxis = new j3.XAxis();
    private k3.g_2 data;
    private j3.h_2 marker;
    private m3.b_2 highlight;
    private double minX;
    private double maxX;
    private float leftOffset;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public j3.AxisBase getAxisLeft() {
        return axisLeft;
    }

    /**
     * The right axis is kept but is never drawn or used for scaling here, whereas MPAndroidChart
     * draws it by default.
     */
    public j3.AxisBase getAxisRight() {
        return axisRight;
    }

    public j3.XAxis getXAxis() {
        return xAxis;
    }

    public k3.g_2 getData() {
        return data;
    }

    public j3.h_2 getMarker() {
        return marker;
    }

    public void setMarker(j3.h_2 marker) {
        this.marker = marker;
    }

    public void setData(k3.g_2 data) {
        this.data = data;
        highlight = null;
        if (data != null) {
            float minY = Float.MAX_VALUE;
            float maxY = -Float.MAX_VALUE;
            minX = Double.MAX_VALUE;
            maxX = -Double.MAX_VALUE;
            for (k3.h_2 set : data.dataSets) {
                for (k3.f e : set.entries) {
                    minY = Math.min(minY, e.a());
                    maxY = Math.max(maxY, e.a());
                    minX = Math.min(minX, e.b());
                    maxX = Math.max(maxX, e.b());
                }
            }
            // Uses the data's bare minimum and maximum as the axis limits; MPAndroidChart's YAxis
            // adds 10 % space below and above by default.
            if (!axisLeft.customMinimum) {
                axisLeft.y = minY == Float.MAX_VALUE ? 0 : minY;
            }
            if (!axisLeft.customMaximum) {
                axisLeft.x = maxY == -Float.MAX_VALUE ? 1 : maxY;
            }
        }
        invalidate();
    }

    private boolean isEmpty() {
        return data == null || minX > maxX;
    }

    // Plot area: left of it the y labels, below it the x labels
    private float left() {
        return leftOffset;
    }

    // Room for the widest left label
    private void measureLeft() {
        leftOffset = r3.g_2.c(8f);
        for (int i = 0; i <= 5; i++) {
            float value = axisLeft.y + (axisLeft.x - axisLeft.y) * i / 5f;
            leftOffset = Math.max(leftOffset, paint.measureText(axisLeft.f.a(value)) + r3.g_2.c(6f));
        }
    }

    private float top() {
        return r3.g_2.c(8f);
    }

    private float right() {
        return getWidth() - r3.g_2.c(16f);
    }

    private float bottom() {
        return getHeight() - r3.g_2.c(20f);
    }

    private float pixelX(double x) {
        double range = maxX - minX;
        double share = range > 0 ? (x - minX) / range : 0.5;
        return (float) (left() + share * (right() - left()));
    }

    private float pixelY(float y) {
        float range = axisLeft.x - axisLeft.y;
        float share = range != 0 ? (y - axisLeft.y) / range : 0.5f;
        return bottom() - share * (bottom() - top());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            drawNoData(canvas);
            return;
        }
        measureLeft();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        for (int i = 0; i <= 5; i++) {
            float value = axisLeft.y + (axisLeft.x - axisLeft.y) * i / 5f;
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(axisLeft.f.a(value), left() - 4, pixelY(value) + paint.getTextSize() / 3, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        int count = maxX > minX ? 4 : 1;
        for (int i = 0; i < count; i++) {
            double x = count > 1 ? minX + (maxX - minX) * i / (count - 1) : minX;
            canvas.drawText(xAxis.f.a((float) x), pixelX(x), getHeight() - 4, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
        for (k3.h_2 set : data.dataSets) {
            drawSeries(canvas, set);
        }
        if (highlight != null) {
            k3.h_2 set = data.dataSets.get(highlight.dataSetIndex);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.t);
            if (set.u) {
                canvas.drawLine(highlight.drawX, top(), highlight.drawX, bottom(), paint);
            }
            if (set.v) {
                canvas.drawLine(left(), highlight.drawY, right(), highlight.drawY, paint);
            }
            if (marker != null) {
                marker.draw(canvas, highlight.drawX, highlight.drawY);
            }
        }
    }

    private void drawSeries(Canvas canvas, k3.h_2 set) {
        List<k3.f> entries = set.entries;
        if (entries.isEmpty()) {
            return;
        }
        Path line = new Path();
        for (int i = 0; i < entries.size(); i++) {
            float px = pixelX(entries.get(i).b());
            float py = pixelY(entries.get(i).a());
            if (i == 0) {
                line.moveTo(px, py);
            } else {
                line.lineTo(px, py);
            }
        }
        if (set.A) {
            Path fill = new Path(line);
            fill.lineTo(pixelX(entries.get(entries.size() - 1).b()), bottom());
            fill.lineTo(pixelX(entries.get(0).b()), bottom());
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.x);
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r3.g_2.c(1f));
        paint.setColor(set.colors.get(0));
        canvas.drawPath(line, paint);
    }

    /**
     * Moves between down and up are ignored here; MPAndroidChart's touch listener also pans and
     * moves the highlight while dragging.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            highlightNearest(event.getX());
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    // Highlights the entry nearest to the tapped x position and fills the marker with it
    private void highlightNearest(float tapX) {
        if (isEmpty()) {
            return;
        }
        measureLeft();
        m3.b_2 nearest = null;
        k3.f nearestEntry = null;
        float distance = Float.MAX_VALUE;
        for (int s = 0; s < data.dataSets.size(); s++) {
            List<k3.f> entries = data.dataSets.get(s).entries;
            for (int i = 0; i < entries.size(); i++) {
                float px = pixelX(entries.get(i).b());
                if (Math.abs(px - tapX) < distance) {
                    distance = Math.abs(px - tapX);
                    nearestEntry = entries.get(i);
                    nearest = new m3.b_2(s, px, pixelY(nearestEntry.a()));
                }
            }
        }
        highlight = nearest;
        if (marker != null) {
            marker.a(nearestEntry, nearest);
        }
        invalidate();
    }
}
