/*
 * Declares storage for one encrypted string, with encrypt, decrypt and clear operations.
 * newInstance returns the implementation only on API 23 (M) or higher and returns null below that,
 * so callers must handle null.
 */
package it.wind.valvoNix.biometrics.encryptedpref

import android.content.Context
import android.os.Build

interface BiometricEncryptedManager {
    fun decryptData(): String?
    fun encryptData(dataToCrypt: String)
    fun clearEncryptedData()

    companion object {
        fun newInstance(applicationContext: Context): BiometricEncryptedManager? {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return BiometricEncryptedManagerImpl(applicationContext)
            }
            return null
        }
    }
}
