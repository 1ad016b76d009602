/*
 * Holds the origin EntryPoint that is passed into the security flow as its parameter.
 */
package entrypoint

data class SecurityFlowParam(var origin: EntryPoint)
