/*
 * This class wraps a Class object as a ClassSupplier whose a() returns it, and it bases equality
 * and hashing only on the wrapped class.
 */
package app.reflect;

public final class ClassReference implements ClassSupplier{
    public final Class<?> type;

    public ClassReference(Class<?> type) {
        this.type = type;
    }

    @Override
    public final Class a() {
        return type;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ClassReference &&
                EqualityUtils.areEqual(type, ((ClassReference) other).type);
    }

    @Override
    public final int hashCode() {
        return type.hashCode();
    }

    @Override
    public final String toString() {
        // The text is the class's own toString followed by a fixed note, for example "class
        // java.lang.String (Kotlin reflection is not available)".
        return type.toString() + " (Kotlin reflection is not available)";
    }
}
