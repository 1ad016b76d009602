package catalog

/**
 * Information on an offer of an order, as the service returns it (MainViewModel.offerInfo). No
 * caller reads a member of it.
 */
class OrderOfferInfo
