package app.plans

/**
 * Result type of AppRepository: a plan or number of the customer (loadPlans, loadNumbers). No
 * caller reads a member of it.
 */
class Plan
