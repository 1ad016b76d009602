/*
 * Keeps one process-wide Room database holding DetectorData and DetectorStatus rows, opened
 * through SQLCipher with key bytes from DetectorZipLoader.FileHelper. getDatabase builds it lazily
 * under a lock and returns the same instance after that. The companion also owns a fixed pool of
 * ten threads that callers use to run database work off the main thread.
 */
package it.wind.dalvara.detector.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import detector.DetectorDao
import detector.DetectorData
import detector.DetectorStatus
import detector.DetectorZipLoader
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import net.sqlcipher.database.SupportFactory

@Database(
    entities = [
        DetectorData::class,
        DetectorStatus::class
    ], version = 1
)
abstract class DetectorDatabase : RoomDatabase() {
    abstract fun detectorDao(): DetectorDao

    companion object {
        private const val NUMBER_OF_THREADS = 10
        @Volatile
        private var INSTANCE: DetectorDatabase? = null
        /**
         * Shared by callers for database work; at most ten tasks run at once and further tasks
         * wait in the pool's queue.
         */
        val databaseWriterExecutor: ExecutorService =
            Executors.newFixedThreadPool(NUMBER_OF_THREADS)

        fun getDatabase(context: Context): DetectorDatabase {
            return INSTANCE ?: synchronized(this) {
                // Second check inside the lock: a thread that waited here while another thread
                // built the database returns that instance instead of building a second one.
                INSTANCE?.let { return it }
                // The Room file is opened through SQLCipher, so it can only be read with the same
                // key from getKeyBytes().
                val factory: SupportFactory = SupportFactory(DetectorZipLoader.FileHelper.getKeyBytes())
                val instance =
                    Room.databaseBuilder(
                        context.applicationContext,
                        DetectorDatabase::class.java, "detector_database"
                    )
                        .openHelperFactory(factory)
                        .fallbackToDestructiveMigration()
                        .fallbackToDestructiveMigrationOnDowngrade()
                        .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
