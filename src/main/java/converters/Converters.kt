package converters

import androidx.room.TypeConverter
import java.util.Date

/**
 * Dates are stored as epoch milliseconds.
 */
class Converters {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time
}
