package it.wind.dalvara.helpers.debug

/**
 * A non-fatal condition reported to crash logging (spam database download and install steps):
 * the message names the step that failed.
 */
class DalvaRaLoggingException(message: String) : Exception(message)
