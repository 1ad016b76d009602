package subscription

/**
 * One entry of the product subscription history (v0/line/history/product). Nothing reads its
 * fields yet: the list is handed on as it comes from the service.
 */
class SubscriptionItem
