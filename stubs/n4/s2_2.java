package n4;

/**
 * Stand-in for the Google Mobile Ads callback through which the ads service reports the end of the
 * initialisation to its manager; the stand-in service never calls it.
 */
public class s2_2 {
    public s2_2(t2_2 settings) {
    }
}
