/*
 * Three states an incident can hold, in the constants' declared order.
 */
package app.incident;

public enum IncidentStatus {
    CHIUSO, ASSEGNATO_AL_TECNICO, IN_LAVORAZIONE
}
