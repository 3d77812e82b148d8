package k3;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's PieDataSet. The app calls it (label, entries); the library's order
 * is (entries, label).
 */
public class l_2 extends DataSet<m_2> {
    // Value text size in pixels
    public float m = r3.g_2.c(17f);
    // Legend form size in dp
    public float h = 8f;
    // Value text colours
    public final List<Integer> b = new ArrayList<>();
    /**
     * Null until R; the library falls back to a default one.
     */
    public l3.c_2 formatter;

    public l_2(String label, List<m_2> entries) {
        super(label, entries);
        b.add(Color.BLACK);
    }

    // setValueFormatter
    public void R(l3.c_2 formatter) {
        this.formatter = formatter;
    }
}
