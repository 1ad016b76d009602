/*
 * Wraps one optional WizardSection in a Serializable data class.
 */
package it.wind.valvoNix.flows.settings.wizardflow.arch

import java.io.Serializable

/**
 * Section may be null; serializing needs WizardSection serializable too.
 */
data class WizardFlowParameter(val section: WizardSection?) : Serializable
