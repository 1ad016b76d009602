package app.recharge

/**
 * Result type of AppRepository: security settings of the account (getSecuritySettings). No caller
 * reads a member of it.
 */
class SecuritySettings
