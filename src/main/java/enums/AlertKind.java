/*
 * Turns one-based codes into zero-based positions, so code 1 gives 0 and code 0 (none) gives -1;
 * isSame compares codes directly.
 */
package enums;

/**
 * The codes of HardwareComponents and AlertTypes: 1 is the first constant, 0 none.
 */
public class AlertKind {
    // Position of the constant, as switch statements count them
    public static int ordinal(int code) {
        return code - 1;
    }

    public static boolean isSame(int a, int b) {
        return a == b;
    }
}
