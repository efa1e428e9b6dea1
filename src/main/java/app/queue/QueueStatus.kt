/*
 * Lists the four job states, each with an English label and a string resource for its displayed
 * title. The nested StatusConverter lets Room keep a status as its constant name in a TEXT column
 * and read it back.
 */
package app.queue

import androidx.annotation.StringRes
import androidx.room.TypeConverter
import com.pribevan.photoeditor.photography.R

/** The state of a server job in data_Queue_table. */
enum class QueueStatus(val label: String, @StringRes val titleRes: Int) {
    COMPLETED("Completed", R.string.queue_status_completed),
    IN_PROGRESS("In progress", R.string.queue_status_in_progress),
    TIME_OUT("Time out", R.string.queue_status_time_out),
    FAILED("Failed", R.string.queue_status_failed);

    class StatusConverters {
        /** Stores a status as its name; the DAO binds query arguments through the same converter. */
        class StatusConverter {
            @TypeConverter
            fun toDbValue(status: QueueStatus?): String? = status?.name

            @TypeConverter
            fun fromDbValue(value: String?): QueueStatus? = value?.let { QueueStatus.valueOf(it) }
        }
    }
}
