package app.queue.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.queue.QueueStatus
import java.util.Date

/** A row of data_Queue_table: one job sent to the server, keyed by the id its push reports. */
@Entity(tableName = "data_Queue_table")
data class QueueItem(
    @PrimaryKey @ColumnInfo(name = "output_id") val outputId: String,
    @ColumnInfo(name = "status") val status: QueueStatus,
    @ColumnInfo(name = "app") val app: String,
    @ColumnInfo(name = "source_uri") val sourceUri: String,
    @ColumnInfo(name = "dest_url") val destUrl: String?,
    @ColumnInfo(name = "folder_path") val folderPath: String?,
    @ColumnInfo(name = "date_request") val dateRequest: Date,
    @ColumnInfo(name = "date_response") val dateResponse: Date?
)
