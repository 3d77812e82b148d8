package k3;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's DataSet base: the entries and the colours of a series (the label is
 * not drawn).
 */
public class DataSet<E extends f> {
    public final List<E> entries;
    public final List<Integer> colors = new ArrayList<>();

    public DataSet(String label, List<E> entries) {
        this.entries = entries != null ? entries : new ArrayList<>();
        colors.add(Color.rgb(140, 234, 255));
    }

    // setColors(int[] colour resource ids, Context)
    public void y0(Context context, int[] colorIds) {
        colors.clear();
        for (int id : colorIds) {
            colors.add(context.getResources().getColor(id));
        }
    }
}
