/*
 * Models a button with a label, an action code mapped to CtaAction and a parameter, and derives
 * its style from a priority ordinal. Instances come either from next-best-action Cta objects or
 * from push-campaign News. Any unknown or null action string falls back to CtaAction.NONE.
 */
package app.offers3

import it.midetra.pushcampsdk.domain.News
import app.nextbest.Cta

data class CallToAction(
    private val _ordinal: Int?,
    val label: String?,
    val action: CtaAction?,
    val parameter: String?
) {

    val labelValue: String? get() = label
    val actionValue: CtaAction? get() = action
    val parameterValue: String? get() = parameter

    /**
     * Priority 1 gives PRIMARY and 2 gives SECONDARY; any other value gives NONE, including null
     * and the -1 set by fromNews.
     */
    fun getStyle(): CtaStyle = when (_ordinal) {
        1 -> CtaStyle.PRIMARY
        2 -> CtaStyle.SECONDARY
        else -> CtaStyle.NONE
    }

    override fun toString(): String {
        return "CallToAction(_ordinal=$_ordinal, label=$label, action=$action, parameter=$parameter)"
    }


    companion object {

        fun fromCta(cta: Cta) =
            CallToAction(cta.priorityValue, cta.labelText.clickIfBlank(), CtaAction.fromValue(cta.actionText), cta.parameterText)

        fun fromNews(news: News): CallToAction {
            val ctaAction = CtaAction.fromValue(news.appCtaActionPrimary)
            // The parameter's source depends on the action: OFFERS reads the primary fragment,
            // LINK_VETRINA reads the product code and every other action reads the primary
            // parameter.
            val parameter = when (ctaAction) {
                CtaAction.OFFERS -> news.appCtaFragmentPrimary.orEmpty()
                CtaAction.LINK_VETRINA -> news.productCode
                else -> news.appCtaParameterPrimary.orEmpty()
            }

            return CallToAction(-1, null, ctaAction, parameter)
        }

        /**
         * A null or empty label becomes "CLICK", but a label made only of spaces is kept because
         * only emptiness is checked.
         */
        fun String?.clickIfBlank() = orEmpty().ifEmpty { "CLICK" }

    }

    enum class CtaStyle {
        PRIMARY,
        SECONDARY,
        NONE
    }

    enum class CtaAction(val value: String) {
        DOC_UPLOAD("DOCUPLOAD"),
        OFFERS("OFFERTA"),
        FIND_STORE("TROVANEGOZIO"),
        ABROAD("ESTERO"),
        CLICTOCALL("CLICTOCALL"),
        CLICTOSMS("CLICTOSMS"),
        TOP_UP("RICARICA"),
        LINK("LINK"),
        LINK_VETRINA("LINK_VETRINA"),
        WINDAY("WINDAY"),
        NONE("NONE");

        companion object {
            fun fromValue(value: String?) = values().firstOrNull { it.value == value } ?: NONE
        }
    }
}
