/*
 * Schema migrations for the adam_notification table: version 2 to 3 adds an endDate integer
 * column, and version 3 to 4 adds actionId and treatmentId text columns, all without defaults, so
 * existing rows get null.
 */
package it.midetra.adam.wrapper.data.storage

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_2_3: Migration = object : Migration(2, 3) {
  override fun migrate(database: SupportSQLiteDatabase) {
    database.execSQL("ALTER TABLE adam_notification ADD COLUMN endDate INTEGER")
  }
}

val MIGRATION_3_4: Migration = object : Migration(3, 4) {
  override fun migrate(database: SupportSQLiteDatabase) {
    database.execSQL("ALTER TABLE adam_notification ADD COLUMN actionId TEXT")
    database.execSQL("ALTER TABLE adam_notification ADD COLUMN treatmentId TEXT")
  }
}
