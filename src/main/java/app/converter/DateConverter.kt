/*
 * Room converters that let entities hold Date fields. JvmStatic exposes them as static methods to
 * the Java code that Room generates.
 */
package app.converter

import androidx.room.TypeConverter
import java.util.Date

/** Dates are stored as epoch milliseconds; null stays null. */
object DateConverter {
    @JvmStatic
    @TypeConverter
    fun toTimestamp(date: Date?): Long? = date?.time

    @JvmStatic
    @TypeConverter
    fun toDate(value: Long?): Date? = value?.let { Date(it) }
}
