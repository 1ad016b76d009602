@file:JvmName("WindDialogHelper")

package it.wind.valvoNix.helpers.wind

import it.wind.valvoNix.R
import it.wind.valvoNix.arch.ArchBaseActivity
import it.wind.valvoNix.helpers.data.StringsHelper
import it.wind.valvoNix.helpers.extensions.getBusinessMessageByCode

/**
 * Helper class to wrap [WindDialog] behaviors
 */


/**
 * Shows Generic Terms & Condition Dialog part of TopUp flow
 * @param activity host activity; if null no dialog is shown
 * @param messageStringKey used to get localized dialog message
 * @param titleResId resource id of title. If null or not provided the default title will be used
 */
@JvmOverloads
fun showTopUpTermsDialog(
        activity: ArchBaseActivity?,
        messageStringKey: String? = null,
        titleResId: Int? = null
) {
    if (activity != null) {
        WindDialog.Builder(
                activity,
                WindDialog.WindDialogType.B,
                null,
                activity.getString(titleResId ?: R.string.top_up_terms)
        )
                .addMessage(messageStringKey?.run {
                    // The key is passed upper-cased as the business code and lower-cased as a
                    // string resource name. A null key, or a null result from this lookup, falls
                    // back to the long terms text.
                    getBusinessMessageByCode(
                            activity,
                            messageStringKey.uppercase(),
                            StringsHelper.getStringResIdByName(activity, messageStringKey.lowercase())
                    )
                } ?: activity.getString(R.string.top_up_terms_long))
                .setCancelable(true)
                .build()
                .show(activity)
    }
}
