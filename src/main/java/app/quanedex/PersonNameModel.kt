/*
 * Holds a name and surname as Android Editable text, both reassignable.
 */
package app.quanedex

import android.text.Editable

class PersonNameModel(
    var name: Editable,
    var surname: Editable
)
