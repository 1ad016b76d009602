package app.catalog

/**
 * Result type of AppRepository: carrier information of the line (getCarrierInfo). No caller reads
 * a member of it.
 */
class CarrierInfo
