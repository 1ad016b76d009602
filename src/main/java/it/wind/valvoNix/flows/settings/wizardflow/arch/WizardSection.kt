package it.wind.valvoNix.flows.settings.wizardflow.arch

/**
 * Which tutorial the wizard shows: WizardViewModel.getTutorialPage picks the tutorial page of the
 * section (Wi-Fi, former Tre customer, former Wind customer, logged user).
 */
enum class WizardSection {
    WIFII,
    EX_TRE,
    EX_WIND,
    LOGGED
}
