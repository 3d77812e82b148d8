package n4;

/**
 * Stand-in for the Google Mobile Ads client registry; d is the instance and c its flag values,
 * which are all off here.
 */
public class r_2 {
    public static final r_2 d = new r_2();
    public final Flags c = new Flags();

    public static class Flags {
        public Object a(Object flag) {
            return Boolean.FALSE;
        }
    }
}
