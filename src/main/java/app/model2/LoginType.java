/*
 * Three login kinds; ENRICHED makes a new credential auto-login.
 */
package app.model2;

public enum LoginType {
    EMAIL, SOCIAL, ENRICHED
}
