package session

/**
 * Storage of the session data the service layer keeps across calls.
 */
class SessionStorage
