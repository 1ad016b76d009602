/*
 * Keeps one string under a fixed key in encrypted shared preferences, with preference keys
 * encrypted by AES256-SIV and values by AES256-GCM. Every read, save and clear goes through the
 * preferences getter, which builds the master key and the encrypted preferences anew on each
 * access.
 */
package app.securestore

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class EncryptedCredentialStore(private val context: Context) :
    CredentialStore {

    /**
     * This is a computed property, not a cached one: each use repeats the key setup, and any
     * failure there surfaces from the calling method.
     */
    private val preferences: SharedPreferences
        get() = createEncryptedSharedPrefs()

    override fun saveData(dataToCrypt: String) {
        preferences.edit {
            putString(DATA_KEY, dataToCrypt)
        }
    }

    override fun getData(): String? {
        return preferences.getString(DATA_KEY, null)
    }

    override fun clear() {
        preferences.edit {
            remove(DATA_KEY)
        }
    }

    private fun createEncryptedSharedPrefs(): SharedPreferences {
        val key = createMasterKey()
        return EncryptedSharedPreferences.create(
            context,
            PREFS_FILE_NAME,
            key,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    private fun createMasterKey(): MasterKey {
        return MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
    }

    companion object {
        const val PREFS_FILE_NAME = "dalvara_bio_key"
        const val DATA_KEY = "dalvara_biometric_data_key"
    }
}
