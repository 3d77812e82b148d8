/*
 * Formats a float as whole-number percent text, for example 42.9 becomes "42%".
 */
package app.info;

public final class PercentFormatter extends l3.c_2 {
    @Override
    public final String a(float value) {
        return (((int) value) + "%");
    }
}
