/*
 * Null check only: an empty string is returned as a value.
 */
package app.util;

/**
 * Text helper of the app: a value, or its fallback when there is none.
 */
public class Texts {
    public static String orDefault(String value, String fallback) {
        return value != null ? value : fallback;
    }
}
