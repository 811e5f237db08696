/*
 * Supplies a TypeAdapter for the type a TypeToken describes, given the Gson instance.
 */
package com.google.gson;

import reflect.TypeToken;

public interface TypeAdapterFactory {
    TypeAdapter create(Gson gson, TypeToken typeToken);
}
