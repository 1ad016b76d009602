package app.launch

import android.text.Spanned
import java.io.Serializable

class BusinessMessage(
    val key: Int,
    val text: String,
    val id: Spanned?,
    val dismissible: Boolean,
) : Serializable {

    constructor(key: Int, businessMessagesKey: String = "", dismissible: Boolean = false) :
        this(key, businessMessagesKey, null, dismissible)

    /**
     * Spanned-only form: key is -1 and text is empty, so readers use id instead.
     */
    constructor(stringFinalText: Spanned, dismissible: Boolean = false) :
        this(-1, "", stringFinalText, dismissible)
}
