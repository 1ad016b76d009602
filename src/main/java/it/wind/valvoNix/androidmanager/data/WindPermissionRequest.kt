/*
 * Pairs a permission with the explanation message shown in its dialog.
 */
package it.wind.valvoNix.androidmanager.data

class WindPermissionRequest(val dialogExplanationMessage: String, val permission: String)
