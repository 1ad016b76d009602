/*
 * Two kinds of incident, a plain incident and an incident alert.
 */
package incident2;

public enum IncidentKind {
    INCIDENT,
    INCIDENT_ALERT
}
