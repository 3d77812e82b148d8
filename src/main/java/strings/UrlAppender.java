/*
 * Plain concatenation of two strings; a null argument appears as the text "null".
 */
package strings;

public final class UrlAppender {
    public static String append(String first, String second) {
        return first + second;
    }
}
