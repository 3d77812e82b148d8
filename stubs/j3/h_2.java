package j3;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/**
 * Stand-in for MPAndroidChart's MarkerView: a layout shown beside the tapped point.
 * a(entry, highlight) is refreshContent, b(x, y) getOffsetForDrawingAtPoint.
 */
public class h_2 extends RelativeLayout {
    public h_2(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void a(k3.f entry, m3.b_2 highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Always (0, 0); the library shifts the marker's offset so it stays inside the chart.
     */
    public r3.d_2 b(float posX, float posY) {
        return new r3.d_2(0, 0);
    }

    // Draws the marker at the point, moved by the offset
    public void draw(Canvas canvas, float posX, float posY) {
        r3.d_2 offset = b(posX, posY);
        int saved = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saved);
    }
}
