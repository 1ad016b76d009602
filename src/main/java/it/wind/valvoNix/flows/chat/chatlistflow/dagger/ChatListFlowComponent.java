/*
 * Declares the chat list flow's injector: a component scoped by ChatListFlowScope that fills the
 * view model factory field of the list activity and of the list fragment.
 */
package it.wind.valvoNix.flows.chat.chatlistflow.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.chat.chatlistflow.view.ChatListActivity;
import it.wind.valvoNix.flows.chat.chatlistflow.view.ChatListFragment;

@ChatListFlowScope
@Component(modules = {ChatListModule.class})
public interface ChatListFlowComponent {

    // The activity and fragment share the scoped factory only when both are injected from the same
    // component instance.
    void inject(ChatListActivity chatListActivity);

    void inject(ChatListFragment chatListFragment);

    @Component.Builder
    public interface Builder {

        Builder setModule(ChatListModule module);

        ChatListFlowComponent build();
    }
}
