package billing

/**
 * One bill entry of the bills list published by the main view model.
 */
class BillEntry
