package app.customer

/**
 * Result type of AppRepository: the lines in the customer's cart (getCartLines). No caller reads a
 * member of it.
 */
class CartLines
