/*
 * Builds the pieces of a biometric prompt. createBiometricPrompt wires an authentication callback
 * that reports each outcome as a BiometricResult on the given SingleLiveEvent. The
 * createPromptInfo overloads produce the dialog settings, and the resource-id overload resolves
 * its strings through the activity before delegating to the String overload. Callers pair a prompt
 * with a PromptInfo from here to authenticate and then observe the event for the result.
 */
package it.wind.valvoNix.biometrics.view

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.repository.SingleLiveEvent
import app.biometric.BiometricResult

object BiometricPromptUtils {
    private const val TAG = "BiometricPromptUtils"
    fun createBiometricPrompt(
        fragment: Fragment?,
        activity: AppCompatActivity,
        biometricEncryptionDone: SingleLiveEvent<BiometricResult>,
        successCallback: ((BiometricPrompt.AuthenticationResult) -> Unit)? = null
    ): BiometricPrompt {
        // The callbacks run on the activity's main-thread executor, but results are still sent
        // with postValue, which delivers them to observers later on the main thread rather than
        // during the callback.
        val executor = ContextCompat.getMainExecutor(activity)
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errCode, errString)
                var result = BiometricResult.ERROR
                // se trovo il codice dell'errore lo prendo, altrimenti è un errore generico
                when (errCode) {
                    BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {
                        result = BiometricResult.ERROR_NEGATIVE_BUTTON
                    }
                    BiometricPrompt.ERROR_USER_CANCELED -> {
                        result = BiometricResult.ERROR_USER_CANCEL
                    }
                }
                biometricEncryptionDone.postValue(result)
            }

            // This is called for each rejected biometric while the prompt stays open, so FAILED
            // can be posted several times before a final success or error.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                biometricEncryptionDone.postValue(BiometricResult.FAILED)
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                // The success callback runs synchronously first, so whatever it does with the
                // result has finished before observers are notified of SUCCESS.
                successCallback?.invoke(result)
                biometricEncryptionDone.postValue(BiometricResult.SUCCESS)
            }
        }

        // When a fragment is given, the prompt is tied to the fragment; the activity is used only
        // when fragment is null.
        return fragment?.let { BiometricPrompt(it, executor, callback) }
            ?: BiometricPrompt(activity, executor, callback)
    }

    fun createPromptInfo(
        activity: AppCompatActivity,
        @StringRes title: Int,
        @StringRes subtitle: Int,
        @StringRes description: Int,
        @StringRes negativeButton: Int
    ): BiometricPrompt.PromptInfo {
        val promptTitle = activity.getString(title)
        val promptSubtitle = activity.getString(subtitle)
        val promptDescription = activity.getString(description)
        val promptNegativeButton = activity.getString(negativeButton)

        return createPromptInfo(promptTitle, promptSubtitle, promptDescription, promptNegativeButton)
    }

    fun createPromptInfo(
        title: String,
        subtitle: String,
        description: String,
        negativeButton: String
    ): BiometricPrompt.PromptInfo {
        return BiometricPrompt.PromptInfo.Builder().also {
            it.setTitle(title)
            it.setSubtitle(subtitle)
            it.setDescription(description)
            // This requires an explicit confirm tap after passive biometrics such as face
            // recognition, instead of succeeding as soon as a match is found.
            it.setConfirmationRequired(true)
            // BIOMETRIC_WEAK allows class 2 biometrics with no device-credential fallback, and
            // that is why a negative button text must be set on the next line.
            it.setAllowedAuthenticators(BIOMETRIC_WEAK)
            it.setNegativeButtonText(negativeButton)
        }.build()
    }
}
