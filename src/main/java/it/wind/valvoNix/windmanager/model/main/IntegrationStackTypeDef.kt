/*
 * Source-only annotation holding the two integration stack constants, LEGACY and DIGITAL.
 */
package it.wind.valvoNix.windmanager.model.main

@Retention(AnnotationRetention.SOURCE)
annotation class IntegrationStackTypeDef {

    companion object {
        const val LEGACY = "LEGACY"
        const val DIGITAL = "DIGITAL"
    }
}
