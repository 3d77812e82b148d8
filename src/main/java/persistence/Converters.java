/*
 * Static helpers that flatten an Alert and a Date into column values. alertToString gets its names
 * through HardwareComponents and AlertTypes, and dateToMillis keeps null as null.
 */
package persistence;

import java.util.Date;

/**
 * The Room type converters of the WARNINGS adapters: a date as epoch milliseconds and an alert as
 * "COMPONENT;TYPE;VALUE". WarningDaoImpl.getAll does the reverse of alertToString inline.
 */
public final class Converters {

    /**
     * Joins component name, alert type name and value with semicolons. A null alert returns null.
     * A zero component or type is appended as "null", e.g. "null;null;x".
     */
    public static String alertToString(final Alert alert) {
        // This stays null only when the alert is null, and that null is what the final return
        // gives back.
        String componentName = null;
        if (alert != null) {
            final StringBuilder sb = new StringBuilder();
            componentName = ((alert.hardwareComponent != 0) ? HardwareComponents.hardwareComponentName(alert.hardwareComponent) : null);
            sb.append(componentName).append(";");
            final int alertType = alert.alertType;
            // Example: an alert with value 80 gives "componentName;typeName;80", where each name
            // comes from its own lookup of the code.
            return sb.append((alertType != 0) ? AlertTypes.alertTypeName(alertType) : null).append(";").append(alert.alertValue).toString();
        }
        return componentName;
    }

    public static Long dateToMillis(Date date) {
        // Null maps to null; otherwise epoch milliseconds.
        return (date != null) ? date.getTime() : null;
    }
}
