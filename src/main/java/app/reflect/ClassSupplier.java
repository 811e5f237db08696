package app.reflect;

/**
 * ClassReference implements this and returns its wrapped Class unchanged.
 */
public interface ClassSupplier {
    /** Returns the [Class][java.lang.Class] instance this reference represents. */
    Class a();
}
