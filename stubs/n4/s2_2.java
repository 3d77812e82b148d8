package n4;

/**
 * Stand-in for the Google Mobile Ads callback through which the ads service reports the end of the
 * initialisation to its manager.
 */
public class s2_2 {
    public final t2_2 settings;

    public s2_2(t2_2 settings) {
        this.settings = settings;
    }
}
