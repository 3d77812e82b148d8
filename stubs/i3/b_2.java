package i3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for MPAndroidChart's Chart base view, which no registry here serves: it keeps the
 * description and legend, and draws the library's text when there is no data.
 */
public abstract class b_2 extends View {
    /**
     * Never drawn here; the library draws its text at the bottom right while it is enabled.
     */
    protected final j3.ComponentBase description = new j3.ComponentBase();
    protected final j3.Legend legend = new j3.Legend();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public b_2(Context context) {
        this(context, null);
    }

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(r3.g_2.c(10f));
    }

    public j3.ComponentBase getDescription() {
        return description;
    }

    public j3.Legend getLegend() {
        return legend;
    }

    protected void drawNoData(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(247, 189, 51));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
