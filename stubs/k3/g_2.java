package k3;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineData: the series of a line chart.
 */
public class g_2 {
    public final List<h_2> dataSets;

    public g_2(h_2... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }
}
