package app.launch

import android.text.Spanned
import java.io.Serializable

class BusinessMessage(
    val id: Int,
    val key: String,
    @Transient val text: Spanned?,
    val dismissible: Boolean,
) : Serializable {

    constructor(id: Int, businessMessagesKey: String = "", dismissible: Boolean = false) :
        this(id, businessMessagesKey, null, dismissible)

    /**
     * Spanned-only form: id is -1 and key is empty, so readers use text instead. Spanned is not
     * Serializable, so text is left out when the message is serialized and reads back as null.
     */
    constructor(stringFinalText: Spanned, dismissible: Boolean = false) :
        this(-1, "", stringFinalText, dismissible)
}
