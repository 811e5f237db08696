/*
 * Room converters between Date and an epoch-millisecond Long, mapping null to null either way so
 * nullable columns round-trip.
 */
package com.quanerix.cgmblelib.database;

import androidx.room.TypeConverter;

import java.util.Date;

public class DateConverter {

    @TypeConverter
    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    @TypeConverter
    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

}
