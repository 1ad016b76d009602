/*
 * Names three network kinds: principal, guest and ethernet.
 */
package app.cyvivo;

public enum NetworkKind {
    PRINCIPAL, GUEST, ETHERNET;
}
