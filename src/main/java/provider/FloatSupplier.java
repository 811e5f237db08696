/*
 * Declares getFraction, through which an implementer reports a float value.
 */
package provider;

public interface FloatSupplier {
    float getFraction();
}
