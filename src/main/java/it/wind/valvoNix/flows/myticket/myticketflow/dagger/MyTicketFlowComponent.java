/*
 * Dagger component, bound to MyTicketFlowScope, that fills the injected members of the ticket list
 * and ticket detail fragments. Its builder takes the MyTicketModule through setModule before
 * build().
 */
package it.wind.valvoNix.flows.myticket.myticketflow.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.myticket.myticketflow.view.MyTicketDetailFragment;
import it.wind.valvoNix.flows.myticket.myticketflow.view.MyTicketFragment;

/**
 * <p>
 * Dagger component for MyTicket flow
 * </p>
 */
@MyTicketFlowScope
@Component(modules = MyTicketModule.class)
public interface MyTicketFlowComponent {

    void inject(MyTicketDetailFragment fragment);
    void inject(MyTicketFragment fragment);

    @Component.Builder
    interface Builder {

        MyTicketFlowComponent build();

        Builder setModule(MyTicketModule module);
    }
}
