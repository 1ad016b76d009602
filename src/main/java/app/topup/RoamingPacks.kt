package app.topup

/**
 * Roaming packs that can be bought for the current line.
 */
class RoamingPacks
