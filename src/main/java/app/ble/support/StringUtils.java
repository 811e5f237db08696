/*
 * Static helpers over StringBuilder. Most take a builder the caller has already started, append
 * the final pieces and return the text; newBuilder and builderOf start a builder instead.
 */
package app.ble.support;

/** Small text builders shared by the log lines and toString methods. */
public abstract class StringUtils {

    /** Joins the parts' texts in order; null parts read "null". */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            // append(Object) calls each part's toString in order, so concat(1, "a", 'b') gives
            // "1ab".
            builder.append(part);
        }
        return builder.toString();
    }

    /** Three-part form of concat. */
    public static String concat3(Object first, Object second, Object third) {
        return concat(first, second, third);
    }

    /** Appends both values to the builder and returns its text. */
    public static String appendAll(StringBuilder builder, Object value, Object tail) {
        // The builder is changed in place and keeps the appended text after the call returns.
        return builder.append(value).append(tail).toString();
    }

    /** Appends the last field value and the closing character, and returns the builder's text. */
    public static String appendAndBuild(StringBuilder builder, Object value, char end) {
        return builder.append(value).append(end).toString();
    }

    /** Appends the key and the closing text, and returns the builder's text. */
    public static String finishKeyString(StringBuilder builder, String key, String end) {
        return builder.append(key).append(end).toString();
    }

    /** Appends the last value and the closing character, and returns the builder's text. */
    public static String finishToString(StringBuilder builder, Object value, char end) {
        // Delegates to appendAndBuild. For example, a builder holding "X{a=" with 5 and '}' gives
        // "X{a=5}".
        return appendAndBuild(builder, value, end);
    }

    /** The value followed by the unit, for example 42 and "%" give "42%". */
    public static String formatPercent(StringBuilder builder, Object value, String unit) {
        return builder.append(value).append(unit).toString();
    }

    /** A builder that starts with the given text. */
    public static StringBuilder newBuilder(String start) {
        // start must not be null, because new StringBuilder(String) throws NullPointerException
        // for it.
        return new StringBuilder(start);
    }

    /** A builder that starts with the value's text. */
    public static StringBuilder builderOf(Object value) {
        // String.valueOf turns null into "null", so unlike newBuilder this never throws on a null
        // value.
        return new StringBuilder(String.valueOf(value));
    }
}
