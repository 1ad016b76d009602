package app.customer

/**
 * Result type of AppRepository: recurring charges of a service of the line (loadRecurringCharges).
 * No caller reads a member of it.
 */
class RecurringCharges
