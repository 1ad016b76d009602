package cybera.model

/**
 * One priced traffic item of a line from the traffic-cost service (GET traffic cost).
 */
class CyberaItem
