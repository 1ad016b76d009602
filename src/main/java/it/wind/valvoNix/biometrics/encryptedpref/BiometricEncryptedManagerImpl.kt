/*
 * Stores, reads and removes one string under a fixed key in an encrypted preferences file. The
 * file and its AES-256 master key are opened again on each access, so no handle or cache is kept
 * between calls.
 */
package it.wind.valvoNix.biometrics.encryptedpref

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * One value in EncryptedSharedPreferences, under a master key of the Android keystore.
 */
class BiometricEncryptedManagerImpl(private val applicationContext: Context) : BiometricEncryptedManager {

    /**
     * A getter rather than a stored value: each call builds the master key and opens the file
     * anew.
     */
    private val preferences: SharedPreferences
        get() = EncryptedSharedPreferences.create(
            applicationContext,
            PREFS_FILE_NAME,
            MasterKey.Builder(applicationContext).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )

    /**
     * Null when nothing has been stored or the value was removed.
     */
    override fun decryptData(): String? = preferences.getString(DATA_KEY, null)

    override fun encryptData(dataToCrypt: String) {
        // edit without commit applies asynchronously, so the write may still be pending when this
        // returns.
        preferences.edit { putString(DATA_KEY, dataToCrypt) }
    }

    override fun clearEncryptedData() {
        preferences.edit { remove(DATA_KEY) }
    }

    private companion object {
        /**
         * Renaming the file or the key leaves values saved under the old names unreadable here.
         */
        const val PREFS_FILE_NAME = "valvonix_bio_key"
        const val DATA_KEY = "valvonix_biometric_data_key"
    }
}
