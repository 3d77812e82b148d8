package k3;

/**
 * Stand-in for MPAndroidChart's PieEntry: a slice value and its label.
 */
public class m_2 extends f {
    public final String label;

    public m_2(float value, String label) {
        super(0, value);
        this.label = label;
    }
}
