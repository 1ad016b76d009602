/*
 * Contract for storing, reading and clearing one string; the factory always returns the encrypted
 * implementation.
 */
package app.securestore

import android.content.Context

interface CredentialStore {
    fun getData(): String?
    fun saveData(dataToCrypt: String)
    fun clear()

    companion object Factory {
        fun create(applicationContext: Context): CredentialStore = EncryptedCredentialStore(applicationContext)
    }
}
