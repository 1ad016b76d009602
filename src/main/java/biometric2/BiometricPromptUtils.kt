/*
 * Builds AndroidX BiometricPrompt objects and their PromptInfo. Every authentication outcome is
 * reported to the caller as a BiometricResult posted to a SingleLiveEvent. createPromptInfo
 * resolves string resources and passes them to buildPromptInfo, which sets up a
 * weak-biometric-only prompt that asks for confirmation.
 */
package biometric2

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.biometric.BiometricResult
import app.repository.SingleLiveEvent

object BiometricPromptUtils {

    const val TAG = "BiometricPromptUtils"

    /**
     * Creates wrapper for BiometricPrompt instance. Handles setup and fragment callbacks.
     *
     */
    fun createBiometricPrompt(
        fragment: Fragment?,
        activity: AppCompatActivity,
        biometricEncryptionDone: SingleLiveEvent<BiometricResult>,
        onResult: ((BiometricPrompt.AuthenticationResult) -> Unit)? = null
    ): BiometricPrompt {
        // The main executor makes every callback below run on the main thread.
        val executor = ContextCompat.getMainExecutor(activity)
        val callback = object : BiometricPrompt.AuthenticationCallback() {

            override fun onAuthenticationError( errCode: Int, errString: CharSequence ) {
                super.onAuthenticationError(errCode, errString)

                // Error codes 10 and 13 get their own results. Any other code, including unknown
                // ones, becomes the generic ERROR.
                val error = when (errCode) {
                    10 -> BiometricResult.ERROR_USER_CANCEL
                    13 -> BiometricResult.ERROR_NEGATIVE_BUTTON
                    else -> BiometricResult.ERROR
                }

                biometricEncryptionDone.postValue(error)
            }


            // This callback fires for each rejected attempt, and the prompt stays open. FAILED can
            // therefore be posted several times before a final success or error.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                biometricEncryptionDone.postValue(BiometricResult.FAILED)
            }


            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                // onResult runs before SUCCESS is posted. Any work on the result is therefore
                // finished by the time observers see success.
                onResult?.invoke(result)
                biometricEncryptionDone.postValue(BiometricResult.SUCCESS)
            }

        }

        // A non-null fragment takes priority. The activity is used only when fragment is null.
        return fragment?.let { BiometricPrompt(fragment, executor, callback) } ?:
                BiometricPrompt(activity, executor, callback)
    }


    /**
     * Creates prompt metadata from string resources.
     */
    fun createPromptInfo(
        activity: AppCompatActivity,
        @StringRes title: Int,
        @StringRes subtitle: Int,
        @StringRes description: Int,
        @StringRes negativeButton: Int
    ): BiometricPrompt.PromptInfo {

        return buildPromptInfo(
            activity.getString(title),
            activity.getString(subtitle),
            activity.getString(description),
            activity.getString(negativeButton)
        )
    }


    /**
     * Builds prompt data with the retrieved strings
     */
    fun buildPromptInfo(
        title: String,
        subtitle: String,
        description: String,
        negativeButton: String
    ): BiometricPrompt.PromptInfo {
        // Create the prompt info
        val builder = BiometricPrompt.PromptInfo.Builder().apply {
            setTitle(title)
            setSubtitle(subtitle)
            setDescription(description)

            // Set confirmation required to be true
            setConfirmationRequired(true)

            // Disable the device password authentication method
            setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)

            setNegativeButtonText(negativeButton)
        }
        return builder.build()
    }
}
