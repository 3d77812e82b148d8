/*
 * Stateless static helpers; the date formats and Gson instances are created anew on each call, so
 * no formatter is shared between threads.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Formatting helpers of the app, and the JSON form in which the pollers hand their values to the
 * screens.
 */
public class Formats {

    // Rounded half up to the given number of decimals
    public static BigDecimal round(int scale, float value) {
        // Going through Float.toString rounds the shown digits, not the binary value: 2.675f gives
        // 2.68, where new BigDecimal(double) would see 2.67499… and give 2.67.
        return new BigDecimal(Float.toString(value)).setScale(scale, RoundingMode.HALF_UP);
    }

    public static String formatDateTime(Date date) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(date);
    }

    // Pixels to density-independent pixels
    public static int pxToDp(Context context, int px) {
        // Example: 45 px at density 2.0 is 22.5, rounded to 23 dp.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    // Byte count as text, in steps of 1024, e.g. "3.52 GB"
    public static String formatBytes(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB", "PB"};
        double value = bytes;
        int unit = 0;
        // Math.abs lets negative counts scale too; PB is the cap, so larger values stay in PB.
        while (Math.abs(value) >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Example: 1536 bytes gives 1.5, shown as "1.50 KB".
        return round(2, (float) value).toPlainString() + " " + units[unit];
    }

    // Length of the vector (x, y, z)
    public static double magnitude(float x, float y, float z) {
        // The squares are summed in float before the square root is taken in double.
        return Math.sqrt(x * x + y * y + z * z);
    }

    // Time of day of an epoch time in milliseconds
    public static String formatTime(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    public static String toJson(Object value) {
        return new Gson().toJson(value);
    }

    // The items joined by the separator, or null when there are none
    public static String join(String separator, List<?> items) {
        // Items are joined through their toString.
        return items == null || items.isEmpty() ? null : TextUtils.join(separator, items);
    }

    public static <T> T fromJson(Class<T> type, String json) {
        return new Gson().fromJson(json, type);
    }
}
