package it.wind.valvoNix.flows.dashboard.drasatix.arch;

/**
 * Marker interface used by the splash flow
 */
public interface IDrasaTix {
}
