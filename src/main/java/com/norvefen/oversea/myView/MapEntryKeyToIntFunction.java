/*
 * Reads a map entry's Integer key as an int; a null key throws NullPointerException on unboxing.
 */
package com.norvefen.oversea.myView;

import java.util.Map;
import java.util.function.ToIntFunction;

public final class MapEntryKeyToIntFunction implements ToIntFunction {

    @SuppressWarnings("unchecked")
    @Override
    public final int applyAsInt(Object entry) {
        return ((Map.Entry<Integer, ?>) entry).getKey();
    }
}
