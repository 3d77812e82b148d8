package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's PieChart, which no registry here serves. It keeps the data and
 * texts the app sets and draws plain slices with the formatter's value labels, the entry labels,
 * the hole with its centre text, and, when enabled, the legend as a plain column. No animation,
 * rotation or legend layout.
 */
public class PieChart extends i3.b_2 {
    private k3.k_2 data;
    private CharSequence centerText = "";
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float entryLabelTextSize = r3.g_2.c(13f);
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawEntryLabels = true;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setTextSize(r3.g_2.c(12f));
        centerPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(k3.k_2 data) {
        this.data = data;
        invalidate();
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterText(CharSequence text) {
        centerText = text != null ? text : "";
        invalidate();
    }

    // Sizes are in dp, as in the library
    public void setCenterTextSize(float size) {
        centerPaint.setTextSize(r3.g_2.c(size));
    }

    public void setCenterTextColor(int color) {
        centerPaint.setColor(color);
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerPaint.setTypeface(typeface);
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = r3.g_2.c(size);
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawEntryLabels(boolean draw) {
        drawEntryLabels = draw;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.dataSet.entries.isEmpty()) {
            drawNoData(canvas);
            return;
        }
        k3.l_2 set = data.dataSet;
        List<k3.m_2> entries = set.entries;
        float total = 0;
        for (k3.m_2 e : entries) {
            total += e.a();
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - r3.g_2.c(8f);
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = 270f;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total > 0 ? entries.get(i).a() / total * 360f : 0;
            paint.setColor(set.colors.get(i % set.colors.size()));
            canvas.drawArc(oval, angle, sweep, true, paint);
            double middle = Math.toRadians(angle + sweep / 2);
            float labelRadius = radius * (1 + holeRadius / 100f) / 2;
            float tx = cx + (float) (Math.cos(middle) * labelRadius);
            float ty = cy + (float) (Math.sin(middle) * labelRadius);
            paint.setColor(set.b.get(i % set.b.size()));
            paint.setTextSize(set.m);
            String value = set.formatter.a(entries.get(i).a());
            canvas.drawText(value, tx, ty, paint);
            if (drawEntryLabels && entries.get(i).label != null) {
                paint.setColor(Color.WHITE);
                paint.setTextSize(entryLabelTextSize);
                canvas.drawText(entries.get(i).label, tx, ty + entryLabelTextSize, paint);
            }
            angle += sweep;
        }
        // The hole is drawn after the value and entry labels, so it covers any part of them that
        // reaches into it; the library draws the values after the hole.
        paint.setColor(Color.argb(100, 255, 255, 255));
        canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        // Spans in the centre text are lost to toString, and lines break only at newlines; the
        // library lays the text out styled and wrapped to fit the hole.
        String[] lines = centerText.toString().split("\n");
        float lineHeight = centerPaint.getTextSize() * 1.2f;
        float y = cy - lineHeight * (lines.length - 1) / 2f + centerPaint.getTextSize() / 3f;
        for (String line : lines) {
            canvas.drawText(line, cx, y, centerPaint);
            y += lineHeight;
        }
        if (legend.a) {
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(r3.g_2.c(10f));
            float form = r3.g_2.c(set.h);
            float ly = form;
            for (int i = 0; i < entries.size(); i++) {
                paint.setColor(set.colors.get(i % set.colors.size()));
                canvas.drawRect(0, ly - form, form, ly, paint);
                paint.setColor(Color.BLACK);
                canvas.drawText(String.valueOf(entries.get(i).label), form * 1.5f, ly, paint);
                ly += form * 2;
            }
        }
    }
}
