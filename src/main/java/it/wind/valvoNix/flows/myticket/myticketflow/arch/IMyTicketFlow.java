package it.wind.valvoNix.flows.myticket.myticketflow.arch;

/**
 * Empty marker interface that declares nothing for implementing classes to provide.
 */
public interface IMyTicketFlow {
}
