package k3;

import android.content.Context;
import android.graphics.Color;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineDataSet. The app calls it (label, entries); the library's
 * order is (entries, label).
 */
public class h_2 extends DataSet<f> {
    // Line mode (4 = horizontal bezier); lines are drawn straight
    public int B = 1;
    // Vertical and horizontal highlight lines
    public boolean u = true;
    public boolean v = true;
    // Draw circles and values at the points; none is drawn
    public boolean J = true;
    public boolean j = true;
    // Fill below the line, in the fill colour x
    public boolean A = false;
    public int x = Color.rgb(140, 234, 255);
    // Highlight colour
    public int t = Color.rgb(255, 187, 115);

    public h_2(String label, List<f> entries) {
        super(label, entries);
    }

    // A styling setter whose value the app's build folded in; nothing to keep here
    public void D0() {
    }

    // setCircleColors(int[] colour resource ids, Context); circles are not drawn
    public void C0(Context context, int[] colorIds) {
    }
}
