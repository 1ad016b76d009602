package it.dalvara.windmanager.cyvivo.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.db.device.CyviVoCache
import app.db.device.DeviceCustomData
import app.db.device.DeviceDao
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Local store of the home-modem (CyviVo) screens: the names and icons the user gave to the devices
 * of the home network, and the cached answers of the modem calls.
 */
@Database(
    entities = [
        DeviceCustomData::class,
        CyviVoCache::class
    ], version = 2
)
abstract class CyviVoDatabase : RoomDatabase() {
    abstract fun getDeviceDao(): DeviceDao

    companion object {
        @Volatile
        private var INSTANCE: CyviVoDatabase? = null

        /**
         * Writes go through this single thread, so they reach the database in the order given.
         */
        @JvmField
        val executor: ExecutorService = Executors.newSingleThreadExecutor()

        fun getDatabase(context: Context): CyviVoDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    CyviVoDatabase::class.java, "cyvivo_database"
                )
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }
}
