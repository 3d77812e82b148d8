package k3;

/**
 * Stand-in for MPAndroidChart's PieData: the one series of a pie chart.
 */
public class k_2 {
    public final l_2 dataSet;

    public k_2(l_2 dataSet) {
        this.dataSet = dataSet;
    }
}
