package app.model3

/**
 * Add-on type of a change-order offer, read by Gson from "addOnType"; a value with no matching
 * constant is read as null.
 */
enum class AddOnType
