package cybera.model

/**
 * Parameters of a SIM-status change or SMS-verification request of the traffic-cost service.
 */
class CyberaParameters
