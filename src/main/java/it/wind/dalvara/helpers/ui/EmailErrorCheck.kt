/*
 * Wraps an email input field and its error container, and checks the typed address as the user
 * types. The text watcher turns the error state on or off, and validate() later reports that
 * state. validate() only adds its own check for an empty field.
 */
package it.wind.dalvara.helpers.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Patterns
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import it.wind.valvoNix.R

class EmailErrorCheck @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private var errorLayout: TextInputLayout
    private var emailInput: TextInputEditText

    init {
        val inflater = LayoutInflater.from(context)
        // The layout is attached to this view, so the two findViewById lookups below only work
        // after this call.
        inflater.inflate(R.layout.email_check_widget, this, true)
        errorLayout = findViewById(R.id.editTextEmailContainer)
        emailInput = findViewById(R.id.editTextEmail)

        emailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Text under six characters always clears the error, so short input is never
                // flagged while typing. Longer text that fails the pattern shows the error
                // message.
                if (s.length >= 6 && !isValidEmail(s)) {
                    errorLayout.isErrorEnabled = true
                    errorLayout.error = context.getString(R.string.top_up_mail_error_message)
                } else {
                    errorLayout.isErrorEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    fun addEmailTextWatcher(watcher: TextWatcher) {
        emailInput.addTextChangedListener(watcher)
    }

    fun isValidEmail(target: CharSequence?): Boolean {
        // Null and empty input are rejected before Android's email pattern is applied.
        return if (target.isNullOrEmpty()) {
            false
        } else {
            Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }
    }

    /**
     * The pattern is not run again here. A non-empty field passes unless the watcher last turned
     * the error on, so short invalid text returns true.
     */
    fun validate(): Boolean {
        return if (emailInput.text.toString().isEmpty()) {
            errorLayout.isErrorEnabled = true
            errorLayout.error = context.getString(R.string.top_up_mail_error_message_empty)
            false
        } else !errorLayout.isErrorEnabled
    }

    fun setEmail(mail: String?) {
        // An empty string leaves the current text alone, but null still reaches setText.
        if (mail?.isEmpty() == true) return
        emailInput.setText(mail)
    }

    fun clearError() {
        errorLayout.isErrorEnabled = false
    }

    fun getMail(): String {
        return emailInput.text.toString()
    }

    /**
     * Has the same effect as setIsEditable below; both only toggle the enabled state of the field.
     */
    fun setEnabledEmailEditText(enabled: Boolean) {
        emailInput.isEnabled = enabled
    }

    fun setHint(hint: Int) {
        errorLayout.hint = context.getString(hint)
    }

    fun setIsEditable(isEditable: Boolean) {
        emailInput.isEnabled = isEditable
    }
}
