package subscription

/**
 * Body of the product subscription history request (v0/line/history/product).
 */
class SubscriptionHistoryRequest
