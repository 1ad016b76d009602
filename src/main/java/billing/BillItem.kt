package billing

/**
 * One bill of the list the bills call returns.
 */
class BillItem
