// Stand-in for the unserved Adam wrapper library (it.midetra.adam): the notification-centre database (SQLite, table adam_notification, version 4 with the library's migrations) without Room's generated code.
package it.midetra.adam.wrapper.data.storage

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import it.midetra.adam.wrapper.data.storage.dao.AdamNotificationDao
import it.midetra.adam.wrapper.data.storage.entity.AdamNotificationEntity
import java.util.Date

class WrapperDatabase private constructor(context: Context) {

    private val helper: SupportSQLiteOpenHelper = FrameworkSQLiteOpenHelperFactory().create(
        SupportSQLiteOpenHelper.Configuration.builder(context)
            .name(DATABASE_NAME)
            .callback(object : SupportSQLiteOpenHelper.Callback(VERSION) {
                // Room's generated code would also create room_master_table holding the schema's
                // identity hash and check it on every open, throwing on a mismatch; this stub
                // creates only the notification table and checks nothing.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    db.execSQL(CREATE_TABLE)
                }

                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                    if (oldVersion < 2) {
                        db.execSQL("DROP TABLE IF EXISTS $TABLE")
                        db.execSQL(CREATE_TABLE)
                        return
                    }
                    listOf(MIGRATION_2_3, MIGRATION_3_4)
                        .filter { it.startVersion >= oldVersion && it.endVersion <= newVersion }
                        .forEach { it.migrate(db) }
                }
            })
            .build()
    )

    private val dao = SqlAdamNotificationDao(helper)

    fun adamNotificationDao(): AdamNotificationDao = dao

    /** The DAO over the open helper; every value goes in as a parameter. */
    private class SqlAdamNotificationDao(private val helper: SupportSQLiteOpenHelper) : AdamNotificationDao {
        private val converters = WrapperConverters()

        override fun add(it: AdamNotificationEntity) {
            val values = ContentValues()
            values.put("id", it.id)
            values.put("title", it.title)
            values.put("text", it.text)
            values.put("date", converters.toTimestamp(it.date))
            values.put("endDate", converters.toTimestamp(it.endDate))
            values.put("campaignId", it.campaignId)
            values.put("campaignOwner", it.campaignOwner)
            values.put("contentAction", it.contentAction)
            values.put("messageId", it.messageId)
            values.put("contentId", it.contentId)
            values.put("channelAddress", it.channelAddress)
            values.put("notificationId", it.notificationId)
            values.put("actionId", it.actionId)
            values.put("treatmentId", it.treatmentId)
            helper.writableDatabase.insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, values)
        }

        override fun count(): Int =
            helper.readableDatabase.query("SELECT COUNT(*) FROM $TABLE").use { c -> if (c.moveToFirst()) c.getInt(0) else 0 }

        override fun getAllAdamNotifications(): List<AdamNotificationEntity> =
            helper.readableDatabase.query("SELECT * FROM $TABLE").use { c ->
                val list = mutableListOf<AdamNotificationEntity>()
                while (c.moveToNext()) list.add(read(c))
                list
            }

        override fun delete(id: Int) {
            helper.writableDatabase.delete(TABLE, "id = ?", arrayOf<Any>(id))
        }

        override fun removeAll() {
            helper.writableDatabase.delete(TABLE, null, null)
        }

        override fun getAdamNotificationByChannelAddress(channelAddress: String): AdamNotificationEntity? =
            helper.readableDatabase.query(SimpleSQLiteQuery("SELECT * FROM $TABLE WHERE channelAddress = ?", arrayOf<Any>(channelAddress)))
                .use { c -> if (c.moveToFirst()) read(c) else null }

        private fun read(c: Cursor): AdamNotificationEntity {
            fun text(name: String): String? = c.getColumnIndexOrThrow(name).let { if (c.isNull(it)) null else c.getString(it) }
            fun time(name: String): Date? = c.getColumnIndexOrThrow(name).let { converters.fromTimestamp(if (c.isNull(it)) null else c.getLong(it)) }
            return AdamNotificationEntity(
                c.getInt(c.getColumnIndexOrThrow("id")),
                text("title") ?: "",
                text("text") ?: "",
                time("date") ?: Date(0),
                time("endDate"),
                text("campaignId"),
                text("campaignOwner"),
                text("contentAction"),
                text("messageId"),
                text("contentId"),
                text("channelAddress"),
                c.getInt(c.getColumnIndexOrThrow("notificationId")),
                text("actionId"),
                text("treatmentId")
            )
        }
    }

    companion object {
        private const val DATABASE_NAME = "adam_wrapper.db"
        private const val VERSION = 4
        private const val TABLE = "adam_notification"
        private const val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS $TABLE (" +
                "id INTEGER NOT NULL PRIMARY KEY, title TEXT NOT NULL, text TEXT NOT NULL, date INTEGER NOT NULL, " +
                "endDate INTEGER, campaignId TEXT, campaignOwner TEXT, contentAction TEXT, messageId TEXT, " +
                "contentId TEXT, channelAddress TEXT, notificationId INTEGER NOT NULL, actionId TEXT, treatmentId TEXT)"

        @Volatile
        private var INSTANCE: WrapperDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context): WrapperDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: WrapperDatabase(context.applicationContext ?: context).also { INSTANCE = it }
            }
    }
}
