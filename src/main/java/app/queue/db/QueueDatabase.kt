/*
 * Declares the Room database with its one entity and the date and status converters, and hands out
 * one instance per application context. get builds the database lazily under a lock and remembers
 * the context it was built for. Callers reach the rows through queueDao.
 */
package app.queue.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.converter.DateConverter
import app.queue.QueueStatus
import app.queue.dao.QueueDao
import app.queue.model.QueueItem

/** The Room database of server jobs (data_Queue_table). Its implementation is QueueDatabase_Impl. */
@Database(entities = [QueueItem::class], version = 1, exportSchema = false)
@TypeConverters(DateConverter::class, QueueStatus.StatusConverters.StatusConverter::class)
abstract class QueueDatabase : RoomDatabase() {

    abstract fun queueDao(): QueueDao

    companion object {
        private const val NAME = "queue_database"
        /**
         * instance and owner always change together, and only inside the synchronized get.
         */
        private var instance: QueueDatabase? = null
        private var owner: Context? = null

        /** One database per application; queries must run off the main thread. */
        @JvmStatic
        @Synchronized
        fun get(context: Context): QueueDatabase {
            val app = context.applicationContext
            // Compares by identity. The first call (owner null) builds the database. Later calls
            // with the same application object return the stored instance. A different application
            // object closes the old database and builds a new one.
            if (owner !== app) {
                instance?.close()
                instance = Room.databaseBuilder(app, QueueDatabase::class.java, NAME).build()
                owner = app
            }
            return instance!!
        }
    }
}
