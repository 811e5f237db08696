/*
 * Room converters that store a float array as a JSON array string through Gson and parse that
 * string back into a float array.
 */
package com.quanerix.cgmblelib.database;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

public class ArrayConverter {

    @TypeConverter
    public static String toString(float[] input) {
        return new Gson().toJson(input);
    }

    @TypeConverter
    public static float[] toFloatArray(String input) {
        return new Gson().fromJson(input, float[].class);
    }

}
