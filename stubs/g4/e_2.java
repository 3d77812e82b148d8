package g4;

/**
 * Stand-in for the Google Mobile Ads AdRequest and its Builder (a_2); they carry nothing.
 */
public class e_2 {
    public e_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
