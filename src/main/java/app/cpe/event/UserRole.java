package app.cpe.event;

/**
 * Two user roles, with lowercase constant names returned unchanged by name().
 */
public enum UserRole {
    principal,
    guest
}
