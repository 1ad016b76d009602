package it.wind.valvoNix.flows.myticket.myticketflow.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * <p>
 *     Dagger scope for the MyTicket flow
 * </p>
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface MyTicketFlowScope {}
