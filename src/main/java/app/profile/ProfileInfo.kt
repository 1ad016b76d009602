package app.profile

/**
 * Profile of the logged user.
 */
class ProfileInfo
