/*
 * Dagger component under MyTicketScope that injects the two my-ticket fragments; its Builder takes
 * a MyTicketModule through setModule before build().
 */
package app.myticket;

import app.myticket.ui.MyTicketDetailFragment;
import app.myticket.ui.MyTicketFragment;

import dagger.Component;

@MyTicketScope
@Component(modules = MyTicketModule.class)
public interface MyTicketComponent {
    void injectMyTicketDetail(MyTicketDetailFragment myTicketFragment);

    @Component.Builder
    interface Builder {

        Builder setModule(MyTicketModule module);

        MyTicketComponent build();
    }

    void injectMyTicketView(MyTicketFragment myTicketFragment);
}
