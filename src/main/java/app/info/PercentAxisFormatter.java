/*
 * Formats Y axis values as whole percentages, such as 45.9 to "45%".
 */
package app.info;

public final class PercentAxisFormatter extends l3.c_2 {

    public PercentAxisFormatter() {}

    @Override
    public final String a(float value) {
        // The int cast truncates toward zero, so -0.7 becomes "0%".
        return new StringBuilder().append((int) value).append("%").toString();
    }

}
