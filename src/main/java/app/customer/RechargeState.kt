package app.customer

/**
 * Result type of AppRepository: state of the customer's recharge (getRechargeState). No caller
 * reads a member of it.
 */
class RechargeState
