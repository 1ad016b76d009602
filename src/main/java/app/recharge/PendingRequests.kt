package app.recharge

/**
 * Result type of AppRepository: pending requests of the customer (getPendingRequests). No caller
 * reads a member of it.
 */
class PendingRequests
