/*
 * Maps the three alert type constants to and from their upper-case names. The name lookup throws
 * NullPointerException for null and IllegalArgumentException for any other name it doesn't match.
 * alertTypeName throws a NullPointerException for an unknown value, while alertTypeNameOrNull
 * returns the four-letter text "null" instead.
 */
package persistence;

public final class AlertTypes {
    public static final int TEMPERATURE = 1;
    public static final int LEVEL = 2;
    public static final int USAGE = 3;

    public static int alertTypeFromName(String alertTypeName) {
        if (alertTypeName == null) {
            throw new NullPointerException("Name is null");
        }
        if (alertTypeName.equals("TEMPERATURE")) {
            return TEMPERATURE;
        } else if (alertTypeName.equals("LEVEL")) {
            return LEVEL;
        } else if (alertTypeName.equals("USAGE")) {
            return USAGE;
        }

        // Matching is exact and case-sensitive, so names such as "temperature" or " LEVEL" reach
        // this throw.
        throw new IllegalArgumentException("No enum constant com.lanvarel.redboxsystemanalyzer.persistence.AlertType."
                .concat(alertTypeName));
    }

    public static String alertTypeName(int value) {
        switch (value) {
            case TEMPERATURE:
                return "TEMPERATURE";
            case LEVEL:
                return "LEVEL";
            case USAGE:
                return "USAGE";
            default:
                // throw null raises a NullPointerException, for example for 0 or 4.
                throw null;
        }
    }

    public static String alertTypeNameOrNull(int value) {
        switch (value) {
            case TEMPERATURE:
                return "TEMPERATURE";
            case LEVEL:
                return "LEVEL";
            case USAGE:
                return "USAGE";
            default:
                return "null";
        }
    }

    // always throws a NullPointerException
    public static void throwNull(Object value) {
        throw null;
    }
}
