/*
 * Holds a parent EntryPoint, passed to the spam detector screen as a flow parameter.
 */
package app.entrypoint

data class DetectorFlowParam(var parent : EntryPoint)
