package persistence;

/**
 * Integer codes 1 to 4 for hardware components, with conversions to and from their names.
 */
public final class HardwareComponents {
    public static final int RAM = 1;
    public static final int STORAGE = 2;
    public static final int CPU = 3;
    public static final int BATTERY = 4;

    /**
     * metodo per convertire il numero della costante associata all'enumerazione
     * nel suo nome
     */
    public static String hardwareComponentName(int component) {
        switch (component) {
            case RAM:
                return "RAM";
            case STORAGE:
                return "STORAGE";
            case CPU:
                return "CPU";
            case BATTERY:
                return "BATTERY";
            default:
                // Values outside 1 to 4 throw NullPointerException.
                throw null;
        }
    }

    /**
     * restituisce la stringa "null" se il valore non corrisponde a nessuna delle costanti dell' enumerazione
     */
    public static String hardwareComponentNameOrNull(int component) {
        switch (component) {
            case RAM:
                return "RAM";
            case STORAGE:
                return "STORAGE";
            case CPU:
                return "CPU";
            case BATTERY:
                return "BATTERY";
            default:
                return "null";
        }
    }

    /**
     * metodo per avere la costante a partire dal nome dell' enumeratore
     */
    public static int hardwareComponentFromName(String componentName) {
        // Matching is exact and case-sensitive; any other name throws IllegalArgumentException.
        if (componentName == null) {
            throw new NullPointerException("Name is null");
        }
        if (componentName.equals("RAM")) {
            return RAM;
        }
        else if (componentName.equals("STORAGE")) {
            return STORAGE;
        }
        else if (componentName.equals("CPU")) {
            return CPU;
        }
        else if (componentName.equals("BATTERY")) {
            return BATTERY;
        }

        throw new IllegalArgumentException("No enum constant com.lanvarel.redboxsystemanalyzer.persistence.HardwareComponent."
                .concat(componentName));
    }

    /**
     * Integer arithmetic truncates the division: 5, 10, 4, 1 gives 50 / 4 = 12, plus 1 = 13. Large
     * srcVal * srcMax overflows int.
     */
    public static int scaleValue(int srcVal, int srcMax, int dstMax, int dstMin) {
        return srcVal * srcMax / dstMax + dstMin;
    }

    // always throws a NullPointerException
    public static void throwNull(Object value, int first, int second, int third) {
        throw null;
    }
}
