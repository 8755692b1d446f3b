/*
 * Room type converter that stores a Date as epoch milliseconds in a long column.
 */
package jp.dormelix.ssbp.lite.db;

import androidx.room.TypeConverter;

import java.util.Date;

public class DateConverter {

    @TypeConverter
    public Date toDate(long timestamp) {
        return new Date(timestamp);
    }

    @TypeConverter
    public long fromDate(Date date) {
        return date.getTime();
    }

}
