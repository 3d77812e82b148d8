package persistence;

import java.util.Date;

/**
 * The Room type converters of the WARNINGS adapters: a date as epoch milliseconds and an alert as
 * "COMPONENT;TYPE;VALUE". WarningDaoImpl.getAll does the reverse of f inline.
 */
public final class Converters {

    /**
     * Joins component name, alert type name and value with semicolons. A null alert returns null.
     * A zero component or type is appended as "null", e.g. "null;null;x".
     */
    public static String f(final Alert alert) {
        String s = null;
        if (alert != null) {
            final StringBuilder sb = new StringBuilder();
            s = ((alert.hardwareComponent != 0) ? HardwareComponents.hardwareComponentName(alert.hardwareComponent) : null);
            final StringBuilder append = sb.append(s).append(";");
            int alertType;
            if (alert.alertType == 0) {
                alertType = 0;
            }
            else {
                alertType = alert.alertType;
            }
            return append.append((alertType != 0) ? AlertTypes.alertTypeName(alertType) : null).append(";").append(alert.alertValue).toString();
        }
        return s;
    }

    public static Long e(Date date) {
        // Null maps to null; otherwise epoch milliseconds.
        return (date != null) ? date.getTime() : null;
    }
}
