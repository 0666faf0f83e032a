/*
 * Starts a builder from text, or appends two strings to a builder and returns the joined text.
 */
package unnamed;

public final class StringHelper {
    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
