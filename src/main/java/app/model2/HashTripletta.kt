/*
 * Stores one Room row per msisdn with its token, and because msisdn is the primary key the table
 * holds at most one token per number.
 */
package app.model2

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "dalvara_hash_tripletta")
data class HashTripletta(
    @NonNull @PrimaryKey @ColumnInfo(name = "msisdn") var msisdn: String = "",
    @NonNull @ColumnInfo(name = "token") var token: String = ""
) {
    // The chat sign-in reads the pair under these names.
    val tokenAlt: String get() = token
    val msisdnAlt: String get() = msisdn
}
