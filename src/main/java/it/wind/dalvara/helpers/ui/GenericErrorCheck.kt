/*
 * Reuses the email input layout as a plain text field with no built-in checks. Callers attach
 * their own watchers and set or clear the error message themselves.
 */
package it.wind.dalvara.helpers.ui

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import it.wind.valvoNix.R

class GenericErrorCheck @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private var inputLayout: TextInputLayout
    private var editText: TextInputEditText

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.email_check_widget, this, true)
        inputLayout = findViewById(R.id.editTextEmailContainer)
        editText = findViewById(R.id.editTextEmail)
    }

    fun addTextWatcher(watcher: TextWatcher) {
        editText.addTextChangedListener(watcher)
    }

    /**
     * Turns the error on and shows the given string resource as its message.
     */
    fun setError(@StringRes error: Int) {
        inputLayout.isErrorEnabled = true
        inputLayout.error = context.getString(error)
    }

    /**
     * Null or empty input is ignored, so the existing text is kept.
     */
    fun setText(str: String?) {
        if (str?.isNotEmpty() == true) {
            editText.setText(str)
        }
    }

    /**
     * clearError and hideError do the same thing; each only disables the error state.
     */
    fun clearError() {
        inputLayout.isErrorEnabled = false
    }

    fun hideError() {
        inputLayout.isErrorEnabled = false
    }

    fun getText(): String {
        return editText.text.toString()
    }

    /**
     * Has the same effect as setIsEditable below.
     */
    fun setEnabledEmailEditText(enabled: Boolean) {
        editText.isEnabled = enabled
    }

    fun setHint(hint: Int) {
        inputLayout.hint = context.getString(hint)
    }

    fun setIsEditable(isEditable: Boolean) {
        editText.isEnabled = isEditable
    }
}
