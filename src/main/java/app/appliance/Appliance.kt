package app.appliance

/**
 * Result type of AppRepository: an appliance of the home network (loadAppliances). No caller reads
 * a member of it.
 */
class Appliance
