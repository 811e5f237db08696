/*
 * Abstract contract to read a value from a JsonReader and write one to a JsonWriter.
 */
package com.google.gson;

import stream.JsonReader;
import stream.JsonWriter;

public abstract class TypeAdapter {
    public abstract Object read(JsonReader jsonReader);

    public abstract void write(JsonWriter jsonWriter, Object obj);
}
