package app.recharge

/**
 * Result type of AppRepository: the recharges of the line (getRechargeList). No caller reads a
 * member of it.
 */
class RechargeList
