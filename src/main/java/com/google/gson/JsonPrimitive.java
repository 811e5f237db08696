/*
 * Wraps one JSON scalar, a Boolean, Number or String held in the public value field, and converts
 * it on demand. getAsNumber turns a String into a lazily parsed number, and getAsString and the
 * numeric comparisons build on it. equals and hashCode share the isIntegral test. Whole-number
 * types compare by long value across types, other numbers by double value, and everything else by
 * the held object's own equals.
 */
package com.google.gson;

import com.google.gson.internal.LazilyParsedNumber;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Objects;

public final class JsonPrimitive extends JsonElement {

    /**
     * Set once by a constructor, and each constructor passes its argument through requireNonNull,
     * which throws NullPointerException on null.
     */
    public final Serializable value;

    public JsonPrimitive(Boolean bool) {
        Objects.requireNonNull(bool);
        this.value = bool;
    }

    public JsonPrimitive(Number number) {
        Objects.requireNonNull(number);
        this.value = number;
    }

    public JsonPrimitive(String string) {
        Objects.requireNonNull(string);
        this.value = string;
    }

    /**
     * Only BigInteger, Long, Integer, Short and Byte count as integral. A String of digits, a
     * Double or a LazilyParsedNumber returns false.
     */
    public static boolean isIntegral(JsonPrimitive primitive) {
        Serializable serializable = primitive.value;
        if (!(serializable instanceof Number)) {
            return false;
        }
        Number number = (Number) serializable;
        return (number instanceof BigInteger) || (number instanceof Long) ||
                (number instanceof Integer) || (number instanceof Short) || (number instanceof Byte);
    }

    /**
     * A String value is wrapped here without being parsed. A Boolean value fails the Number cast
     * with ClassCastException.
     */
    public Number getAsNumber() {
        Serializable serializable = this.value;
        return serializable instanceof String ? new LazilyParsedNumber((String) serializable) : (Number) serializable;
    }

    public String getAsString() {
        Serializable serializable = this.value;
        if (serializable instanceof Number) {
            // Goes through getAsNumber, so a number prints with its own toString: Integer 7 gives
            // "7".
            return getAsNumber().toString();
        }
        return serializable instanceof Boolean ? ((Boolean) serializable).toString() : (String) serializable;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || JsonPrimitive.class != obj.getClass()) {
            return false;
        }
        JsonPrimitive jsonPrimitive = (JsonPrimitive) obj;
        Serializable serializable = this.value;
        Serializable serializable2 = jsonPrimitive.value;
        if (serializable == null) {
            return serializable2 == null;
        }
        // Integral pairs compare by longValue, so Integer 5 equals Long 5 although the boxed types
        // differ.
        if (isIntegral(this) && isIntegral(jsonPrimitive)) {
            return getAsNumber().longValue() == jsonPrimitive.getAsNumber().longValue();
        }
        // When both are numbers but not both integral, they compare as doubles: Integer 1 and
        // Double 1.0 both give 1.0 and are equal.
        if (serializable instanceof Number) {
            if (serializable2 instanceof Number) {
                double doubleValue = getAsNumber().doubleValue();
                double doubleValue2 = jsonPrimitive.getAsNumber().doubleValue();
                if (doubleValue != doubleValue2) {
                    // NaN never equals itself under !=, so two NaN values are treated as equal
                    // here.
                    return Double.isNaN(doubleValue) && Double.isNaN(doubleValue2);
                }
                return true;
            }
        }
        // Remaining cases, such as String against Number or Boolean against String, fall to the
        // value's own equals, so "1" against Integer 1 is false.
        return serializable.equals(serializable2);
    }

    @Override // java.lang.Object
    public int hashCode() {
        Serializable serializable = this.value;
        if (serializable == null) {
            return 31;
        }
        // Folds the 64-bit long into 32 bits; long 5 gives 5 ^ 0 = 5.
        if (isIntegral(this)) {
            long longValue = getAsNumber().longValue();
            return (int) (longValue ^ (longValue >>> 32));
        } else if (!(serializable instanceof Number)) {
            return serializable.hashCode();
        } else {
            // doubleToLongBits maps every NaN to one bit pattern, so NaN values that equals treats
            // as equal also hash alike.
            long doubleToLongBits = Double.doubleToLongBits(getAsNumber().doubleValue());
            return (int) (doubleToLongBits ^ (doubleToLongBits >>> 32));
        }
    }
}
